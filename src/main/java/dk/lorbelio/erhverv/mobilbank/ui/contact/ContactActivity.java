/*
 * Hosts the contact screen: onCreate inflates the contact layout, the title comes from a string
 * resource, and each screen view is reported to the shared Tracker as the contact overview in the
 * main section. Back plays the back_in/back_out animation pair instead of the default finish.
 */
package dk.lorbelio.erhverv.mobilbank.ui.contact;

import android.os.Bundle;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingDetail;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;

public class ContactActivity extends BaseActivity {

    private static final String TAG = ContactActivity.class.getSimpleName();

    @Override
    public String getScreenTitle() {
        return getString(StringIds.contact_title);
    }

    @Override
    public void trackScreen() {
        // Always the same event, since the contact screen has no pages or modes that would change
        // the action or the detail.
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.CONTACT, TrackingAction.OVERVIEW,
                TrackingDetail.NONE);
    }

    /**
     * Overrides the back button to play the back animation.
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contact);
    }

}
