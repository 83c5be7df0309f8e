/*
 * Builds the order-new-logon screen from the fetched ActionCenterItem. On success it shows the
 * content, stores the item in the fragment and adds its elements as key/value rows. It then adds a
 * header separator and inflates two checkable rows into contentLayout, the top one for PIN and the
 * bottom one for OTP. The item's urgent and secure flags decide which rows can be toggled; with
 * neither flag set, both rows are disabled and a status text appears. Finally it lets the fragment
 * compute the button state and reveals contentLayout. On failure it shows an error and a dialog
 * whose dismissal navigates back.
 */
package app.actioncenter.detail;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import actioncenter.ActionCenterItem;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;
import app.util3.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.checkable.CheckableLinearRowLayout;

public class NewLogonDataCallback extends ResultCallback<ActionCenterItem> {

    public final NewLogonFragment newLogonFragment;

    /**
     * The activity is read from the fragment here, so the callback must be built while the
     * fragment is attached.
     */
    public NewLogonDataCallback(NewLogonFragment newLogonFragment, Fragment fragment, View handleView, boolean correlationIdRequired) {
        super(fragment.getActivity(), fragment, handleView, correlationIdRequired);
        this.newLogonFragment = newLogonFragment;
    }

    @Override
    public void onCleanup() {
    }

    @Override
    public void showFailure(RequestResult<ActionCenterItem> requestResult) {
        // The error replaces the scroll content, then the result dialog is shown with a listener
        // that leaves the screen on dismissal.
        this.newLogonFragment.showError(
                this.newLogonFragment.scrollView,
                this.newLogonFragment.getString(R.string.action_center_element_details_no_data)
        );
        newLogonFragment.getPresenter().showResult(requestResult, false, new NewLogonDismissListener(this));
    }

    @Override
    public void showSuccess(RequestResult<ActionCenterItem> requestResult) {
        this.newLogonFragment.showStatusView(this.newLogonFragment.scrollView);

        // Must precede the use of contentController by updateButtonState and the bottom bar below.
        this.newLogonFragment.initController();

        // Stored first because updateButtonState, confirm and isDataLoaded all read details.
        this.newLogonFragment.details = requestResult.data;

        this.newLogonFragment.addActionRows(this.newLogonFragment.details.elements);

        // The header is shown in RowLeft only when the text is non-null and non-empty; otherwise
        // RowLeft keeps its layout visibility.
        final String actionHeader = this.newLogonFragment.getString(R.string.action_center_order_new_logon_action_header);
        {
            LayoutInflater mInflater = LayoutInflater.from(this.newLogonFragment.getActivity());
            View root = mInflater.inflate(R.layout.row_action_center_details_separator, null);
            // The separator row gets a fixed height of 45 dp, converted to pixels.
            root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(45.0F)));

            if (actionHeader != null && actionHeader.length() > 0) {
                TextView txt = (TextView) root.findViewById(R.id.RowLeft);
                txt.setVisibility(View.VISIBLE);
                txt.setText(actionHeader);
            }
            this.newLogonFragment.contentLayout.addView(root);
        }

        // inflate with contentLayout as parent attaches the layout and returns contentLayout
        // itself, not the inflated root. The field therefore refers to contentLayout, and the
        // lookups below search all of it.
        this.newLogonFragment.checkableContainer =
                (LinearLayout) LayoutInflater.from(this.newLogonFragment.getActivity()).inflate(R.layout.view_action_center_checkable_actions, this.newLogonFragment.contentLayout);
        this.newLogonFragment.pinCheckbox = (CheckableLinearRowLayout) this.newLogonFragment.checkableContainer.findViewById(R.id.action_center_checkable_top);
        this.newLogonFragment.otpCheckbox = (CheckableLinearRowLayout) this.newLogonFragment.checkableContainer.findViewById(R.id.action_center_checkable_bottom);

        // caseSubjectType always goes into the top title; each subtitle is hidden when its text is
        // null or empty.
        this.newLogonFragment.setTextById(this.newLogonFragment.checkableContainer, R.id.RowTitleTop, this.newLogonFragment.details.caseSubjectType);
        if (this.newLogonFragment.details.caseSubjectText != null && this.newLogonFragment.details.caseSubjectText.length() > 0) {
            this.newLogonFragment.setTextById(this.newLogonFragment.checkableContainer, R.id.RowSubTitleTop, this.newLogonFragment.details.caseSubjectText);
        } else {
            this.newLogonFragment.checkableContainer.findViewById(R.id.RowSubTitleTop).setVisibility(View.GONE);
        }

        this.newLogonFragment.setTextById(this.newLogonFragment.checkableContainer, R.id.RowTitleBottom, this.newLogonFragment.details.caseTypeText);
        if (this.newLogonFragment.details.caseGroup != null && this.newLogonFragment.details.caseGroup.length() > 0) {
            this.newLogonFragment.setTextById(this.newLogonFragment.checkableContainer, R.id.RowSubTitleBottom, this.newLogonFragment.details.caseGroup);
        } else {
            this.newLogonFragment.checkableContainer.findViewById(R.id.RowSubTitleBottom).setVisibility(View.GONE);
        }

        // urgent and secure together enable both rows; urgent alone enables PIN; secure alone
        // enables OTP; neither disables both. A row without a click listener cannot be toggled.
        if (this.newLogonFragment.details.urgent && this.newLogonFragment.details.secure) {
            this.newLogonFragment.pinCheckbox.setOnClickListener(this.newLogonFragment.pinToggleListener);
            this.newLogonFragment.otpCheckbox.setOnClickListener(this.newLogonFragment.otpToggleListener);
        } else if (this.newLogonFragment.details.urgent) {
            // only PIN can be ordered, turn off otp
            this.newLogonFragment.pinCheckbox.setOnClickListener(this.newLogonFragment.pinToggleListener);
            this.newLogonFragment.otpCheckbox.setEnabled(false);
        } else if (this.newLogonFragment.details.secure) {
            // only OTP can be ordered, turn off pin
            this.newLogonFragment.pinCheckbox.setEnabled(false);
            this.newLogonFragment.otpCheckbox.setOnClickListener(this.newLogonFragment.otpToggleListener);
        } else {
            // neither PIN nor OTP can be ordered
            this.newLogonFragment.otpCheckbox.setEnabled(false);
            this.newLogonFragment.pinCheckbox.setEnabled(false);
            // turn on visibility for the status text
            this.newLogonFragment.checkableContainer.findViewById(R.id.action_center_status_text).setVisibility(View.VISIBLE);
        }

        // Runs after the checkboxes are bound and details is set, since it reads their checked
        // state when either flag is true.
        this.newLogonFragment.updateButtonState();

        // Sets the same caption that onCreateView chose for ORDER_NEW_LOGON.
        this.newLogonFragment.contentController.bottomBar.setRightButtonText(this.newLogonFragment.getString(R.string.action_center_order_new_logon_button));

        // Made visible last, once the rows and checkboxes are in place.
        this.newLogonFragment.contentLayout.setVisibility(View.VISIBLE);
    }
}
