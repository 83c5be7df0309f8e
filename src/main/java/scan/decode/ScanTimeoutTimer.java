package scan.decode;

import android.os.CountDownTimer;

/**
 * Countdown that calls onCancel on the owner's listener when time runs out. Ticks do nothing.
 */
public class ScanTimeoutTimer extends CountDownTimer{

	public final CameraTimeoutController owner;

	public ScanTimeoutTimer(CameraTimeoutController ctc, long millisInFuture, long countDownInterval){
		super(millisInFuture,countDownInterval);
		owner = ctc;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// release() clears the listener, so a null here means the controller was already released.
		if(CameraTimeoutController.getCamera(owner) != null)
			CameraTimeoutController.getCamera(owner).onCancel();
	}

}
