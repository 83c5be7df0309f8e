/*
 * Decides what a click on the find-us control does by checking whether the device reports the maps
 * shared library named below among its system shared libraries. If it is present, the screen view
 * is tracked and the find-us activity is started through AppUtils. Otherwise an info alert is
 * shown through the activity's idle timer. The communication activity supplies the package
 * manager, strings and fragment manager.
 */
package app.communication;

import android.content.pm.PackageManager;
import android.view.View;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.CommunicationActivity;
import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;

/**
 * Listener for when the find us link/button is clicked.
 */
public class FindusClickListener implements View.OnClickListener {

    /**
     * The activity.
     */
    public final CommunicationActivity activity;

    /**
     * Create a new {@link FindusClickListener}.
     *
     * @param communicationActivity the communication activity.
     */
    public FindusClickListener(CommunicationActivity communicationActivity) {
        this.activity = communicationActivity;
    }

    @Override
    public void onClick(View view) {
        boolean isFound;

        PackageManager packageManager = this.activity.getPackageManager();
        // The returned array can be null, so the loop below is guarded.
        String[] systemSharedLibraryNames = packageManager.getSystemSharedLibraryNames();

        isFound = false;
        if (systemSharedLibraryNames != null) {
            for (String systemSharedLibraryName : systemSharedLibraryNames) {
                if ("com.google.android.maps".equals(systemSharedLibraryName)) {
                    isFound = true;
                    // The first match is enough, so a repeated name changes nothing.
                    break;
                }
            }
        }

        if (isFound) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CONTACT, PageName.FIND_US, ActionName.NONE);
            app.util.AppUtils.startActivityChecked(this.activity, FindusActivity.class);
        } else {
            // Without the library, the find-us screen is never opened and the user sees only this
            // alert.
            this.activity.getIdleTimer().showAlert(
                    this.activity,
                    this.activity.getSupportFragmentManager(),
                    this.activity.getString(R.string.common_info),
                    this.activity.getString(R.string.error_findus_not_available),
                    null
            );
        }
    }
}
