/*
 * Draws an account's Consumption data for the current month and the previous five on a
 * BalanceInOutGraphCanvas. Creating the view starts a request on the shared AccountService.
 * InOutGraphCallback stores the reply through setBalanceInOut and calls showGraph, which titles
 * the screen and passes the data to the canvas. The callback and InOutGraphTouchListener reach the
 * fragment's fields through its static accessors. The "ACCOUNT" argument must be set through
 * newInstance before the view is created.
 */
package app.account.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.base.BaseFragment;
import account.Account;
import account.AccountService;
import account.Consumption;
import account.ConsumptionRequest;
import app.util2.Formats;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.widget.graph.BalanceInOutGraphCanvas;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BalanceInOutGraphFragment extends BaseFragment
{

    public static final String TAG = "b.d.a.f.c.o.j";
    public BalanceInOutGraphCanvas graphCanvas;
    public FrameLayout graphWrapper;
    public RelativeLayout graphContainer;
    /**
     * Stays null until a request succeeds. onHiddenChanged checks it to decide whether to fetch
     * again or just redraw.
     */
    public Consumption accountBalanceInOut;

    public BalanceInOutGraphFragment()
    {
    }

    /**
     * Returns the value it stores, so the assignment can be used as an expression.
     */
    public static Consumption setBalanceInOut(BalanceInOutGraphFragment fragment, Consumption accountBalanceInOut)
    {
        fragment.accountBalanceInOut = accountBalanceInOut;
        return accountBalanceInOut;
    }

    public static FrameLayout getGraphWrapper(BalanceInOutGraphFragment fragment)
    {
        return fragment.graphWrapper;
    }

    public static BalanceInOutGraphCanvas getGraphCanvas(BalanceInOutGraphFragment fragment)
    {
        return fragment.graphCanvas;
    }

    public static BalanceInOutGraphFragment newInstance(Bundle arguments)
    {
        final BalanceInOutGraphFragment fragment = new BalanceInOutGraphFragment();
        if (arguments != null)
        {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    public final Account getAccount()
    {
        // Null comes back when the bundle is missing or lacks "ACCOUNT". The title in updateGraph
        // and the request path in loadGraphData both dereference the result directly.
        if (getArguments() != null && getArguments().containsKey("ACCOUNT"))
        {
            return (Account)getArguments().getSerializable("ACCOUNT");
        }
        return null;
    }

    public final void updateGraph()
    {
        // The title is built as account name, a space, then the currency in brackets, e.g.
        // "Savings (EUR)". It needs accountBalanceInOut loaded and an attached activity.
        getActivity().setTitle((new StringBuilder()).append(getAccount().name).append(" (").append(accountBalanceInOut.currency) .append(")").toString());
        graphCanvas.setAccountBalanceInOut(accountBalanceInOut);
        graphCanvas.inflateTracker(graphContainer, graphWrapper);
        graphCanvas.setOnTouchListener(new InOutGraphTouchListener(this));
    }

    public static void showGraph(BalanceInOutGraphFragment fragment)
    {
        fragment.updateGraph();
    }

    public final void loadGraphData()
    {
        statusLayout.showLoading(graphWrapper, getString(R.string.common_waitdialog_message));
        Calendar today = GregorianCalendar.getInstance();
        // The end date is captured at the last day of the current month first, because the same
        // Calendar is then moved. getTime gives an independent Date.
        today.set(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = today.getTime();
        // Setting the day to 1 before subtracting five months yields the first day of the oldest
        // month. From the 8th month this gives the 3rd, and from the 1st month it gives the 8th
        // month of the year before.
        today.set(Calendar.DAY_OF_MONTH, 1);
        today.add(Calendar.MONTH, -5);
        Date beginDate = today.getTime();
        AccountService accountService = AccountService.getInstance();
        InOutGraphCallback callback = new InOutGraphCallback(this, this, graphWrapper, true);
        Account account = getAccount();
        String s = Formats.formatDateOnly(beginDate);
        String s_1 = Formats.formatDateOnly(endDate);
        // Only one consumption task is kept on the shared service in balanceInOutTask, so the one
        // held there is cancelled before a new one is stored.
        accountService.cancelRequest(accountService.balanceInOutTask);
        accountService.balanceInOutTask = new ConsumptionRequest(accountService, callback);
        // The request path is "AccountBalanceProgress/" followed by the account key, the begin
        // date and the end date. The dates are formatted by Formats.formatDateOnly and separated
        // by slashes.
        accountService.balanceInOutTask.execute(new String[]{String.format("AccountBalanceProgress/%s/%s/%s", account.key, s, s_1)});
    }

    public static void bindResult(BalanceInOutGraphFragment fragment, RequestResult result, View view)
    {
        fragment.handleError(result, view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The status layout and views are bound before loadGraphData, which uses statusLayout and
        // graphWrapper.
        View view = inflater.inflate(R.layout.fragment_transaction_balance_in_out_graph, null);
        bindStatusLayout(view);
        graphCanvas = (BalanceInOutGraphCanvas)view.findViewById(R.id.GraphCanvas);
        graphWrapper = (FrameLayout)view.findViewById(R.id.GraphCanvasWrapper);
        graphContainer = (RelativeLayout)view.findViewById(R.id.graphView);
        loadGraphData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Showing the fragment again redraws cached data. When none is stored, for example after a
        // failed request, the data is loaded again.
        if (!hidden)
        {
            if (accountBalanceInOut == null)
            {
                loadGraphData();
            } else
            {
                updateGraph();
            }
        }
    }
}
