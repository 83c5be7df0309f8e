/*
 * Receives the result of the balance development request. On success it stores the data on the
 * owning fragment and redraws the graph. On failure it passes the result to the fragment's error
 * handling over the graph wrapper.
 */
package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import account.AccountBalanceDevelopment;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class BalanceGraphCallback extends ResultCallback<AccountBalanceDevelopment>
{
    public final BalanceDevelopmentGraphFragment owner;

    public BalanceGraphCallback(BalanceDevelopmentGraphFragment owner, Fragment fragment, View refreshLayout, boolean loading)
    {
        // The activity is read from the fragment here, so the callback must be built while the
        // fragment is attached.
        super(fragment.getActivity(), fragment, refreshLayout, loading);
        this.owner = owner;
    }

    @Override
    public void onCleanup()
    {
    }

    @Override
    public void showFailure(RequestResult<AccountBalanceDevelopment> result)
    {
        BalanceDevelopmentGraphFragment.bindResult(owner, result, BalanceDevelopmentGraphFragment.getGraphWrapper(owner));
    }

    @Override
    public void showSuccess(RequestResult<AccountBalanceDevelopment> result)
    {
        // The data is stored before showGraph because updateGraph reads accountBalanceData from
        // the fragment.
        owner.accountBalanceData = result.data;
        BalanceDevelopmentGraphFragment.showGraph(owner);
    }
}
