/*
 * Handles taps on the transfer screen's help view: it logs a payment help page view to analytics,
 * then asks the system to open the bank list address held by SeTransferFragment.
 */
package app.payment.create;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.PageName;
import app.tracking.SectionName;

public class HelpClickListener implements View.OnClickListener {
    public final SeTransferFragment fragment;

    public HelpClickListener(SeTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before the launch attempt, so the help view is counted even when no app
        // can open the address.
        AnalyticsTracker.getInstance().trackSectionPage(SectionName.PAYMENT, PageName.HELP, ActionName.NONE);
        Activity activity = this.fragment.getActivity();
        String url = SeTransferFragment.BANK_LIST_URL;
        // Opens BANK_LIST_URL in whichever app handles ACTION_VIEW; nothing happens if no app can
        // handle it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app handles this url
        }
    }
}
