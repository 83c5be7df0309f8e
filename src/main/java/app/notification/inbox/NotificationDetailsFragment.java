/*
 * Shows one notification and lets the user delete it. createContentView reads the id, shows a
 * loading overlay and starts a details request, which is answered by DetailsLoadCallback. That
 * callback stores the data and calls showDetails to fill the key/value rows, subject and message.
 * The delete button is shown only for notifications not marked deleted; requestDelete guards the
 * confirmation dialog with deleteRequested. Confirming calls deleteNotification, which sends a
 * DeleteNotifications request through the shared NotificationManager. The static accessors let the
 * listener and callback classes reach the fragment's fields.
 */
package app.notification.inbox;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.currency.dialog.ActionBarHelper;
import app.notifications.DetailRow;
import app.notifications.NotificationDetails;
import app.notifications.NotificationDetailsRequest;
import app.notifications.NotificationManager;
import app.notifications.NotificationSettingsRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification details fragment displays the complete information contained in a single notification
 * which the user has the option to delete.
 */
public class NotificationDetailsFragment extends BaseDialogFragment {

    /**
     * Listener interface which the hosting activity implements to be told about notification changes.
     */
    public interface NotificationListener {
        void onNotificationsChanged();

        void onDeleteConfirmed();
    }

    public static final String TAG = "b.d.a.f.c.d.d.B";
    public NotificationDetails notification;
    public NotificationListener listener;
    public View contentView;
    public ActionBarHelper actionBar;
    /**
     * Set while a delete confirmation dialog is open so a second tap does not open another one.
     * CancelDeleteListener sets it back to false.
     */
    public boolean deleteRequested = false;
    /**
     * Used as-is when it is already set; otherwise it is taken from the NOTIFICATION_ID argument
     * in createContentView. It is URL-encoded for the details request and sent as MsgIdentifier
     * when deleting.
     */
    public String notificationId;
    public ViewGroup detailsContainer;

    public static boolean setDeleteRequested(NotificationDetailsFragment fragment, boolean b) {
        fragment.deleteRequested = b;
        return b;
    }

    public static ActionBarHelper getActionBar(NotificationDetailsFragment fragment) {
        return fragment.actionBar;
    }

    public static void deleteNotification(NotificationDetailsFragment fragment) {
        // The content is covered with a deleting overlay while the request runs.
        fragment.statusLayout.showLoading(fragment.contentView, fragment.getString(R.string.common_deleting));
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.MESSAGE_DETAILS, ActionName.DELETE);
        NotificationManager notificationManager = NotificationManager.getInstance();
        DeleteRequestCallback resultCallback = new DeleteRequestCallback(fragment, fragment, null, false);
        // Builds the request body for one id. With id 42 the body is
        // {"InputData":{"Notification":[{"MsgIdentifier":"42"}]}}. The list form matches the shape
        // of a batch delete.
        JSONObject inputData = new JSONObject();
        JSONObject messageObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("MsgIdentifier", fragment.notificationId);
            array.put(obj);
            messageObject.put("Notification", array);
            inputData.put("InputData", messageObject);
        } catch (JSONException e) {
            // Ignore
        }
        // The delete uses the manager's settings-task slot. Any request still held there is
        // cancelled first, so only the newest request in that slot stays pending.
        notificationManager.cancelRequest(notificationManager.settingsTask);
        notificationManager.settingsTask = new NotificationSettingsRequest(notificationManager, resultCallback, inputData);
        notificationManager.settingsTask.execute("DeleteNotifications");
    }

    public static NotificationDetails setNotification(NotificationDetailsFragment fragment, NotificationDetails result) {
        fragment.notification = result;
        return result;
    }

    public static NotificationListener getListener(NotificationDetailsFragment fragment) {
        return fragment.listener;
    }

    public static boolean isDeleteRequested(NotificationDetailsFragment fragment) {
        return fragment.deleteRequested;
    }

    public static View getContentView(NotificationDetailsFragment fragment) {
        return fragment.contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the content again only if rows were added by showDetails but the view is hidden. A
        // fragment that is still loading, or that has no rows, keeps its current overlay.
        if (contentView != null
                && contentView.getVisibility() != View.VISIBLE
                && detailsContainer != null
                && detailsContainer.getChildCount() > 0) {
            statusLayout.showContent(contentView);
        }
    }

    public static void showDetails(NotificationDetailsFragment fragment) {
        // The container is cleared first, so loading the same notification again does not
        // duplicate the rows.
        fragment.detailsContainer.removeAllViews();
        ArrayList<DetailRow> details = fragment.notification.details;
        // With no rows, the status layout shows a "no details" message instead of the content. The
        // subject and message below are still filled in.
        boolean hasRows = !details.isEmpty();
        if (hasRows) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            fragment.statusLayout.showContent(fragment.contentView);
            for (DetailRow detail : details) {
                View detailLayout = inflater.inflate(R.layout.row_default_details_key_value, null);
                ((TextView) detailLayout.findViewById(R.id.RowKey)).setText(detail.key);
                ((TextView) detailLayout.findViewById(R.id.RowValue)).setText(detail.value);
                fragment.detailsContainer.addView(detailLayout);
            }
        } else {
            fragment.statusLayout.showMessage(fragment.contentView, fragment.getString(R.string.payment_details_no_details));
        }
        ((TextView) fragment.contentView.findViewById(R.id.notificationDetailSubject)).setText(fragment.notification.subject);
        ((TextView) fragment.contentView.findViewById(R.id.notificationDetailMessage)).setText(Html.fromHtml(fragment.notification.message));

        // Enable action bar options
        if (!fragment.notification.deleted) {
            // The delete button is made visible only for notifications whose deleted flag is
            // false. Already deleted ones keep whatever state the bar had.
            fragment.actionBar.bottomBar.setRightButtonText(fragment.getString(R.string.common_delete));
            fragment.actionBar.bottomBar.setRightButtonVisibility(View.VISIBLE);
        }
    }

    public static void requestDelete(NotificationDetailsFragment fragment) {
        // The flag blocks repeated taps from stacking dialogs. Yes runs DeleteConfirmListener and
        // No runs CancelDeleteListener.
        if (!fragment.deleteRequested) {
            fragment.deleteRequested = true;
            fragment.getDialogManager().showCustomButtonDialog(fragment.getActivity(), fragment.getFragmentManager(), fragment.getString(R.string.common_delete), fragment.getString(R.string.communication_center_notification_delete_confirmation), fragment.getString(R.string.common_yes), fragment.getString(R.string.common_no), new DeleteConfirmListener(fragment), new CancelDeleteListener(fragment));
        }
    }

    @Override
    public View createContentView(ViewGroup container, LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_notification_details, null);
        bindStatusLayout(rootView);
        // The action bar helper comes from getDataStore(). Its bottomBar is assigned further down,
        // once the layout is inflated.
        actionBar = getDataStore();
        contentView = rootView.findViewById(R.id.scrollView);
        detailsContainer = (ViewGroup) rootView.findViewById(R.id.notificationDetailListView);
        statusLayout.showLoading(contentView, getString(R.string.common_waitdialog_message));

        NotificationManager notificationManager = NotificationManager.getInstance();
        DetailsLoadCallback resultCallback = new DetailsLoadCallback(this, this, contentView, true);
        // An id set before the view is created takes priority over the fragment arguments. Without
        // either, the id stays null.
        if (notificationId == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                notificationId = arguments.getString("NOTIFICATION_ID");
            }
        }
        // Any earlier details request on the shared manager is cancelled before the new one is
        // stored. This keeps one details request per manager.
        notificationManager.cancelRequest(notificationManager.detailsTask);
        notificationManager.detailsTask = new NotificationDetailsRequest(notificationManager, resultCallback);
        notificationManager.detailsTask.execute("GetNotificationDetails/" + AppUtils.urlEncode(notificationId));
        // showDetails and DeleteConfirmListener both use this bottom bar, so it has to be assigned
        // before a result is delivered.
        actionBar.bottomBar = (ActionBarBottom) rootView.findViewById(R.id.actionbar_compat_bottom);
        actionBar.bottomBar.setRightButtonClickListener(new DeleteClickListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The hosting activity must implement NotificationListener. If it does not, attaching
            // fails at once with a ClassCastException.
            listener = (NotificationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement RequestHandling");
        }
    }
}
