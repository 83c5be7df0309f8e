/*
 * Full-screen, screen-on activity that hosts the camera scanner. onCreate builds a ScanPresenter
 * from the intent extras, with an ActivityScanListener on this activity, and binds it to the
 * content view. onResume resumes the presenter's camera. onPause releases the presenter and
 * finishes the activity, so leaving the screen ends the scan. onDestroy then stops the preview and
 * clears the presenter's player and activity references. Back returns RESULT_CANCELED.
 */
package com.obnefen.scanandpay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.scan.res.LayoutIds;
import scan.ui.ActivityScanListener;
import scan.ui.ScanPresenter;
import scan.ui.CameraController;

public class ScanAndPayScanActivity extends Activity {
	public static final String TAG = ScanAndPayScanActivity.class.getSimpleName();

	public ScanPresenter scanController;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Must come before setContentView, because requesting a window feature after content has
		// been added throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(LayoutIds.view_scan);

		this.scanController = new ScanPresenter(
			this,
			this.getIntent().getExtras(),
			new ActivityScanListener(this)
		);
		
		// Binds against the window's content frame, which holds the view_scan layout set just
		// above.
		this.scanController.bindViews(this.findViewById(android.R.id.content));
	}

	
	@Override
	public void onDestroy() {
		// stop scanning, release the camera and drop the activity reference
		final ScanPresenter presenter = this.scanController;
		// The preview is stopped before the page's player is released, and the references are cleared
		// afterwards.
		final CameraController camera = presenter.camera;
		camera.cameraManager.stopPreview();
		presenter.modeController.player.release();
		presenter.modeController.player = null;
		presenter.activity = null;
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Camera and focus keys are consumed by returning true, so they get no default handling.
		// Every other key except back goes to the superclass.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.setResult(Activity.RESULT_CANCELED);
				this.finish();
				return true;

			case KeyEvent.KEYCODE_CAMERA:
			case KeyEvent.KEYCODE_FOCUS:
				// ignore
				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		this.scanController.release();
		super.onPause();
		// finish comes after super.onPause, so a paused scanner is closed rather than kept in the
		// background.
		this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.scanController.camera.resume();
	}


	public static ScanPresenter getScanController(ScanAndPayScanActivity activity) {
		return activity.scanController;
	}

}
