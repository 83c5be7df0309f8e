/*
 * Shows the terms of use on click after tracking the screen. The active user's market decides the
 * form: the LONDON market opens its termsUrl as a PDF, and every other market opens the in-app
 * terms screen.
 */
package app.ui.about.listeners;

import android.view.View;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.user.settings.Market;
import app.util.AppUtils;

import com.lorbelio.business.mobile.ui.about.AboutFragment;
import com.lorbelio.business.mobile.ui.about.AboutTermsOfUseActivity;

public class TermsOfUseClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public TermsOfUseClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ABOUT, PageName.TERMS_OF_USE, ActionName.NONE);
        // An active user is required here; getActiveUser() is dereferenced directly.
        Market market = UserManager.getInstance().getActiveUser().market;
        if (market != Market.LONDON) {
            AppUtils.startActivityChecked(fragment.getActivity(), AboutTermsOfUseActivity.class);
        } else {
            // The market is read again here; it is the same one tested above.
            AppUtils.openPdf(fragment.getActivity(), UserManager.getInstance().getActiveUser().market.termsUrl);
        }
    }
}
