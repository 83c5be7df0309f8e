/*
 * Click handler for an element screen's approve button; each tap forwards to
 * ActionElementFragment.approve with the fragment given at construction.
 */
package app.actioncenter.detail;

import android.view.View;

public class ApproveClickListener implements View.OnClickListener {

    public final ActionElementFragment fragment;

    public ApproveClickListener(ActionElementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActionElementFragment.approve(this.fragment);
    }
}
