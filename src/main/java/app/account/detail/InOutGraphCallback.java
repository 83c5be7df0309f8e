/*
 * Receives the consumption request result for BalanceInOutGraphFragment. Success stores the data
 * on the fragment and redraws the graph. Failure hands the result to the fragment's error handling
 * over the graph wrapper.
 */
package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import account.Consumption;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class InOutGraphCallback extends ResultCallback<Consumption>
{
    public final BalanceInOutGraphFragment owner;

    public InOutGraphCallback(BalanceInOutGraphFragment owner, Fragment fragment, View refreshLayout, boolean loading)
    {
        // The activity is taken from the fragment at construction, so the fragment must be
        // attached when the callback is built.
        super(fragment.getActivity(), fragment, refreshLayout, loading);
        this.owner = owner;
    }
    @Override
    public void onCleanup()
    {

    }
    @Override
    public void showFailure(RequestResult<Consumption> result)
    {
        BalanceInOutGraphFragment.bindResult(owner, result, BalanceInOutGraphFragment.getGraphWrapper(owner));
    }

    @Override
    public void showSuccess(RequestResult<Consumption> result)
    {
        // The data is stored before showGraph because updateGraph reads accountBalanceInOut.
        BalanceInOutGraphFragment.setBalanceInOut(owner, result.data);
        BalanceInOutGraphFragment.showGraph(owner);
    }
}
