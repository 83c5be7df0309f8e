/*
 * Loads and draws how the combined balance of the session's selected account group changed, from
 * the first day of the month two months back until now. onCreateView finds the views, attaches the
 * touch and warning-click listeners, creates the warning adapter and then calls reload. reload
 * cancels any balance request still held by the shared AccountService and sends a new one with a
 * BalanceLoadCallback. The development is kept in balanceDevelopment, so showing the fragment
 * again redraws it without a new request. The static helpers give other classes in the package
 * access to this fragment's views, adapter and cached data.
 */
package app.account.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.widget.graph.AccountGroupBalanceDevelopmentGraphCanvas;

import account.AccountGroupBalanceDevelopment;
import account.AccountGroupBalanceRequest;
import account.AccountService;
import app.base.BaseFragment;
import app.currency.dialog.AppSession;
import app.disclaimer.AccountGroupGraphAdapter;
import app.user.UserManager;
import app.util2.Formats;
import net.rentarex.RequestResult;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AccountGroupBalanceGraphFragment extends BaseFragment
{
    public static final String TAG = "b.d.a.f.c.b.q";

    public RelativeLayout graphView;
    public FrameLayout graphCanvasWrapper;
    public AccountGroupBalanceDevelopmentGraphCanvas graphCanvas;
    public View warningView;
    public AccountGroupGraphAdapter adapter;

    /**
     * Cached development for the canvas; only setBalanceDevelopment assigns it, and
     * onHiddenChanged sends a new request for as long as it is still null.
     */
    public AccountGroupBalanceDevelopment balanceDevelopment;

    public AccountGroupBalanceGraphFragment()
    {
        // required empty constructor
    }

    public static AccountGroupBalanceDevelopmentGraphCanvas getGraphCanvas(AccountGroupBalanceGraphFragment fragment)
    {
        return fragment.graphCanvas;
    }

    public static AccountGroupGraphAdapter getAdapter(AccountGroupBalanceGraphFragment fragment)
    {
        return fragment.adapter;
    }

    public static AccountGroupBalanceDevelopment getBalanceDevelopment(AccountGroupBalanceGraphFragment fragment)
    {
        return fragment.balanceDevelopment;
    }

    public static void showBalanceDevelopment(AccountGroupBalanceGraphFragment fragment)
    {
        fragment.graphCanvas.setAccountGroupBalanceDevelopment(fragment.balanceDevelopment);
    }

    public static FrameLayout getGraphCanvasWrapper(AccountGroupBalanceGraphFragment fragment)
    {
        return fragment.graphCanvasWrapper;
    }

    public static void reloadBalance(AccountGroupBalanceGraphFragment fragment)
    {
        fragment.reload();
    }

    /**
     * Returns the value it stores, so a caller can assign it and use it in one expression.
     */
    public static AccountGroupBalanceDevelopment setBalanceDevelopment(AccountGroupBalanceGraphFragment fragment, AccountGroupBalanceDevelopment development)
    {
        fragment.balanceDevelopment = development;
        return development;
    }

    public static void showRequestError(AccountGroupBalanceGraphFragment fragment, RequestResult result, View view, View.OnClickListener listener)
    {
        fragment.handleError(result, view, listener);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Acts only when the fragment becomes visible: with nothing cached it requests the data,
        // otherwise it hands the cached development to the canvas without a server round trip.
        if (!hidden)
        {
            if (balanceDevelopment == null)
            {
                reload();
            }
            else
            {
                graphCanvas.setAccountGroupBalanceDevelopment(balanceDevelopment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_group_development_graph,
                null);
        bindStatusLayout(view);

        graphCanvas = (AccountGroupBalanceDevelopmentGraphCanvas) view.findViewById(R.id.GraphCanvas);
        graphCanvasWrapper = (FrameLayout) view.findViewById(R.id.GraphCanvasWrapper);
        graphView = (RelativeLayout) view.findViewById(R.id.graphView);
        // inflateTracker receives the surrounding layout and the wrapper, so both lookups have to
        // come before this call.
        graphCanvas.inflateTracker(graphView, graphCanvasWrapper);
        graphCanvas.setOnTouchListener(new TouchForwardListener(this));

        warningView = view.findViewById(R.id.activity_account_overview_info_warning);
        warningView.setOnClickListener(new DisclaimerDialogListener(this));

        // The adapter must exist before reload runs, because reload starts with adapter.reset()
        // and a null adapter would throw a NullPointerException there.
        adapter = new AccountGroupGraphAdapter(inflater);
        reload();

        return view;
    }

    public void updateWarningVisibility()
    {
        // The warning is visible only while the adapter has at least one row; at zero it is set to
        // GONE, which also frees its layout space.
        if (adapter.getCount() > 0)
        {
            warningView.setVisibility(View.VISIBLE);
        } else
        {
            warningView.setVisibility(View.GONE);
        }
    }

    public final void reload()
    {
        // Clearing the adapter first means the warning checks below see the emptied adapter, not
        // rows left over from an earlier load.
        adapter.reset();
        updateWarningVisibility();
        updateWarningVisibility();

        /* Send request */

        statusLayout.showLoading(graphCanvasWrapper, getString(R.string.common_waitdialog_message));

        // From the first day of the month two months back until now
        Calendar c = GregorianCalendar.getInstance();
        // toDate is taken before the calendar is changed, so it keeps the current moment as the
        // end of the range.
        Date toDate = c.getTime();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Example: on day 17 of the fifth month, setting day 1 gives day 1 of the fifth month, and
        // adding -2 months gives day 1 of the third month. In the first or second month the add
        // carries into the previous year, so the second month becomes the twelfth month of the
        // year before.
        c.add(Calendar.MONTH, -2);
        Date fromDate = c.getTime();

        AccountService service = AccountService.getInstance();
        BalanceLoadCallback accountOverviewCallback = new BalanceLoadCallback(this, this, graphCanvasWrapper, true);

        // Requires a selected account group in the session and an active user; if either is null
        // the call throws before the old request is cancelled.
        String selectedGroupId = AppSession.getInstance().selectedAccountGroup.groupId;
        String fromDateString = Formats.formatDateOnly(fromDate);
        String toDateString = Formats.formatDateOnly(toDate);
        String userId = UserManager.getInstance().getActiveUser().getUserId();

        // Cancels whatever request the shared service still holds in balanceRequest before that
        // field is replaced, so repeated reloads never leave an older request tracked there.
        service.cancelRequest(service.balanceRequest);
        service.balanceRequest = new AccountGroupBalanceRequest(service, accountOverviewCallback, selectedGroupId);
        // The path carries the user ID and both formatted dates, in the form
        // AccountGroupBalanceSumGraph/READ/user/from/to; the group ID is passed to the request
        // object instead.
        service.balanceRequest.execute(String.format("AccountGroupBalanceSumGraph/READ/%s/%s/%s", userId, fromDateString, toDateString));
    }
}
