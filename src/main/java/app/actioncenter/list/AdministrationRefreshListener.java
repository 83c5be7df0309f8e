/*
 * Handles a swipe refresh on the element list. It logs the PAYMENT_LIMITS page for the PAYMENTS
 * type and the USERS page for any other type. It then clears the fragment's adapter and asks the
 * fragment to load the elements again.
 */
package app.actioncenter.list;

import android.support.v4.widget.SwipeRefreshLayout;

import actioncenter.ActionCenterAction;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class AdministrationRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final ActionCenterElementListFragment owner;

    public AdministrationRefreshListener(ActionCenterElementListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh()
    {
        // Throws if the fragment has no administration type, since .type is read on the result.
        if (ActionCenterElementListFragment.getAdministrationType(owner).type == ActionCenterAction.ActionType.PAYMENTS)
        {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.PAYMENT_LIMITS, ActionName.REFRESH);
        }
        else
        {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.REFRESH);
        }

        /* Clear list and model */
        ActionCenterElementListFragment.getAdapter(owner).reset();

        owner.loadElements();
    }
}
