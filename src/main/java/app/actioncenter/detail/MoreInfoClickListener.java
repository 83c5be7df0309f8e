/*
 * Opens the active user's market-specific delete-user information page in a browser when the
 * disclaimer's more-info link is tapped. The market is read at tap time, not when the listener is
 * created.
 */
package app.actioncenter.detail;

import android.view.View;

import app.user.UserManager;
import app.user.settings.Market;
import app.util.AppUtils;

public class MoreInfoClickListener implements View.OnClickListener {
    public final DeleteUserFragment fragment;

    public MoreInfoClickListener(DeleteUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        final Market activeMarket = UserManager.getInstance().getActiveUser().market;

        AppUtils.openUrlInBrowser(this.fragment.getActivity(), activeMarket.deleteUserSheetUrl);
    }
}
