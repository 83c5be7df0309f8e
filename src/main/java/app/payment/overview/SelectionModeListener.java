/*
 * Reacts to selection changes in the folder fragment by logging an analytics event and switching
 * the bottom button label between authorise and authorise-selected wording. Reaching the selection
 * limit shows an error dialog.
 */
package app.payment.overview;

import app.common.base.DialogErrorType;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;

public class SelectionModeListener implements PaymentFolderFragment.SelectionCountListener {
    public final PaymentFolderFragment owner;

    public SelectionModeListener(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionCountChanged(int selectedSize) {
        // A count of zero means the selection has ended, so the content is refreshed and the
        // button returns to the plain authorise text. Any positive count only refreshes the view.
        // Both branches expect the bottom button to exist.
        if (selectedSize == 0) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.CANCEL_SELECTION);
            owner.refreshContent();
            owner.getBottomButton().setText(owner.getString(R.string.common_authorise));
        }
        else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.SINGLE_PAYMENT_SELECTED);
            owner.refreshView();
            owner.getBottomButton().setText(owner.getString(R.string.common_authorise_selected));
        }
    }

    @Override
    public void onLimitReached() {
        owner.getPresenter().showErrorEnum(DialogErrorType.PAYMENT_OVERVIEW_MAX_SELECTION_REACHED);
    }
}
