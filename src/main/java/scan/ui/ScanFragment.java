/*
 * Fragment that hosts the scan screen and ties a ScanPresenter to its lifecycle. onAttach runs
 * first and requires the host activity to implement ScanListener; onCreateView then inflates the
 * layout and builds the presenter from the fragment arguments and that listener. Pausing releases
 * the camera and decoder, resuming restarts the camera, and destruction stops the preview, frees
 * the mode page's player and drops the activity reference.
 */
package scan.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.scan.res.LayoutIds;
import app.scan.res.ScanListener;

public class ScanFragment extends Fragment {
    public ScanPresenter presenter;
    public ScanListener listener;

    static {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_scan, container, false);
        // The presenter reads its settings from the arguments Bundle, so the fragment must be
        // created with arguments set.
        this.presenter = new ScanPresenter(getActivity(), getArguments(), listener);
        presenter.bindViews(view);
        return view;
    }


    @Override
    public void onPause() {
        if (presenter != null) {
            // Release stops decoding and closes the camera; onResume reopens it via camera.resume.
            presenter.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.camera.resume();
    }

    @Override
    public void onDestroy() {
        presenter.camera.cameraManager.stopPreview();

        presenter.modeController.player.release();
        // Clearing the player and activity references after release stops the destroyed fragment
        // from holding on to them.
        presenter.modeController.player = null;

        presenter.activity = null;
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The failed cast is rethrown as IllegalStateException so a wrong host fails at attach
            // time, before any view or presenter exists.
            listener = (ScanListener) activity;
        } catch (Exception ex) {
            throw new IllegalStateException("ScanAndPayFragment should be hosted by an activity implementing " +
                    "ScanController.ScanListener");
        }
    }
}
