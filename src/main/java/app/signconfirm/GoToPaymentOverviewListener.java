/*
 * Click handler for the confirm button: tracks the go-to-payment-overview action on the sign
 * confirmation screen, then calls onSignConfirmed on the host callback held by the fragment.
 */
package app.signconfirm;

import android.view.View;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * Sign Confirm - GoToPaymentOverviewListener.
 *
 */

public class GoToPaymentOverviewListener implements View.OnClickListener
{
    /** Sign confirm fragment. */
    private final SignConfirmFragment callback;

    // ################################################################################
    //
    //  PUBLIC METHODS
    //
    // ################################################################################

    /**
     * Constructor.
     *
     * @param callback callback
     */
    public GoToPaymentOverviewListener(final SignConfirmFragment callback)
    {
        this.callback = callback;
    }

    // ################################################################################
    //
    //  OnClickListener Methods
    //
    // ################################################################################

    /**
     * {@inheritDoc}
     */
    public void onClick(View v)
    {
        // Tracking runs before the callback, with the action fixed to GO_TO_PAYMENT_OVERVIEW
        // whatever the sign target is.
        AnalyticsTracker.getInstance().trackScreen(
                AppArea.MAIN,
                SectionName.SIGN,
                PageName.CONFIRMATION,
                ActionName.GO_TO_PAYMENT_OVERVIEW);

        // do callback
        callback.getCallback().onSignConfirmed();
    }
}
