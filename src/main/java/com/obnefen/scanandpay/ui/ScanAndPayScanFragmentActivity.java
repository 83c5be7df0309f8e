/*
 * Fragment-based scan screen with the same full-screen, screen-on window. On a fresh start it adds
 * a ScanFragment to the content frame, with the intent extras as the fragment's arguments. The
 * activity is itself the ScanListener: onResult and onCancel post a FragmentResultRunnable or
 * FragmentCancelRunnable after a delay read from extra.wait_after_scan. Back cancels, camera and
 * focus keys are swallowed, and any pause finishes the activity.
 */
package com.obnefen.scanandpay.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.scan.res.ScanListener;
import app.scan.res.ScanResult;
import scan.ui.FragmentCancelRunnable;
import scan.ui.FragmentResultRunnable;
import scan.ui.ScanFragment;

public class ScanAndPayScanFragmentActivity extends FragmentActivity implements ScanListener {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = ScanAndPayScanFragmentActivity.class.getSimpleName();

	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		final Bundle extras = this.getIntent().getExtras();

		// On recreation the fragment manager restores the existing ScanFragment by itself. Adding
		// another here would put a second one on the content frame.
		if (savedInstanceState != null) {
			return;
		}

		final FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		// no transition animation
		ft.setTransition(0);
		final Fragment scanFragment = new ScanFragment();
		scanFragment.setArguments(extras);
		ft.add(android.R.id.content, scanFragment, null);

		// commit only schedules the transaction; the fragment is attached on a later pass of the
		// main loop, not before onCreate returns.
		ft.commit();
		
	}

	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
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
		super.onPause();
		this.finish();
		
	}

	
	@Override
	public void onResult(final ScanResult result) {
		// The delay in milliseconds is read from the intent each time and is 600 when there are no
		// extras or no such key. For example, an extra of 0 runs the runnable on the Handler
		// looper's next pass.
		new Handler().postDelayed(
			new FragmentResultRunnable(this, result), 
			this.getIntent() != null && this.getIntent().getExtras() != null ? this.getIntent().getExtras().getLong("extra.wait_after_scan", 600L) : 600L
		);
	}

	
	@Override
	public void onCancel() {
		// Uses the same delay rule as onResult, so a cancel is delivered after the same pause.
		new Handler().postDelayed(
			new FragmentCancelRunnable(this), 
			this.getIntent() != null && this.getIntent().getExtras() != null ? this.getIntent().getExtras().getLong("extra.wait_after_scan", 600L) : 600L
		);
	}

	
}
