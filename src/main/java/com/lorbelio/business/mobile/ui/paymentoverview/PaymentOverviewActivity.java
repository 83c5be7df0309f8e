/*
 * Shows payments in two swiped tabs: the first lists payments awaiting authorisation and the
 * second lists future payments, both built by the nested pager adapter. The activity listens for
 * events from those tab fragments. It opens details or folder screens for a chosen payment, locks
 * the tabs while first-tab items are selected, reloads the visible tab on reset, and starts
 * signing when a fragment reports a result. The optional administration type from the launching
 * intent is shared by the adapter, the analytics calls and every screen started from here. The
 * search menu item and the back key both look up the live tab fragments through the adapter and
 * act on their fields directly.
 */
package com.lorbelio.business.mobile.ui.paymentoverview;

import app.util.AppUtils;
import app.base.BankApplication;
import actioncenter.ActionCenterAction;
import app.common.base.DialogErrorType;
import app.payment.model.Payment;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.screenshot2.BaseActivity;
import app.payment.overview.ApproveListFragment;
import app.payment.overview.PaymentFutureList;
import app.payment.overview.PageChangeListener;
import app.payment.overview.PaymentOverviewFragment;
import app.payment.overview.PaymentOverviewFragment2;
import app.payment.overview.PaymentSelectedListener;
import app.search.SearchDialogLauncher;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.HybridHelper;
import app.widget.list.LoadMoreSectionAdapter;
import app.search.dialog.SearchDialog;
import app.search.dialog.SearchDialogFragment;
import app.core.marker.RuntimeMarker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;
import com.lorbelio.business.widget.viewpager.ExtendedViewPager;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Payment overview activity containing both the for-authorisation and the future payments tabs
 */
@RuntimeMarker
public class PaymentOverviewActivity extends BaseActivity implements PaymentSelectedListener, PaymentOverviewFragment.SelectionCallback, FragmentResultListener {
    /**
     * Set in onCreate; the tab strip is bound to it, and its current item decides which fragment
     * search and refresh act on.
     */
    public ExtendedViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Looked up with instantiateItem, which returns the fragment already attached for a position
     * rather than building a new one each time.
     */
    public PaymentPagerAdapter pagerAdapter;
    /**
     * Null when the intent has no administration type extra; null selects the payment-overview
     * analytics section and enables tab locking in onItemsSelected.
     */
    public ActionCenterAction administrationType;

    @Override
    public String getScreenTitle() {
        return getString(R.string.payment_overview_title);
    }

    /**
     * Tracking function
     */
    @Override
    public void refreshContent() {
        // The same null check on the administration type recurs in the search and refresh tracking
        // below, with the same choice of section.
        if (administrationType == null) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.OVERVIEW, ActionName.NONE);
        }
        else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.PAYMENT_OVERVIEW, ActionName.OVERVIEW);
        }
    }

    @Override
    public void onBackPressed() {
        // Position 0 is always a PaymentOverviewFragment (see getItem), so the cast below holds.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        if (fragment != null) {
            // the first tab consumes back first: it ends a pending approval or clears the selection
            PaymentOverviewFragment f = (PaymentOverviewFragment) fragment;
            // Back is consumed only if the first tab ended an approval or cleared a selection.
            // Otherwise the activity closes.
            boolean handled = true;
            // The approving flag is checked before the selection, so one back press ends an
            // approval without also clearing the selection.
            if (f.approving) {
                f.approving = false;
                // This shows the payment list again and re-enables the right button that the
                // approval turned off.
                f.showStatusView(f.listView);
                f.contentController.bottomBar.setEnableRightButton(true);
            } else if (f.adapter.hasSelection()) {
                f.showContent();
                f.trackCancelSelection();
                f.adapter.clearSelection();
            } else {
                handled = false;
            }
            if (handled) {
                return;
            }
        }
        // When neither case applies, the inherited useAltOnBack flag chooses between the default
        // back handling and a finish with the back animations.
        if (useAltOnBack) {
            super.onBackPressed();
        } else {
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_overview);
        // The extra is read only when present, so administrationType stays null for launches
        // without it.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ADMINISTRATION_TYPE")) {
            administrationType = (ActionCenterAction) getIntent().getSerializableExtra("ADMINISTRATION_TYPE");
        }
        //initialise viewpager
        pagerAdapter = new PaymentPagerAdapter(this, getSupportFragmentManager(), administrationType);
        viewPager = (ExtendedViewPager) findViewById(R.id.payment_overview_view_pager);
        // With two pages, a limit of 1 keeps both tab fragments alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(app.util3.AppUtils.dpToPx(10.0F));
        viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_background));
        viewPager.setAdapter(pagerAdapter);
        // The adapter must be set before the tab strip is bound to the pager, since the strip
        // reads its titles from the adapter.
        viewPager.setCurrentItem(0, true);
        //initialise pager tabstrip
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab_strip);
        tabStrip.setViewPager(viewPager);
        // The page change listener is given to the tab strip, which forwards page events from the
        // pager it was bound to.
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        //initialise bottom actionbar
        getActionBarHelper().bottomBar = (ActionBarBottom) findViewById(R.id.actionbar_compat_bottom);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.payment_overview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens a dialog for whichever tab is visible; other menu items fall straight
        // through to the superclass.
        if (item.getItemId() == R.id.actionbar_compat_item_search) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null) {
                if (fragment instanceof PaymentOverviewFragment) {
                    if (administrationType == null) {
                        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.SEARCH);
                    }
                    else {
                        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.PAYMENT_OVERVIEW, ActionName.SEARCH);
                    }
                    PaymentOverviewFragment f = (PaymentOverviewFragment) fragment;
                    if (f.getActivity() != null) {
                        SearchDialogLauncher holder = ((BaseActivity) f.getActivity()).getSearchLauncher();
                        Activity activity = f.getActivity();
                        FragmentManager fragmentManager = f.getFragmentManager();
                        LoadMoreSectionAdapter adapter = f.adapter;
                        SearchDialog.ResultCallback rowHandler = f.rowHandler;
                        String hint = f.getString(R.string.payment_overview_search_placeholder);
                        String acceptSelection = f.getString(R.string.common_authorise_selected);
                        // The first tab's search shows item types 0 and 2, while the future tab's
                        // search below passes only type 0.
                        int[] itemTypes = {0, 2};
                        SearchDialog.ServerSearchHandler refreshHandler = f.refreshHandler;
                        SearchDialogFragment.LabelFormatter fetchHandler = f.fetchHandler;
                        // only one search dialog is open at a time
                        SearchDialog previous = holder.searchDialog;
                        // Any earlier dialog kept by the launcher is cancelled before the launcher
                        // is pointed at the new one.
                        if (previous != null) {
                            previous.cancel();
                        }
                        ApproveListFragment dialog = new ApproveListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("SHOW_SIMPLE_SEARCH", true);
                        bundle.putString("TEXT_SEARCH_HINT", hint);
                        bundle.putString("TEXT_SEARCH_ACCEPT_SELECTION", acceptSelection);
                        bundle.putIntArray("ITEM_TYPE", itemTypes);
                        bundle.putBoolean("ENABLE_LIVE_SEARCH", true);
                        bundle.putBoolean("ENABLE_SERVER_SEARCH", true);
                        // Arguments are attached before the dialog is stored and shown, so they
                        // are in place when the fragment reads them.
                        dialog.setArguments(bundle);
                        holder.searchDialog = dialog;
                        SearchDialog searchDialog = holder.searchDialog;
                        searchDialog.baseAdapter = adapter;
                        // The type selection is shown only while the shared list adapter reports
                        // that it is loading.
                        searchDialog.typeSelectionShown = adapter.loading;
                        searchDialog.callback = rowHandler;
                        searchDialog.serverSearchHandler = refreshHandler;
                        ((SearchDialogFragment) searchDialog).setLabelFormatter(fetchHandler);
                        // Showing is skipped when the activity is finishing, but the new dialog is
                        // still kept as the launcher's current one.
                        if (activity != null && !activity.isFinishing()) {
                            holder.searchDialog.show(fragmentManager, "dialog");
                        }
                    }
                } else if (fragment instanceof PaymentOverviewFragment2) {
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FUTURE, ActionName.SEARCH);
                    PaymentOverviewFragment2 f = (PaymentOverviewFragment2) fragment;
                    if (f.getActivity() != null) {
                        SearchDialogLauncher holder = ((BaseActivity) f.getActivity()).getSearchLauncher();
                        Activity activity = f.getActivity();
                        FragmentManager fragmentManager = f.getFragmentManager();
                        LoadMoreSectionAdapter adapter = f.adapter;
                        SearchDialog.ResultCallback selectionListener = f.selectionListener;
                        String hint = f.getString(R.string.payment_overview_search_future_placeholder);
                        int[] itemTypes = {0};
                        SearchDialog.ServerSearchHandler rowListener = f.rowListener;
                        SearchDialog previous = holder.searchDialog;
                        if (previous != null) {
                            previous.cancel();
                        }
                        PaymentFutureList dialog = new PaymentFutureList();
                        Bundle bundle = new Bundle();
                        // The simple search is turned off here, unlike the first tab's dialog, and
                        // no accept-selection text is passed.
                        bundle.putBoolean("SHOW_SIMPLE_SEARCH", false);
                        bundle.putString("TEXT_SEARCH_HINT", hint);
                        bundle.putIntArray("ITEM_TYPE", itemTypes);
                        bundle.putBoolean("ENABLE_LIVE_SEARCH", true);
                        bundle.putBoolean("ENABLE_SERVER_SEARCH", true);
                        dialog.setArguments(bundle);
                        holder.searchDialog = dialog;
                        SearchDialog searchDialog = holder.searchDialog;
                        searchDialog.baseAdapter = adapter;
                        searchDialog.typeSelectionShown = adapter.loading;
                        searchDialog.callback = selectionListener;
                        searchDialog.serverSearchHandler = rowListener;
                        if (activity != null && !activity.isFinishing()) {
                            holder.searchDialog.show(fragmentManager, "dialog");
                        }
                    }
                }
            }
        }
        // The superclass result is returned even after a search dialog was opened here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentResult(Fragment fragment, SignOperation op, JSONObject json, String tag) {
        Bundle b = new Bundle();
        // In demo mode, a native confirmation screen opens. Otherwise the
        // hybrid browser signs, using the fragment's JSON as POST data.
        if (BankApplication.instance.getSessionManager().demoMode) {
            // The title and message come from the operation's string resources, so both resource
            // ids must be valid.
            b.putString("SIGN_CONFIRM_TITLE", getString(op.titleResId));
            b.putString("SIGN_CONFIRM_TEXT", getString(op.messageResId));
            b.putString("SIGN_CONFIRM_SUB_TEXT", "");
            b.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(op, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, b);
        } else {
            b.putString("WEB_TITLE", getString(op.titleResId));
            b.putSerializable("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
            // In this branch the JSON is serialised as POST data, so a null json would fail here.
            b.putString("WEB_HTTP_POST_DATA", json.toString());
            // The blank URL ends with the current epoch milliseconds, so each call yields a
            // different URL.
            b.putString("WEB_BLANK_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime());
            // The shown URL is the private apps server URL plus "/BHS/" and the fragment's tag.
            b.putString("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/" + tag);
            // The start screen is null when the intent lacks that extra.
            b.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(op, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            // The administration type travels on to the hybrid browser; in the demo branch it is
            // not passed.
            b.putSerializable("ADMINISTRATION_TYPE", administrationType);
            AppUtils.startActivityWithExtras(this, HybridBrowserPhoneActivity.class, b);
        }
    }

    /**
     * Opens {@link PaymentFolderContentActivity} for a folder, otherwise {@link PaymentDetailsActivity}
     */
    @Override
    public void onPaymentSelected(Payment payment, Payment mergePayment) {
        Payment.PaymentType type = payment.type;
        // Folders open their contents screen, BGC payments only show an error dialog, and every
        // other type opens the details screen.
        if (type == Payment.PaymentType.FOLDER) {
            Bundle extras = new Bundle();
            extras.putSerializable("ADMINISTRATION_TYPE", administrationType);
            extras.putSerializable("PAYMENT_FOLDER", payment);
            // The folder payment itself is passed as an extra, with the administration type, so
            // the folder screen knows which folder to list.
            AppUtils.startActivityWithExtras(this, PaymentFolderContentActivity.class, extras);
        } else if (type == Payment.PaymentType.BGC) {
            getFlowController().showErrorEnum(DialogErrorType.SWEDISH_FOLDER_NO_DETAILS);
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("ADMINISTRATION_TYPE", administrationType);
            extras.putSerializable("PAYMENT", payment);
            AppUtils.startActivityWithExtras(this, PaymentDetailsActivity.class, extras);
        }
    }

    @Override
    public void onItemsSelected(ArrayList<Payment> payments) {
        // Tab locking applies only without an administration type; with one, selections leave the
        // pager unchanged.
        if (administrationType == null) {
            // With any payment selected, swiping and tab taps are disabled so the selection stays
            // on the first tab; an empty list unlocks both.
            if (payments.size() > 0) {
                tabStrip.setEnabled(false);
                viewPager.setPagingEnabled(false);
                // The pager's content is also scrolled back to its origin when the lock is set.
                viewPager.scrollTo(0, 0);
            }
            else {
                tabStrip.setEnabled(true);
                viewPager.setPagingEnabled(true);
            }
        }
    }

    @Override
    public void onClearSelection() {
        // This callback only shows the maximum-selection-reached error dialog; it does not change
        // any selection itself.
        getFlowController().showErrorEnum(DialogErrorType.PAYMENT_OVERVIEW_MAX_SELECTION_REACHED);
    }

    @Override
    public void onPaymentsReset() {
        // Only the visible tab is reloaded, and it is found the same way as in the search handler.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (fragment != null) {
            if (fragment instanceof PaymentOverviewFragment) {
                if (administrationType == null) {
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.REFRESH);
                }
                else {
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.PAYMENT_OVERVIEW, ActionName.REFRESH);

                }
                PaymentOverviewFragment f = (PaymentOverviewFragment) fragment;
                // A fragment that is no longer attached to an activity is skipped, so no reload
                // starts without a host.
                if (f.getActivity() != null) {
                    f.loadMorePayments();
                }
            } else if (fragment instanceof PaymentOverviewFragment2) {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FUTURE, ActionName.REFRESH);
                PaymentOverviewFragment2 f = (PaymentOverviewFragment2) fragment;
                if (f.getActivity() != null) {
                    // The future tab reloads through its own loadMore method, while the first tab
                    // uses loadMorePayments.
                    f.loadMore();
                }
            }
        }
    }

/**
 * Pager adapter for using ViewPager in Payment Overview activity
 */

    public static class PaymentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The adapter uses this context only to resolve tab titles.
         */
        public Context context;
        /**
         * Passed only to the first tab's fragment arguments; the second tab never receives it.
         */
        public ActionCenterAction administrationType;

        public PaymentPagerAdapter(Context c, FragmentManager fm, ActionCenterAction administrationType) {
            super(fm);
            context = c;
            this.administrationType = administrationType;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // Positions 0 and 1 get titles; any other position returns an empty string.
            switch (pos) {
                case 0:
                    return context.getString(R.string.common_for_authorisation);
                case 1:
                    return context.getString(R.string.payment_overview_toggle_future_payments);
            }
            return "";
        }

        @Override
        public Fragment getItem(int pos) {
            // Each call builds a new fragment; the pager calls this only when no fragment exists
            // yet for the position, and the activity looks fragments up through instantiateItem.
            if (pos == 0) {
                Fragment fragment = new PaymentOverviewFragment();
                Bundle args = new Bundle();
                args.putSerializable("ADMINISTRATION_TYPE", administrationType);
                fragment.setArguments(args);
                return fragment;
            } else {
                // Every position other than 0 gets the future-payments fragment, which is built
                // without arguments.
                return new PaymentOverviewFragment2();
            }
        }

        @Override
        public int getCount() {
            // Fixed at two tabs, which matches the positions handled in getPageTitle and getItem.
            return 2;
        }
    }
}
