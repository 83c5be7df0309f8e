/*
 * A click opens the activity's payment currency selector; the clicked view itself is not used.
 */
package app.account.groups;

import android.view.View;

import com.lorbelio.business.mobile.ui.account.AccountOverviewActivity;

public class AccountOverviewInfoClickListener implements View.OnClickListener
{
    public final AccountOverviewActivity activity;

    public AccountOverviewInfoClickListener(AccountOverviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AccountOverviewActivity.showPaymentCurrencySelectorFor(activity);
    }
}
