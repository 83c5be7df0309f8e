/*
 * Hosts the About screen: on creation it shows the activity_about layout, reports itself to the
 * tracker under the about/help section, takes its title from the about_title string, and leaves
 * with the backwards animation pair when back is pressed.
 */
package dk.lorbelio.erhverv.mobilbank.ui.about;

import android.os.Bundle;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction2;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;

public class AboutActivity extends BaseActivity
{
	private static final String logTag = AboutActivity.class.getSimpleName();

	// Tracking stuff

	@Override
	public void trackScreen()
	{
		// Section and area identify this screen; both action slots are NONE because only viewing
		// the screen is reported.
		Tracker.getInstance().track(TrackingSection.ABOUT_HELP, TrackingArea.ABOUT, TrackingAction.NONE, TrackingAction2.NONE);
	}

	@Override
	public String getScreenTitle()
	{
		return getString(StringIds.about_title);
	}

	// END Tracking stuff

	@Override
	public void onBackPressed()
	{
		// Use animations appropriate for going backwards.
		finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
	}

	/* ----- BEGIN Lifecycle callbacks ----- */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// super.onCreate has to run first; the layout alone supplies the screen's content, with no
		// fragment added here.
		setContentView(LayoutIds.activity_about);
	}

}
