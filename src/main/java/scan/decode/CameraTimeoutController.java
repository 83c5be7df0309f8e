/*
 * Starts a countdown when the scan timeout setting is positive, and when it finishes the listener
 * is told to cancel. cancelTimer stops the countdown, and release also drops the listener so a
 * late finish has nothing to call.
 */
package scan.decode;

import android.os.CountDownTimer;

import app.scan.res.ScanListener;
import scan.ui.ScanSettings;

public final class CameraTimeoutController{

	private static final String TAG=CameraTimeoutController.class.getSimpleName();

	public ScanListener camera;
	public CountDownTimer timer;

	public CameraTimeoutController(ScanListener cam){
		camera = cam;
		if(ScanSettings.getScanTimeout() > 0){
			// The setting is in seconds: 30 gives 30000 ms, ticking once a second.
			timer = new ScanTimeoutTimer(this,ScanSettings.getScanTimeout()*1000,1000);
			timer.start();
		}
	}

	public static ScanListener getCamera(CameraTimeoutController controller){
		return controller.camera;
	}

	public synchronized void cancelTimer(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}

	public synchronized void release(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		camera = null;
	}

}
