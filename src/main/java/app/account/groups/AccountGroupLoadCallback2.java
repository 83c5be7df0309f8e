/*
 * Handles the response with the user's account groups for the overview activity. On success it
 * fills the activity's group list. If the list has entries, it stores the group at the current
 * selected index in the session and refreshes the display. An empty list instead shows the
 * no-groups error, and dismissing that error leaves the screen through
 * AccountGroupDialogDismissListener. Failure and cleanup do nothing here.
 */
package app.account.groups;

import android.app.Activity;
import android.view.View;

import account.AccountGroup;
import account.AccountGroupWrapper;
import app.common.base.DialogErrorType;
import app.common.base.ResultCallback;
import app.currency.dialog.AppSession;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.ui.account.AccountOverviewActivity;

public class AccountGroupLoadCallback2 extends ResultCallback<AccountGroupWrapper>
{
    /**
     * The overview activity that receives the group list; the dismiss listener also reads it to go
     * back.
     */
    public final AccountOverviewActivity activity2;
    public AccountGroupLoadCallback2(AccountOverviewActivity activity2, Activity host, View context, boolean autoRetry)
    {
        super(host, null, context, autoRetry);
        this.activity2 = activity2;
    }

    @Override
    public void showSuccess(RequestResult<AccountGroupWrapper> result)
    {
        AccountOverviewActivity.populateAccountGroups(activity2, result.data.accountGroups);

        // The count is read after populateAccountGroups, so it reflects the new list.
        if (AccountOverviewActivity.getAccountGroupAdapter(activity2).getCount() > 0)
        {
            /* No group selected yet: this is the first selection */
            if (AppSession.getInstance().selectedAccountGroup == null)
            {
                // With no earlier selection the whole account display is bound. Otherwise only the
                // title is refreshed; the selected group is picked from the new list by the same
                // index in both cases.
                AppSession.getInstance().selectedAccountGroup = (AccountGroup) AccountOverviewActivity.getAccountGroupAdapter(activity2).getItem(AccountOverviewActivity.getSelectedIndex(activity2));
                AccountOverviewActivity.bindAccountDisplay(activity2);
            }
            else
            {
                AppSession.getInstance().selectedAccountGroup = (AccountGroup) AccountOverviewActivity.getAccountGroupAdapter(activity2).getItem(AccountOverviewActivity.getSelectedIndex(activity2));
                AccountOverviewActivity.updateAccountTitle(activity2);
            }

            // Runs in both branches, so the selector is refreshed whether or not this was the
            // first selection.
            AccountOverviewActivity.showAccountGroupSelectorFor(activity2);
        }
        else
        {
            // Passing false and a dismiss listener that goes back means closing this error also
            // leaves the overview, since no group can be shown.
            activity2.getFlowController().showErrorEnumOptions(DialogErrorType.NO_ACCOUNT_GROUPS_FOUND, false, new AccountGroupDialogDismissListener(this));
        }
    }

    @Override
    public void showFailure(RequestResult<AccountGroupWrapper> result)
    {
        // nothing to show.
    }

    @Override
    public void onCleanup()
    {
        // nothing to clean up
    }
}
