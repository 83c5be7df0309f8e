/*
 * Click handler for the return-to button, which the fragment shows only when the sign request has
 * a confirmation target; it hands navigation to navigateAfterSign.
 */
package app.signconfirm;

import android.view.View;

/**
 * Sign Confirm - ReturnToButtonListener.
 *
 */

public class ReturnToButtonListener implements View.OnClickListener
{
    /** Sign confirm frgament. */
    private final SignConfirmFragment fragment;

    // ################################################################################
    //
    //  PUBLIC METHODS
    //
    // ################################################################################

    /**
     * Constructor.
     *
     * @param fragment fragment
     */
    public ReturnToButtonListener(final SignConfirmFragment fragment)
    {
        this.fragment = fragment;
    }

    // ################################################################################
    //
    //  OnClickListener Methods
    //
    // ################################################################################

    /**
     * {@inheritDoc}
     */
    public void onClick(final View v)
    {
        // navigateAfterSign tracks the target and opens its screen when one is mapped.
        fragment.navigateAfterSign();
    }
}
