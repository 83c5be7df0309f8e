/*
 * Lists the payments of one folder in a PaymentFolderFragment and turns the fragment's callbacks
 * into navigation. onCreate adds the fragment for the PAYMENT_FOLDER extra once. The refresh menu
 * item and onPaymentsReset both reload the list through refreshContent2, and the search item opens
 * a PaymentApprovalFragment dialog that shares the fragment's adapter and listeners. onBackPressed
 * first unwinds the fragment's approving state, then its selection, and only then leaves. Picking
 * a payment opens PaymentDetailsActivity, and signing results go to the confirmation screen or the
 * hybrid browser.
 */
package com.lorbelio.business.mobile.ui.paymentoverview;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.base.BankApplication;
import actioncenter.ActionCenterAction;
import app.payment.model.Payment;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.screenshot2.BaseActivity;
import app.search.SearchDialogLauncher;
import app.payment.overview.PaymentFolderFragment;
import app.payment.overview.PaymentApprovalFragment;
import app.payment.overview.PaymentSelectedListener;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.HybridHelper;
import app.widget.list.LoadMoreSectionAdapter;
import app.search.dialog.SearchDialog;
import app.search.dialog.SearchDialogFragment;
import app.core.marker.RuntimeMarker;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;

import java.util.Date;

import org.json.JSONObject;

/**
 * Activity for the Payments module
 */
@RuntimeMarker
public class PaymentFolderContentActivity extends BaseActivity implements PaymentFolderFragment.SelectionCountListener, PaymentSelectedListener, FragmentResultListener {
    /**
     * Set only when the intent has an ADMINISTRATION_TYPE extra; passed on to the payment details
     * screen and the hybrid browser.
     */
    public ActionCenterAction administrationType;

    @Override
    public String getScreenTitle() {
        // The title is empty.
        return "";
    }

    @Override
    public void refreshContent() {
        // Only logs the screen; reloading is done by refreshContent2.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.OVERVIEW);
    }

    public final void refreshContent2() {
        // Analytics tracking
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.REFRESH);

        // Refresh payments list
        PaymentFolderFragment fragment = (PaymentFolderFragment) getSupportFragmentManager().findFragmentByTag(PaymentFolderFragment.TAG);
        // When the fragment is not attached, nothing is reloaded, but the REFRESH event has still
        // been logged.
        if (fragment != null) {
            fragment.loadMore();
        }
    }

    @Override
    public void onFragmentResult(Fragment fragment, SignOperation operation, JSONObject postData, String target) {
        // Same choice as in PaymentDetailsActivity: the native confirmation screen in demo
        // mode, otherwise the hybrid browser with postData, which must then be
        // non-null.
        if(BankApplication.instance.getSessionManager().demoMode) {
            Bundle bundle = new Bundle();
            bundle.putString("SIGN_CONFIRM_TITLE", getString(operation.titleResId));
            bundle.putString("SIGN_CONFIRM_TEXT", getString(operation.messageResId));
            bundle.putString("SIGN_CONFIRM_SUB_TEXT", "");
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();

            bundle.putString("WEB_TITLE", getString(operation.titleResId));
            bundle.putSerializable("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
            bundle.putString("WEB_HTTP_POST_DATA", postData.toString());
            bundle.putString("WEB_BLANK_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime());
            bundle.putString("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/" + target);
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            // Passed on even when null, whereas onPaymentSelected adds it only when set.
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);
            AppUtils.startActivityWithExtras(this, HybridBrowserPhoneActivity.class, bundle);

        }
    }

    @Override
    public void onBackPressed() {

        // Check payment fragment state
        PaymentFolderFragment paymentsFragment = (PaymentFolderFragment) getSupportFragmentManager().findFragmentByTag(PaymentFolderFragment.TAG);
        // Back is used up in two stages before the activity leaves: first it ends approval mode,
        // then it clears any selection.
        if (paymentsFragment != null) {
            // In approval mode, back leaves that mode, shows the status view over the list and
            // re-enables the bottom button, and the activity stays open.
            if (paymentsFragment.approving) {
                paymentsFragment.approving = false;
                paymentsFragment.showStatusView(paymentsFragment.listView);
                paymentsFragment.bottomButton.setEnabled(true);
                return;
            }

            // With, for example, two payments selected, back clears the selection and sets the
            // bottom button text back to authorise; the next back press then reaches the normal
            // exit below.
            if (paymentsFragment.adapter.selectedItems.size() > 0) {
                paymentsFragment.showContent();
                paymentsFragment.adapter.clearSelection();
                paymentsFragment.bottomButton.setText(paymentsFragment.getString(R.string.common_authorise));
                return;
            }
        }

        // The same exit as in PaymentDetailsActivity: the back animation when useAltOnBack is set,
        // otherwise the default handling.
        if (useAltOnBack) {
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are checked first because getExtras returns null when the intent carries
        // none; in that case administrationType stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ADMINISTRATION_TYPE"))
            administrationType = (ActionCenterAction) getIntent().getSerializableExtra("ADMINISTRATION_TYPE");

        // Create new fragment
        if (savedInstanceState == null) {
            // Get extra intent data
            Payment paymentFolder = (Payment) getIntent().getSerializableExtra("PAYMENT_FOLDER");

            // Create fragment
            PaymentFolderFragment fragment = PaymentFolderFragment.newInstance(paymentFolder);

            // Start new fragment without transition animation
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.setTransition(0);
            // The tag lets refreshContent2, onBackPressed and the search item find the fragment
            // later; the instance restored on recreation keeps the same tag.
            trans.add(android.R.id.content, fragment, PaymentFolderFragment.TAG);
            trans.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.payment_overview_menu, menu);
        // The items from payment_overview_menu are added before the superclass adds its own, and
        // the superclass's return value decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_compat_item_search) {

            // Analytics tracking
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.SEARCH);
            PaymentFolderFragment fragment = (PaymentFolderFragment) getSupportFragmentManager().findFragmentByTag(PaymentFolderFragment.TAG);
            // Search does nothing while the fragment is approving or not attached.
            if (fragment != null && !fragment.approving) {
                SearchDialogLauncher launcher = ((BaseActivity) fragment.getActivity()).getSearchLauncher();
                Activity activity = fragment.getActivity();
                FragmentManager fragmentManager = fragment.getFragmentManager();
                LoadMoreSectionAdapter adapter = fragment.adapter;
                SearchDialog.ResultCallback itemClickListener = fragment.contentListener;
                String hint = fragment.getString(R.string.payment_folder_search_placeholder);
                String acceptSelectionText = fragment.getString(R.string.common_authorise_selected);
                // The dialog is given a single item type, 0.
                int[] itemTypes = {0};
                SearchDialog.ServerSearchHandler searchListener = fragment.folderListener;
                SearchDialogFragment.LabelFormatter selectionListener = fragment.selectionListener;
                Payment paymentFolder = fragment.getFolder();

                // Close a search dialog that is still open
                SearchDialog previousDialog = launcher.searchDialog;
                // The old dialog is cancelled before the launcher's reference is replaced, so it
                // does not stay open behind the new one.
                if (previousDialog != null) {
                    previousDialog.cancel();
                }

                PaymentApprovalFragment searchDialogFragment = new PaymentApprovalFragment();
                Bundle bundle = new Bundle();
                // Simple search is off, while live filtering and server search are on; the folder
                // is also passed in the arguments.
                bundle.putBoolean("SHOW_SIMPLE_SEARCH", false);
                bundle.putString("TEXT_SEARCH_HINT", hint);
                bundle.putString("TEXT_SEARCH_ACCEPT_SELECTION", acceptSelectionText);
                bundle.putIntArray("ITEM_TYPE", itemTypes);
                bundle.putBoolean("ENABLE_LIVE_SEARCH", true);
                bundle.putBoolean("ENABLE_SERVER_SEARCH", true);
                bundle.putSerializable("PAYMENT_FOLDER", paymentFolder);
                searchDialogFragment.setArguments(bundle);
                // The launcher now holds the new dialog, and the following lines configure it
                // through that reference before it is shown.
                launcher.searchDialog = searchDialogFragment;

                SearchDialog searchDialog = launcher.searchDialog;
                searchDialog.baseAdapter = adapter;
                // The dialog shares the fragment's adapter and whether it loads more.
                searchDialog.typeSelectionShown = adapter.loading;
                // Item clicks go to the fragment's contentListener and server searches go to its
                // folderListener, while selectionListener formats the labels.
                searchDialog.callback = itemClickListener;
                searchDialog.serverSearchHandler = searchListener;
                ((SearchDialogFragment) searchDialog).setLabelFormatter(selectionListener);

                // Only show the dialog while the hosting activity is alive
                if (activity != null && !activity.isFinishing()) {
                    DialogFragment dialog = launcher.searchDialog;

                    // Shown with the fragment's FragmentManager under the tag "dialog".
                    dialog.show(fragmentManager, "dialog");
                }
            }
        } else if (item.getItemId() == R.id.actionbar_compat_item_refresh) {
            // Refresh logs a REFRESH event and reloads the folder through the fragment.
            refreshContent2();
        }

        // Both handled items still fall through to the superclass, and its return value is what
        // this method returns.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onLimitReached() {
        // Do nothing
    }

    @Override
    public void onSelectionCountChanged(int count) {

    }

    @Override
    public void onPaymentSelected(Payment payment, Payment paymentFolder) {
        Bundle bundle = new Bundle();
        // ADMINISTRATION_TYPE is added only when set, while PAYMENT and PAYMENT_FOLDER are always
        // passed to the details screen, which reads them in its onCreate.
        if(administrationType!=null) {
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);
        }
        bundle.putSerializable("PAYMENT", payment);
        bundle.putSerializable("PAYMENT_FOLDER", paymentFolder);
        AppUtils.startActivityWithExtras(this, PaymentDetailsActivity.class, bundle);
    }

    @Override
    public void onPaymentsReset() {
        // When the payments are reset, the list is reloaded the same way as with the refresh menu
        // item, including the REFRESH event.
        refreshContent2();
    }
}
