/*
 * A click opens the activity's list dialog of account groups, titled with the choose-group string,
 * with the current selection preselected; the activity's refresh callback is passed along for when
 * a choice is made.
 */
package app.account.groups;

import android.view.View;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.account.AccountOverviewActivity;

public class AccountGroupChooseClickListener implements View.OnClickListener
{
    public final AccountOverviewActivity activity;

    public AccountGroupChooseClickListener(AccountOverviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The selected index is boxed as an Integer to fit the dialog helper's parameter type.
        activity.getIdleTimer().showListDialog(
                activity, activity.getSupportFragmentManager(), activity.getString(R.string.accounts_choose_group), Integer.valueOf(AccountOverviewActivity.getSelectedIndex(activity)),
                AccountOverviewActivity.getAccountGroupAdapter(activity), AccountOverviewActivity.getRefreshCallback(activity), null, -1, null, null
        );
    }
}
