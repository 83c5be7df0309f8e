/*
 * Hosts the signing screen. onCreate reads an optional SignConfirmData from the intent extras to
 * set the screen title, then, on first creation, attaches a SignFragment built from the same
 * extras. getScreenTitle returns the field set in onCreate, so it reflects the confirm data only
 * after onCreate has run.
 */
package dk.lorbelio.erhverv.mobilbank.ui.sign;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction2;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.sign.model.SignConfirmData;

@com.obnefen.a.a.a.a.a_2
public class SignActivity extends BaseActivity {

    private String title;

    @Override
    public String getScreenTitle() {
        return title;
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.SIGN, TrackingAction.OVERVIEW, TrackingAction2.NONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset to empty first, so the title is "" rather than null when the intent has no extras
        // or no confirm data.
        title = "";

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final SignConfirmData confirmData = (SignConfirmData) extras.getSerializable("SIGN_CONFIRM_DATA");
            if (confirmData != null) {
                // The confirm data holds a string resource id, which is resolved here against this
                // activity's resources.
                title = getString(confirmData.getInfo().getTitleId());
            }
        }

        // Only on first creation: when the activity is recreated with saved state, the framework
        // restores the existing fragment, so adding one here would stack a duplicate.
        if (savedInstanceState == null) {
            final SignFragment fragment = SignFragment.newInstance(extras);

            final FragmentTransaction transaction = f().a();
            transaction.a(0);
            transaction.b(android.R.id.content, fragment, SignFragment.TAG);
            transaction.a();
        }
    }
}
