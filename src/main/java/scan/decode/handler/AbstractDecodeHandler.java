/*
 * Base Handler that decodes camera frames on its looper thread. Messages 1 and 8 carry a frame
 * array with width and height in arg1 and arg2, and message 5 stops the handler and quits the
 * looper. After the subclass decode, a found result is sent to the callback's handler as message 3
 * and a miss as message 2. setListener arms a one-shot preview, so the next decoded frame is also
 * cropped and shown, after which the volatile flags clear.
 */
package scan.decode.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.DecodeHintType;

import app.scan.res.ScanState;
import scan.decode.CroppedLuminanceSource;
import app.scan.res.decode.DecodeCallback;
import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.FrameListener;
import scan.decode.ScanResult;
import app.scan.res.ui.PreviewController;
import app.scan.res.ui.PreviewFrameListener;

import java.util.Map;

public abstract class AbstractDecodeHandler<CONFIG extends DecodeConfig> extends Handler{

	private static final String TAG=AbstractDecodeHandler.class.getSimpleName();

	public final DecodeCallback callback;
	public volatile FrameListener pendingListener;
	public CONFIG config;

	public boolean running = true;

	public volatile boolean listenerPending = false;
	public boolean keepFrame = false;

	public abstract ScanResult decode(CONFIG config, byte[] data, int width, int height, boolean thumbnail);

	public AbstractDecodeHandler(DecodeCallback callback, CONFIG config, Map<DecodeHintType, Object> hints){
		this.callback = callback;
		this.config = config;
	}

	public CONFIG getConfig(){
		return config;
	}

	@Override
	public void handleMessage(Message msg){
		// Once message 5 has been handled, every later message is ignored, including frames
		// already queued.
		if(!running)
			return;

		// 1 and 8 carry a frame to decode, 5 stops the looper
		switch(msg.what){
			case 1:case 8:
				decodeFrame((byte[])msg.obj, msg.arg1, msg.arg2);
				break;
			case 5:
				running = false;
				Looper.myLooper().quit();
				break;

		}
	}

	public final void decodeFrame(byte[] data, int width, int height){
		long toDec = System.currentTimeMillis();

		// listenerPending is passed as the thumbnail flag, telling the subclass that this frame
		// will also be previewed.
		ScanResult res = decode(config, data, width, height, listenerPending);

		if(listenerPending){
			FrameListener listener = pendingListener;
			CroppedLuminanceSource source = callback.getCameraManager().buildLuminanceSource(config,data,width,height);
			PreviewFrameListener frameListener = (PreviewFrameListener) listener;
			PreviewController.prepareFrame(frameListener.owner);
			PreviewController.showFrame(frameListener.owner, source);
			// Clearing both fields after showing makes each setListener call show exactly one
			// frame.
			pendingListener = null;
			listenerPending = false;
		}

		Handler handler = callback.getHandler();
		if(res.found){
			long dec = System.currentTimeMillis();

			// With no target handler the result is dropped.
			if(handler != null){
				// With keepFrame set, the raw frame is stored in the shared ScanState, with width
				// and height kept in offsetX and offsetY.
				if(keepFrame){
					ScanState state = ScanState.getInstance();
					state.data = data;
					state.offsetX = width;
					state.offsetY = height;
				}

				Message message = Message.obtain(handler, 3, res);

				Bundle bundle = new Bundle();
				message.setData(bundle);
				message.sendToTarget();
			}
		}else if(handler != null){
			Message message = Message.obtain(handler, 2, res);
			message.sendToTarget();
		}
	}

	public void setListener(FrameListener listener){
		// After a stop message, new listeners are ignored.
		if(running){
			pendingListener = listener;
			listenerPending = true;
		}
	}

}
