/*
 * Shows a screenshot editing fragment over the whole content area and closes when that fragment
 * reports a save. onCreate reuses the fragment that the fragment manager restored under its tag,
 * or builds a new one. It then gives the fragment either a fresh screenshot file or an existing
 * file marked as not new. The fragment is added only when nothing was restored. A finished save
 * closes the screen through the same path as a back press.
 */
package com.lorbelio.business.mobile.widget.sharing;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;

import app.base.BaseActivity;
import app.screenshot.ScreenShotEditFragment;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;

import java.io.File;

@RuntimeMarker
public class EditScreenShotActivity extends BaseActivity implements
        ScreenShotEditFragment.OnScreenShotSavedListener {

    @Override
    public String getScreenTitle() {
        return getString(R.string.communication_center_screen_shot_take);
    }


    @Override
    public void refreshContent() {
    }

    @Override
    public boolean shouldShowActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When useAltOnBack is set, the screen finishes with the back_in/back_out animation pair;
        // otherwise default back handling runs.
        if (useAltOnBack) {
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen gets its fields onto the fragment the fragment manager restored.
        ScreenShotEditFragment restored = (ScreenShotEditFragment) getSupportFragmentManager().findFragmentByTag(ScreenShotEditFragment.TAG);
        ScreenShotEditFragment screenShotEditFragment = restored != null ? restored : new ScreenShotEditFragment();
        // SCREEN_SHOT wins when both extras are present; with neither, the fragment keeps its own
        // default fields.
        if (getIntent().getExtras().containsKey("SCREEN_SHOT")) {
            File screenshot = (File) getIntent().getSerializableExtra("SCREEN_SHOT");
            screenShotEditFragment.sourceFile = screenshot;
        } else if (getIntent().getExtras().containsKey("FILE")) {
            File file = (File) getIntent().getSerializableExtra("FILE");
            // An existing file is edited as not new and is stored as originalFile, not sourceFile.
            screenShotEditFragment.isNewScreenShot = false;
            screenShotEditFragment.originalFile = file;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A restored fragment is already attached under TAG, so adding only when nothing was
        // restored keeps one editor per screen after re-creation.
        if (restored == null) {
            transaction.add(android.R.id.content, screenShotEditFragment, ScreenShotEditFragment.TAG);
        }
        transaction.commit();
    }

    @Override
    public void onScreenShotSaved() {
        // Closing through onBackPressed makes a save honour the same animation choice as a back
        // press.
        onBackPressed();
    }

    @Override
    public void onDiscard() {

    }
}
