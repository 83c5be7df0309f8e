/*
 * Delete-user screen. loadData builds a request identifier from the action type and the user's
 * brgnr. It then replaces the shared blockCache wrapper in ActionCenterState with one bound to a
 * new DeleteUserDataCallback, and runs it. The callback fills details. confirm then sends the
 * details title, nested under InputData.additionalData, to the host with the delete-user sign
 * operation.
 */
package app.actioncenter.detail;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterBlockUnblockDeleteUserDetailsWrapper;
import actioncenter.ActionCenterDetailLines;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterUser;
import app.payment.sign.SignOperation;

import com.lorbelio.business.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteUserFragment extends ActionCenterDetailFragment {

    /**
     * Set by DeleteUserDataCallback on success; null until then.
     */
    public ActionCenterDetailLines details;

    @Override
    public void loadData() {
        // Content stays hidden behind the loading view until the callback answers.
        statusLayout.showLoading(scrollView, getString(R.string.common_waitdialog_message));

        final ActionCenterState state = ActionCenterState.getInstance();
        final DeleteUserDataCallback detailsCall = new DeleteUserDataCallback(this, this, null, true);
        final ActionCenterAction.ActionType actionType = getAdministrationType().type;
        final ActionCenterUser user = getAdministrationUser();
        // cancelRequest receives the wrapper left from any earlier load. Then blockCache is
        // replaced by one bound to this screen's callback.
        state.cancelRequest(state.blockCache);
        state.blockCache = new ActionCenterBlockUnblockDeleteUserDetailsWrapper(state, detailsCall);

        final String identifier;
        // With brgnr X: DELETE_USER gives ActionUserDelete/X, BLOCK_USER gives
        // ActionUserBlockUnblock/B/X, and any other type gives ActionUserBlockUnblock/U/X.
        if (actionType == ActionCenterAction.ActionType.DELETE_USER) {
            identifier = "ActionUserDelete/" + user.brgnr;
        }
        else {
            final String blockidentifier =
                    (actionType == ActionCenterAction.ActionType.BLOCK_USER) ? "B" : "U";
            identifier = "ActionUserBlockUnblock/" + blockidentifier + "/" + user.brgnr;
        }

        state.blockCache.execute(identifier);
    }

    @Override
    public boolean isDataLoaded() {
        return details != null;
    }

    @Override
    public void confirm() {
        // confirming is set before any UI change, so a second tap during signing returns
        // immediately.
        if (confirming) {
            return;
        }
        confirming = true;
        statusLayout.showLoading(scrollView, getString(R.string.common_waitdialog_message));
        disableRightButton();

        SignOperation signOperation = SignOperation.APPROVE_ACTION_CENTER_DELETE_USER;
        // details must be loaded here; it is non-null only after a successful fetch.
        final String signData = details.title;
        // The resulting shape is {"InputData": {"additionalData": title}}.
        final JSONObject jsonRoot = new JSONObject();
        final JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("additionalData", signData);
            jsonRoot.put("InputData", jsonData);
        } catch (JSONException ex) {

        }

        // The page URL is looked up with the same sign operation that is sent.
        listener.onFragmentResult(this, signOperation, jsonRoot, ActionCenterState.getPageUrl(SignOperation.APPROVE_ACTION_CENTER_DELETE_USER));
    }
}
