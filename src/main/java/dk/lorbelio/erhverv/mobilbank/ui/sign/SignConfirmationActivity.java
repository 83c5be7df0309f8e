/*
 * Hosts the sign confirmation screen with a fixed title and tracking tags. On first creation it
 * adds a SignConfirmationFragment built from the intent extras. Back presses go to the base class
 * navigateBack instead of the default back handling.
 */
package dk.lorbelio.erhverv.mobilbank.ui.sign;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction2;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;

@com.obnefen.a.a.a.a.a_2
public class SignConfirmationActivity extends BaseActivity {
    @Override
    public String getScreenTitle() {
        return getString(StringIds.sign_confirm_title);
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.SIGN, TrackingAction.CONFIRMATION, TrackingAction2.OVERVIEW);
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed, so what happens on back is left entirely to
        // navigateBack.
        navigateBack();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation because the framework restores the fragment from saved state; the
        // extras bundle is passed through unchanged and may be null.
        if (savedInstanceState == null) {
            final SignConfirmationFragment fragment = SignConfirmationFragment.newInstance(getIntent().getExtras());

            final FragmentTransaction transaction = f().a();
            transaction.a(0);
            transaction.b(android.R.id.content, fragment, SignConfirmationFragment.TAG);
            transaction.a();
        }
    }
}
