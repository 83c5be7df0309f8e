/*
 * Lists the users for one administration action, given as the ADMINISTRATION_TYPE extra, in an
 * ActionCenterUserListFragment that gets all of the intent extras as arguments. Without that
 * extra, the activity goes home. The search item opens a SearchDialog fed with the fragment's user
 * list adapter and load listener. Overview and search tracking both go through
 * trackAdministrationAction, which maps the action type to a page name. Back finishes the activity
 * unless a list fragment found by tag reports that it allows refresh.
 */
package com.lorbelio.business.mobile.ui.administration;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import actioncenter.ActionCenterAction;

import app.actioncenter.list.ActionCenterElementListFragment;
import app.actioncenter.list.ActionCenterUserListFragment;
import app.currency.dialog.DialogManager;
import app.screenshot2.BaseActivity;
import app.search.dialog.SearchDialog;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.widget.list.LoadMoreSectionAdapter;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;

import app.common.intent.extras.ExtrasUtils;

@RuntimeMarker
public class AdministrationActionUserListActivity extends BaseActivity {

    public ActionCenterAction administrationType;

    @Override
    public String getScreenTitle() {
        if (administrationType != null) {
            // The title resource comes from the action type itself; the title is empty when the
            // extra was missing.
            return getString(administrationType.type.titleRes);
        } else {
            return "";
        }
    }

    @Override
    public void refreshContent() {
        trackAdministrationAction(ActionName.OVERVIEW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("ADMINISTRATION_TYPE")) {

            // The type is read before the saved-state check, so it is set again after recreation,
            // where getScreenTitle and tracking still need it.
            administrationType = (ActionCenterAction)
                    ExtrasUtils.getSerializableExtra(this, "ADMINISTRATION_TYPE");

            if (savedInstanceState != null) {
                // A recreated activity keeps its restored list fragment instead of adding a second
                // one.
                return;
            }

            Fragment fragment = new ActionCenterUserListFragment();
            // The fragment receives every intent extra, the administration type included.
            fragment.setArguments(getIntent().getExtras());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.add(
                    android.R.id.content,
                    fragment,
                    ActionCenterUserListFragment.TAG
            );
            transaction.commit();
        } else {
            // A missing type sends the user home rather than back.
            goHome();
        }
    }

    @Override
    public void onBackPressed() {
        // Forward back pressed to current fragment
        ActionCenterElementListFragment fragment = (ActionCenterElementListFragment)
                getSupportFragmentManager().findFragmentByTag(ActionCenterElementListFragment.TAG);

        // The fragment is looked up under ActionCenterElementListFragment.TAG. When such a
        // fragment exists and allowsRefresh returns true, this method does nothing further;
        // otherwise the activity finishes.
        if (fragment == null ||
                !fragment.allowsRefresh()) {
            // useAltOnBack comes from the base class and picks the slide animations instead of the
            // back pair.
            if (useAltOnBack) {
                super.finishWithAnimation(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_center_new_logon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionbar_compat_item_search) {
            trackAdministrationAction(ActionName.SEARCH);
            ActionCenterUserListFragment fragment = (ActionCenterUserListFragment)
                    getSupportFragmentManager().findFragmentByTag(ActionCenterUserListFragment.TAG);
            // Search needs the list fragment; without it, only the tracking call happens.
            if (fragment != null) {
                // Show search dialog
                DialogManager dialogManager = fragment.getCallbacks();
                Activity activity = fragment.getActivity();
                FragmentManager fragmentManager = fragment.getFragmentManager();
                LoadMoreSectionAdapter adapter = fragment.userListAdapter;
                SearchDialog.ResultCallback loadListener = fragment.userListLoadListener;
                String title = fragment.getString(R.string.common_search);
                int[] selection = {0};
                // Any earlier search dialog is cancelled before a new one takes the shared
                // DialogManager slot.
                if (dialogManager.multiChoiceDialog != null) {
                    dialogManager.multiChoiceDialog.cancel();
                }
                dialogManager.multiChoiceDialog = SearchDialog.newInstance(title, true, selection, true, true);
                dialogManager.multiChoiceDialog.baseAdapter = adapter;
                if (adapter != null) {
                    dialogManager.multiChoiceDialog.typeSelectionShown = adapter.loading;
                }
                dialogManager.multiChoiceDialog.callback = loadListener;
                // Unlike the accounts search, no server search handler is set here.
                dialogManager.multiChoiceDialog.serverSearchHandler = null;
                // The dialog is shown through the fragment's own manager, and only while its
                // activity is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    dialogManager.multiChoiceDialog.show(fragmentManager, "dialog");
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /* Internal Methods */

    public final void trackAdministrationAction(ActionName actionName) {
        // Uses the same ordinal-to-page mapping as the details screen, but reports through
        // trackScreen in the MAIN area with the given action name. Ordinals outside 4 to 7, or a
        // null type, track nothing.
        if (administrationType != null) {
            switch (administrationType.type.ordinal()) {
                case 4:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.ORDER_NEW_LOGON, actionName);
                    break;
                case 5:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.BLOCK_USER, actionName);
                    break;
                case 6:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.UNBLOCK_USER, actionName);
                    break;
                case 7:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.DELETE_USER, actionName);
                    break;
            }
        }
    }
}
