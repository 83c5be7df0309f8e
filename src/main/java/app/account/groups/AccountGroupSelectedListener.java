/*
 * Handles a pick in the account-group dialog. It stores the position as the activity's selected
 * index, puts that group in the session and saves its ID as the active user's last selected group.
 * It then refreshes the title and the selector.
 */
package app.account.groups;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import account.AccountGroup;
import app.currency.dialog.AppSession;
import app.user.UserManager;
import app.widget.dialog.ItemClickCallback;

import com.lorbelio.business.mobile.ui.account.AccountOverviewActivity;

public class AccountGroupSelectedListener implements ItemClickCallback
{
    public final AccountOverviewActivity activity;

    public AccountGroupSelectedListener(AccountOverviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DialogInterface dialog, AdapterView<?> parent, View view, int position, long id)
    {
        // Stored first, so the title and selector updates below read the new index.
        AccountOverviewActivity.setSelectedIndex(activity, position);
        AppSession.getInstance().selectedAccountGroup = (AccountGroup) AccountOverviewActivity.getAccountGroupAdapter(activity).items.get(position);
        UserManager.getInstance().getActiveUser().setAccountGroupLastSelected(((AccountGroup) AccountOverviewActivity.getAccountGroupAdapter(activity).items.get(position)).groupId);
        AccountOverviewActivity.updateAccountTitle(activity);
        AccountOverviewActivity.showAccountGroupSelectorFor(activity);
    }
}
