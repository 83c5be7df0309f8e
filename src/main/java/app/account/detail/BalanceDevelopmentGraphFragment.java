/*
 * Shows a balance graph covering the current month and the five months before it for one account.
 * When the view is created, the fragment asks the shared AccountService for balance development
 * data. BalanceGraphCallback stores the reply in accountBalanceData and calls updateGraph, which
 * sets the screen title and hands the data to the canvas. The callback and GraphTouchListener
 * reach the fragment's views through its static accessors. The account comes from the "ACCOUNT"
 * argument, so the bundle given to newInstance must hold it before the view is created.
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
import account.AccountBalanceDevelopment;
import account.AccountService;
import account.BalanceDevelopmentRequest;
import app.util2.Formats;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.widget.graph.BalanceDevelopmentGraphCanvas;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BalanceDevelopmentGraphFragment extends BaseFragment
{

    public static final String TAG = "b.d.a.f.c.o.g";
    public BalanceDevelopmentGraphCanvas graphCanvas;
    public FrameLayout graphWrapper;
    public RelativeLayout graphContainer;
    /**
     * Null until a request succeeds. onHiddenChanged uses null to choose between reloading and
     * redrawing.
     */
    public AccountBalanceDevelopment accountBalanceData;

    public BalanceDevelopmentGraphFragment()
    {
    }

    public static void showGraph(BalanceDevelopmentGraphFragment fragment)
    {
        fragment.updateGraph();
    }

    public static FrameLayout getGraphWrapper(BalanceDevelopmentGraphFragment fragment)
    {
        return fragment.graphWrapper;
    }

    public static BalanceDevelopmentGraphCanvas getGraphCanvas(BalanceDevelopmentGraphFragment fragment)
    {
        return fragment.graphCanvas;
    }

    public static BalanceDevelopmentGraphFragment newInstance(Bundle arguments)
    {
        final BalanceDevelopmentGraphFragment fragment = new BalanceDevelopmentGraphFragment();
        if (arguments != null)
        {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * Returns null when there is no arguments bundle or no "ACCOUNT" entry. updateGraph and
     * loadGraphData read fields of the result without a check, so both need the argument present.
     */
    public final Account getAccount()
    {
        if (getArguments() != null && getArguments().containsKey("ACCOUNT"))
        {
            return (Account)getArguments().getSerializable("ACCOUNT") ;
        }
        return null;
    }

    public final void updateGraph()
    {
        // The title is the account name followed by the currency in brackets; an account named
        // Savings in EUR gives "Savings (EUR)". This needs accountBalanceData set and the fragment
        // attached to an activity.
        getActivity().setTitle((new StringBuilder()).append(getAccount().name).append(" (").append(accountBalanceData.currency).append(")").toString() );
        graphCanvas.setAccountBalanceDevelopment(accountBalanceData);
        graphCanvas.inflateTracker(graphContainer, graphWrapper) ;
        graphCanvas.setOnTouchListener(new GraphTouchListener(this));
    }

    public static void bindResult(BalanceDevelopmentGraphFragment fragment, RequestResult result, View view)
    {
        fragment.handleError(result, view);
    }

    public final void loadGraphData()
    {
        statusLayout.showLoading(graphWrapper, getString(R.string.common_waitdialog_message));
        Calendar today = GregorianCalendar.getInstance();
        // The Calendar is moved to the last day of the current month and captured as the end
        // before the same Calendar is rewound. getTime returns a new Date, so later changes to the
        // Calendar leave endDate alone.
        today.set(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = today.getTime();
        // Going to the first day and then five months back gives six months including the current
        // one. In the 8th month, the range runs from the first of the 3rd month to the end of the
        // 8th. In the 2nd month, add rolls back into the 9th month of the previous year.
        today.set(Calendar.DAY_OF_MONTH, 1);
        today.add(Calendar.MONTH, -5);
        Date beginDate = today.getTime();
        AccountService accountService = AccountService.getInstance();
        BalanceGraphCallback callback = new BalanceGraphCallback(this, this, graphWrapper, true);
        Account account = getAccount() ;
        String s = Formats.formatDateOnly(beginDate);
        String s_1 = Formats.formatDateOnly(endDate) ;
        // The service is a shared instance with a single balanceDevelopmentTask slot, so the task
        // already held there is cancelled before this request replaces it.
        accountService.cancelRequest(accountService.balanceDevelopmentTask);
        accountService.balanceDevelopmentTask = new BalanceDevelopmentRequest(accountService, callback);
        accountService.balanceDevelopmentTask.execute(new String[]{String.format("AccountBalanceGraph/%s/%s/%s", account.key, s, s_1)});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are looked up and the status layout is bound before loadGraphData runs, because it
        // passes graphWrapper to the loading indicator and to the callback.
        View view = inflater.inflate(R.layout.fragment_transaction_balance_development_graph, null);
        bindStatusLayout(view);
        graphCanvas = (BalanceDevelopmentGraphCanvas)view.findViewById(R.id.GraphCanvas);
        graphWrapper = (FrameLayout)view.findViewById(R.id.GraphCanvasWrapper);
        graphContainer = (RelativeLayout)view.findViewById(R.id.graphView);
        loadGraphData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // On becoming visible, cached data is redrawn without a new request. If nothing has
        // arrived yet, for instance after a failure, the data is requested again.
        if (!hidden)
        {
            if (accountBalanceData == null)
            {
                loadGraphData();
            } else
            {
                updateGraph();
            }
        }
    }
}
