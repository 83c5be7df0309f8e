/*
 * Order-new-logon screen. loadData replaces the shared detailsCache wrapper in ActionCenterState
 * with one bound to a NewLogonDataCallback, and requests the item for the user's brgnr. The
 * callback fills details and sets up the PIN and OTP rows, whose toggle listeners call back into
 * updateButtonState. confirm sends which allowed options are checked, plus the case id, to the
 * host for signing. The right-button helpers are overridden so that showing or hiding the
 * checkable area goes through updateButtonState.
 */
package app.actioncenter.detail;

import android.view.View;
import android.widget.LinearLayout;

import actioncenter.ActionCenterItem;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterUser;
import actioncenter.ActionCenterUSONLDetailsWrapper;
import app.payment.sign.SignOperation;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.checkable.CheckableLinearRowLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLogonFragment extends ActionCenterDetailFragment {

    /**
     * Created with the fragment; the callback attaches them only to rows that may be toggled.
     */
    public View.OnClickListener pinToggleListener = new PinToggleListener(this);
    public View.OnClickListener otpToggleListener = new OtpToggleListener(this);
    /**
     * Null until the load succeeds.
     */
    public ActionCenterItem details;
    public LinearLayout checkableContainer;
    public CheckableLinearRowLayout pinCheckbox;
    public CheckableLinearRowLayout otpCheckbox;

    @Override
    public void loadData() {

        statusLayout.showLoading(scrollView, getString(R.string.common_waitdialog_message));

        final ActionCenterState state = ActionCenterState.getInstance();
        final NewLogonDataCallback detailsCall = new NewLogonDataCallback(this, this, null, true);
        final ActionCenterUser user = getAdministrationUser();
        // The wrapper from any earlier load is handed to cancelRequest before a new one, bound to
        // this screen's callback, takes its place.
        state.cancelRequest(state.detailsCache);
        state.detailsCache = new ActionCenterUSONLDetailsWrapper(state, detailsCall);

        // For brgnr X, the identifier is ActionUserNewLogonOrder/X.
        final String identifier = "ActionUserNewLogonOrder/" + user.brgnr;
        state.detailsCache.execute(identifier);
    }

    /**
     * Static accessors used by PinToggleListener and OtpToggleListener to reach the rows.
     */
    public static CheckableLinearRowLayout getPinCheckbox(NewLogonFragment fragment) {
        return fragment.pinCheckbox;
    }

    public static CheckableLinearRowLayout getOtpCheckbox(NewLogonFragment fragment) {
        return fragment.otpCheckbox;
    }

    /**
     * Lets the toggle listeners recompute the button after a change.
     */
    public static void refresh(NewLogonFragment fragment) {
        fragment.updateButtonState();
    }

    @Override
    public boolean isDataLoaded() {
        return details != null;
    }

    @Override
    public void confirm() {
        if (confirming) {
            return;
        }
        confirming = true;

        this.statusLayout.showLoading(scrollView, getString(R.string.common_waitdialog_message));
        if (checkableContainer != null) {
            checkableContainer.setVisibility(View.GONE);
        }
        // confirming is already true, so this call disables the right button.
        this.updateButtonState();

        // An option counts only when its flag allows it; for example, with urgent false and the
        // PIN row checked, chkPINOrder is still false.
        final boolean pinCheckboxChecked = (this.details.urgent && pinCheckbox.isChecked());
        final boolean otpCheckboxChecked = (this.details.secure && otpCheckbox.isChecked());
        // The case id travels as additionalData next to the two order flags.
        final String signData = details.caseId;
        final JSONObject jsonRoot = new JSONObject();
        final JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("chkPINOrder", pinCheckboxChecked);
            jsonData.put("chkOTPOrder", otpCheckboxChecked);
            jsonData.put("additionalData", signData);
            jsonRoot.put("InputData", jsonData);
        } catch (JSONException ex) {
        }

        SignOperation signOperation = SignOperation.APPROVE_ACTION_CENTER_ODER_NEW_USER_LOGIN;
        // The page URL is looked up for the same operation that is sent.
        listener.onFragmentResult(this, signOperation, jsonRoot, ActionCenterState.getPageUrl(signOperation));
    }

    @Override
    public void disableRightButton() {
        if (checkableContainer != null) {
            checkableContainer.setVisibility(View.GONE);
        }
        this.updateButtonState();
    }

    @Override
    public void enableRightButton() {
        if (checkableContainer != null) {
            checkableContainer.setVisibility(View.VISIBLE);
        }
        this.updateButtonState();
    }

    /**
     * initController runs first so contentController is usable. While confirming, the button is
     * off. When either flag is set, the bar is shown if it is gone, and the button is on only if
     * at least one row is checked. With neither flag, or before details load, the bar is hidden.
     */
    public final void updateButtonState() {
        initController();
        if (confirming) {
            // if we are currently confirming, disable also the ActionBar button
            this.contentController.bottomBar.setEnableRightButton(false);
        } else if (details != null && (details.secure || details.urgent)) {
            // A missing bar counts as GONE.
            if ((this.contentController.bottomBar != null
                    ? this.contentController.bottomBar.getVisibility() : View.GONE) == View.GONE) {
                this.contentController.showActionBar(true);
            }
            if (!pinCheckbox.isChecked() && !otpCheckbox.isChecked()) {
                this.contentController.bottomBar.setEnableRightButton(false);
            } else {
                this.contentController.bottomBar.setEnableRightButton(true);
            }
        } else {
            this.contentController.showActionBar(false);
        }
    }

}
