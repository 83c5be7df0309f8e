package com.lorbelio.business.mobile.ui.communication.notification;

import app.core.marker.RuntimeMarker;
import app.currency.dialog.MessageIdsBuilder;
import app.notification.inbox.NotificationFilterFragment;
import app.notification.inbox.NotificationListFragment;
import app.notification.inbox.NotificationListener;
import app.notification.inbox.NotificationInboxFragment;
import app.notifications.NotificationListItem;
import app.notifications.NotificationTypeItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;
import android.support.v4.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import app.base.BaseActivity;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;

import java.util.ArrayList;

/**
 * The main activity of the notifications inbox
 */
@RuntimeMarker
public class NotificationActivity extends BaseActivity implements NotificationListener {

    // Memory
    public boolean inCategoryView = false;
    /**
     * Set when an unread notification is opened or a selection is cleared. Each sort toggle passes
     * it on to the fragment being shown and then resets it. It also makes back reset the filter.
     */
    public boolean needsRefresh = false;

    @Override
    public String getScreenTitle() {
        return getString(R.string.communication_notification_title);
    }

    @Override
    public void refreshContent() {
        // Each call records two events: the overview page and the in-inbox page.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                SectionName.NOTIFICATION,
                PageName.OVERVIEW,
                ActionName.NONE);

        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                SectionName.NOTIFICATION,
                PageName.IN_INBOX,
                ActionName.NONE);
    }

    /**
     * Expects a logged-in user, because the active user's security agreement ID is read without
     * any check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies notification_container and the bottom action bar that are looked up
        // below.
        setContentView(R.layout.activity_notification);

        // Retrieve security agreement ID of the logged in user
        String securityAgreementId = UserManager.getInstance().getActiveUser().getSecurityAgreementId();

        // Store security agreement ID in the down/uploader object
        MessageIdsBuilder.getInstance().setSecurityAgreementId(securityAgreementId);

        // init with notification list
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            NotificationListFragment listFragment = new NotificationListFragment();
            transaction.add(R.id.notification_container, listFragment, NotificationListFragment.TAG);
            transaction.setTransitionStyle(0);
            transaction.commit();
        }

        // Enable bottom action bar
        getActionBarHelper().bottomBar = (ActionBarBottom) findViewById(R.id.actionbar_compat_bottom);
        getActionBarHelper().bottomBar.setRightButtonText(getString(R.string.communication_notification_delete_selected));
    }

    /**
     * Request code 1234 belongs to onItemSelected. RESULT_OK means the notification was deleted,
     * so the whole list is refreshed. RESULT_CANCELED with data means it was marked read, so only
     * that row changes. Any other code is ignored, including the -2 that the details screen sets
     * as its default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Presently the we get a callback from the detail view if a notification gets deleted or read so
        // the list views can be updated

        // Retrieve latest view
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(NotificationListFragment.TAG);
        if (fragment != null && fragment instanceof NotificationListFragment) {
            if (requestCode == 1234 && resultCode == RESULT_OK) {
                android.widget.Toast.makeText(this, getString(R.string.communication_center_notification_deleted_confirmation), android.widget.Toast.LENGTH_SHORT).show();
                ((NotificationListFragment) fragment).refreshList();
            } else if (requestCode == 1234 && resultCode == RESULT_CANCELED && data != null) {
                Bundle dataBundle = data.getExtras();

                NotificationListFragment notifFragment = (NotificationListFragment) fragment;
                // -1 means no position came back with the result.
                long position = dataBundle.getLong("NOTIFICATION_LIST_POSITION", -1);
                if (position != -1 && position < notifFragment.adapter.getCount()) {
                    NotificationListItem listItem = (NotificationListItem) notifFragment.adapter.getItem((int) position);
                    // The row is marked read in place and the adapter is notified, so the row
                    // redraws without reloading the list.
                    listItem.readMark = true;
                    notifFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * onBackPressed() processing to handle the back action
     */
    @Override
    public void onBackPressed() {

        // Retrieve latest view(s)
        NotificationListFragment fragment = (NotificationListFragment) getSupportFragmentManager().findFragmentByTag(NotificationListFragment.TAG);
        NotificationFilterFragment filterFragment = (NotificationFilterFragment) getSupportFragmentManager().findFragmentByTag(NotificationFilterFragment.TAG);
        NotificationInboxFragment overviewFragment = (NotificationInboxFragment) getSupportFragmentManager().findFragmentByTag(NotificationInboxFragment.TAG);

        // Order matters. The overview fragment's selection is cleared first, then the list's
        // selection, and only if neither had a selection does back actually navigate.
        boolean consumedEvent = false;

        // Check if the overview fragment is added to the activity
        if (overviewFragment != null) {
            // Check weather we're in selection mode
            boolean inSelectionMode = overviewFragment.adapter.selectedItems.size() > 0;
            if (inSelectionMode) {
                // If yes, we leave selection mode and keep the whole list
                overviewFragment.showContent();
                overviewFragment.adapter.clearSelection();

                // If in selection mode we consume the back action, thus consumedEvent = true
                consumedEvent = true;

                // Send stats
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.CANCEL_SELECTION);
            }

            if (consumedEvent) {
                return;
            }
        }

        // Check if NotificationListFragment is added and not hidden
        if (fragment != null && fragment.isAdded() && !fragment.hidden) {

            // Check weather we're in selection mode
            boolean inSelectionMode = fragment.adapter.selectedItems.size() > 0;

            if (inSelectionMode) {
                // If yes, we leave selection mode and keep the whole list
                fragment.showContent();
                fragment.adapter.clearSelection();

                // If in selection mode we consume the back action, thus consumedEvent = true
                consumedEvent = true;

                // Send stats
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.CANCEL_SELECTION);
            }

            if (consumedEvent) {
                return;
            }
        }

        // Leaving a category view after something changed resets the filter before returning to
        // it.
        if (overviewFragment != null && needsRefresh) {
            // Force filter to reset
            filterFragment.reloadNotifications();
        }

        if (useAltOnBack) {
            super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
        } else {
            // standard back
            super.onBackPressed();
        }

        // The title is set again after navigating back, because onMessageStatsLoaded had replaced
        // it with the category title.
        setTitle(getScreenTitle()); // Refresh title
    }

    //==============================================================================================
    // INTERFACE IMPLEMENTATION
    //==============================================================================================

    @Override
    public void onItemSelected(NotificationListItem notification, long position) {
        // A refresh is needed only when the opened notification was unread, because opening it
        // changes its read state.
        needsRefresh = !notification.readMark;

        // send stats
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.OVERVIEW, ActionName.SHOW_DETAILS);

        Bundle payload = new Bundle();
        payload.putSerializable("NOTIFICATION", notification);
        // The list position goes along with the notification, and the details screen returns it in
        // its result intent so onActivityResult can mark the right row.
        payload.putLong("NOTIFICATION_LIST_POSITION", position);
        AppUtils.startActivityForResult(this, NotificationDetailsActivity.class, payload, 1234);
    }

    @Override
    public void onSelectionUpdated(ArrayList<NotificationListItem> selections) {
        // left empty intentionally
    }

    /**
     * Shows the chosen category. The filter fragment is hidden and an overview fragment is added
     * on top of it, on the back stack, so back returns to the filter. A null category adds the
     * fragment with no arguments.
     */
    @Override
    public void onMessageStatsLoaded(NotificationTypeItem typeItem) {
        // Set title to selected category
        setTitle(typeItem.title);

        // Switch view to activity to notification list
        inCategoryView = true;

        // Retrieve view
        Fragment filter = getSupportFragmentManager().findFragmentByTag(NotificationFilterFragment.TAG);
        String categoryId = typeItem.subtitle;

        // Initialize new notification  view
        Fragment fragment = new NotificationInboxFragment();
        if (categoryId != null) {
            Bundle arguments = new Bundle();
            arguments.putString("NOTIFICATION_SELECTED_CATEGORY", categoryId);
            fragment.setArguments(arguments);
        }

        // Prepare fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.hide(filter);
        transaction.add(R.id.notification_container, fragment, NotificationInboxFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onSelectionCleared() {
        // Marks the views to be refreshed on the next switch
        needsRefresh = true;
    }

    //==============================================================================================
    // LIFECYCLE CALLBACK METHODS
    //==============================================================================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The sort item toggles between the list view and the filter view. Whichever fragment is
        // missing is added, and the other one is hidden if it exists.
        if (item.getItemId() == R.id.actionbar_compat_item_sort) {

            // send stats
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.SORT);

            // Retrieve views
            NotificationListFragment lFragment = (NotificationListFragment) getSupportFragmentManager().findFragmentByTag(NotificationListFragment.TAG);
            NotificationFilterFragment fFragment = (NotificationFilterFragment) getSupportFragmentManager().findFragmentByTag(NotificationFilterFragment.TAG);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // 1 = add operation
            if (inCategoryView) {
                // Switch to list view
                if (lFragment == null) {
                    // List not added yet, so we add it
                    NotificationListFragment newListFragment = new NotificationListFragment();
                    if (fFragment != null) {
                        transaction.hide(fFragment);
                    }
                    transaction.add(R.id.notification_container, newListFragment, NotificationListFragment.TAG);
                } else if (fFragment == null) {
                    // Filter not added yet, so add the list
                    transaction.add(R.id.notification_container, lFragment, NotificationListFragment.TAG);
                } else {
                    // Standard animation between views
                    transaction.hide(fFragment);
                    transaction.show(lFragment);

                    // Check weather we need to do a refresh
                    if (needsRefresh) {
                        // The refresh is handed to the list fragment as a pending flag instead of
                        // running now.
                        lFragment.pendingRefresh = true;
                    }
                }

            } else {
                // Switch to filter view
                if (fFragment == null) {
                    // Filter not added yet, so we add it
                    NotificationFilterFragment newFilterFragment = new NotificationFilterFragment();
                    if (lFragment != null) {
                        transaction.hide(lFragment);
                    }
                    transaction.add(R.id.notification_container, newFilterFragment, NotificationFilterFragment.TAG);
                } else if (lFragment == null) {
                    // List not added yet, so add the filter
                    transaction.add(R.id.notification_container, fFragment, NotificationFilterFragment.TAG);
                } else {
                    // Standard transition from list to filter
                    transaction.hide(lFragment);
                    transaction.show(fFragment);

                    // Check weather we need to do a refresh
                    if (needsRefresh) {
                        // The filter fragment receives the pending refresh the same way.
                        fFragment.needsReload = true;
                    }
                }
            }

            // Commit transactions
            transaction.commit();

            // Set new view position
            inCategoryView = !inCategoryView;
            // Cleared on every toggle, whichever branch ran, because any pending refresh has now
            // been handed over.
            needsRefresh = false;

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
