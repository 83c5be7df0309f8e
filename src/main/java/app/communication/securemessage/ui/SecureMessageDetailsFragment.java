/*
 * Shows one secure message. The message comes from the SECURE_MESSAGE argument, and its details
 * are loaded from the mailbox when the view is created. DetailsLoadCallback stores the details,
 * adds the from, subject and date rows, and builds a pager with a content page plus an attachments
 * page when there are attachments. A bottom bar offers reply, which opens the create screen, and
 * delete, which asks for confirmation and then sends a delete request. The loading flag is set by
 * deleteMessage and cleared by DeleteMessageCallback and onResume, and it blocks repeated deletes
 * while it is true.
 */
package app.communication.securemessage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageCreateActivity;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.securemessage.detail.SecureMessageContentFragment;
import app.currency.dialog.ActionBarHelper;
import app.messages.secure.MessageAttachment;
import app.messages.secure.SecureMessage;
import app.messages.secure.SecureMessageDetails;
import app.messages.secure.SecureMessageDetailsRequest;
import app.messages.secure.SecureMessageManager;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;
import app.util2.Formats;

import java.util.ArrayList;
import java.util.List;

/**
 * SecureMessageDetails fragment, used to present the details of a single secure message.
 * Provides the UI controls for the details screen.
 */
public class SecureMessageDetailsFragment extends BaseFragment {
    /**
     * Set once in the static initializer below.
     */
    public static final String TAG;

    static {
        TAG = "b.d.a.f.c.d.f.w";
    }

    /**
     * Bottom bar with reply on the right and delete on the left; it is also handed to
     * contentController.
     */
    public ActionBarBottom actionBar;
    public FrameLayout topContainer;
    /**
     * Null until DetailsLoadCallback stores the loaded details through setDetails.
     */
    public SecureMessageDetails details;
    /**
     * True while a delete request is running; onDeleteClick and deleteMessage do nothing while it
     * is set.
     */
    public boolean loading = false;
    public View scrollContainer;
    /**
     * The inflated layout; setupPager looks up the pager and tab strip in it.
     */
    public View rootView;

    // Accessors used by the listeners and callbacks of this screen.

    public static void onReplyClick(SecureMessageDetailsFragment fragment) {
        // Static entry point for ReplyClickListener, which holds only a fragment reference.
        fragment.startReply();
    }

    public static void applyDetails(SecureMessageDetailsFragment fragment, SecureMessageDetails details) {
        fragment.addDetailRows(details);
    }

    /**
     * Both dialog-helper getters return the same contentController; DetailsLoadCallback picks one
     * by the received flag.
     */
    public static ActionBarHelper getDialogHelper(SecureMessageDetailsFragment fragment) {
        return fragment.contentController;
    }

    public static ActionBarHelper getDialogHelperForList(SecureMessageDetailsFragment fragment) {
        return fragment.contentController;
    }

    public static SecureMessageDetails getDetails(SecureMessageDetailsFragment fragment) {
        return fragment.details;
    }

    /**
     * Returns the scroll container, not rootView; the loading indicator and the status view both
     * use this container.
     */
    public static View getRootView(SecureMessageDetailsFragment fragment) {
        return fragment.scrollContainer;
    }

    /**
     * Returns the stored value so a caller can use the assignment as an expression.
     */
    public static SecureMessageDetails setDetails(SecureMessageDetailsFragment fragment, SecureMessageDetails details) {
        fragment.details = details;
        return details;
    }

    public static void applyDetailsToPager(SecureMessageDetailsFragment fragment, SecureMessageDetails details) {
        fragment.setupPager(details);
    }

    /**
     * Returns the value it stored; DeleteMessageCallback calls this with false during cleanup.
     */
    public static boolean setLoading(SecureMessageDetailsFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    /**
     * Deletes the current message unless a delete is already in progress.
     */
    public static void deleteMessage(SecureMessageDetailsFragment fragment) {
        // Null when the arguments hold no SECURE_MESSAGE, in which case nothing is sent.
        SecureMessage message = fragment.getSecureMessage();
        if (!fragment.loading && message != null) {
            View scrollContainer = fragment.scrollContainer;
            String waitMessage = fragment.getString(R.string.common_waitdialog_message);
            // The wait indicator and the flag are set before the request is sent, so a second tap
            // during the request is ignored.
            fragment.statusLayout.showLoading(scrollContainer, waitMessage);
            fragment.loading = true;
            SecureMessageManager manager = SecureMessageManager.getInstance();
            // The callback ends the loading state during cleanup and leaves the screen on success.
            DeleteMessageCallback callback = new DeleteMessageCallback(fragment, fragment, fragment.scrollContainer, true);
            // deleteMessage takes the ids of a list, so the single message is wrapped in a one-item list
            // first.
            ArrayList<SecureMessage> messages = new ArrayList<>();
            messages.add(message);
            // The one-item list becomes the id JSON expected by the delete call.
            manager.deleteMessage(callback, AppUtils.buildMessageIdsJson(messages));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading flag left from before the fragment was paused, so delete is enabled
        // again on return.
        loading = false;

        // The activity title is the subject of the message passed in the arguments.
        getActivity().setTitle(getSecureMessage().subject);
    }

    /**
     * Convenience method to grab the SecureMessage from the fragment arguments.
     */
    public SecureMessage getSecureMessage() {
        // Returns null when there are no arguments or no SECURE_MESSAGE key, and the stored
        // message otherwise.
        if (getArguments() != null && getArguments().containsKey("SECURE_MESSAGE")) {
            return (SecureMessage) getArguments().getSerializable("SECURE_MESSAGE");
        }
        return null;
    }

    /**
     * Start the reply flow from within the details screen.
     */
    public final void startReply() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE, 
                PageName.DETAILS, ActionName.REPLY_MAIL);
        Bundle args = new Bundle();
        // details is null until the load callback has stored it, so a reply started before the
        // load ends sends null here.
        args.putSerializable("REPLY_DETAILS", details);
        args.putSerializable("SECURE_MESSAGE", getSecureMessage());
        // Opens the create screen for a result with request code 5678 and the open animations; the
        // child fragments receive the result through onActivityResult.
        AppUtils.startActivityForResultFull((BaseActivity) getActivity(), SecureMessageCreateActivity.class, args, Integer.valueOf(5678), null, R.anim.open_in, R.anim.open_out);
    }

    public final void setupPager(SecureMessageDetails details) {
        // A new adapter is built from the given details on each call and replaces the pager's
        // current adapter.
        MessagePagerAdapter adapter = new MessagePagerAdapter(getActivity(), getChildFragmentManager(), details);

        ViewPager pager = (ViewPager) this.rootView.findViewById(R.id.view_pager);
        // The pager has at most two pages, so with a limit of one the neighbour of the current
        // page is kept alive.
        pager.setOffscreenPageLimit(1);
        // A 10 dp gap, converted to pixels, is drawn between pages using the pager background
        // drawable.
        pager.setPageMargin(app.util3.AppUtils.dpToPx(10.0F));
        pager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_background));
        pager.setAdapter(adapter);

        PagerSlidingTabStrip pagerTabs = (PagerSlidingTabStrip) this.rootView.findViewById(R.id.pager_tab_strip);
        // The tab strip is bound after setAdapter, so it reads the page titles from the adapter
        // that has just been set.
        pagerTabs.setViewPager(pager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to each child fragment, such as the pager pages. A null child list
        // is skipped.
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment childFragment : children) {
                childFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Fragment lifecycle method, called when the fragment view is to be created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_secure_message_details, container, false);
        // The status layout is bound before the showLoading call below uses statusLayout.
        bindStatusLayout(rootView);
        setHasOptionsMenu(true);

        scrollContainer = rootView.findViewById(R.id.scroll_container);

        actionBar = (ActionBarBottom) rootView.findViewById(R.id.actionbar_compat_bottom);
        actionBar.setRightButtonText(getString(R.string.communication_center_secure_message_reply_button));
        actionBar.setRightButtonClickListener(new ReplyClickListener(this));
        actionBar.setLeftButtonText(getString(R.string.common_delete));
        actionBar.setLeftButtonClickListener(new DeleteClickListener(this));
        // contentController is used only after initController has run.
        initController();
        contentController.bottomBar = actionBar;

        topContainer = (FrameLayout) rootView
                .findViewById(R.id.top_container);

        statusLayout.showLoading(scrollContainer,
                getString(R.string.common_waitdialog_message));

        // Now retrieve the actual details from the mailbox
        SecureMessageManager manager = SecureMessageManager.getInstance();
        // No root view is given, so the base callback receives only the fragment and activity.
        DetailsLoadCallback callback = new DetailsLoadCallback(this, this, null, true);
        String messageId = getSecureMessage().id;
        // The manager's previous details request is passed to cancelRequest before a new request
        // is stored in detailsCall and run.
        manager.cancelRequest(manager.detailsCall);
        manager.detailsCall = new SecureMessageDetailsRequest(manager, callback, messageId);
        // The request runs with the /SecureMessageShow path and the id of the message from the
        // arguments.
        manager.detailsCall.execute(new String[]{"/SecureMessageShow"});

        return rootView;
    }

    /**
     * Click handler for the delete button. Asks the user to confirm before the message is deleted.
     */
    public static void onDeleteClick(SecureMessageDetailsFragment fragment) {
        // The confirmation dialog is skipped while a delete is running; confirming it calls
        // deleteMessage through DeleteConfirmListener.
        if (!fragment.loading) {
            fragment.getCallbacks().showCustomButtonDialog(
                    fragment.getActivity(),
                    fragment.getFragmentManager(),
                    fragment.getString(R.string.common_delete),
                    fragment.getString(R.string.communication_center_secure_message_delete_confirmation),
                    fragment.getString(R.string.common_yes),
                    fragment.getString(R.string.common_no),
                    new DeleteConfirmListener(fragment), null);
        }
    }

    /**
     * Convenience method to add key-value pairs of details related to the current message.
     */
    public final void addDetailRows(SecureMessageDetails details) {
        // Each call appends a new block of three rows, from, subject and date, to topContainer;
        // existing rows are not removed.
        LinearLayout container = new LinearLayout(getActivity());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_locked_at_five), 0,
                getResources().getDimensionPixelSize(R.dimen.padding_locked_at_five));

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Rows are inflated with no parent, then added to the vertical container in display order.
        View row = inflater.inflate(R.layout.row_key_value_details_top, null);
        ((TextView) row.findViewById(R.id.RowKey))
                .setText(getString(R.string.communication_center_secure_message_details_from));
        ((TextView) row.findViewById(R.id.RowValue)).setText(details.senderName);
        container.addView(row);
        row = inflater.inflate(R.layout.row_key_value_details_top, null);
        ((TextView) row.findViewById(R.id.RowKey))
                .setText(getString(R.string.communication_center_secure_message_details_subject));
        ((TextView) row.findViewById(R.id.RowValue)).setText(details.subject);
        container.addView(row);
        row = inflater.inflate(R.layout.row_key_value_details_top, null);
        ((TextView) row.findViewById(R.id.RowKey))
                .setText(getString(R.string.communication_center_secure_message_details_date));
        ((TextView) row.findViewById(R.id.RowValue)).setText(Formats.formatUserDate(details.date));
        container.addView(row);

        topContainer.addView(container);
    }

    /**
     * Pager adapter for the message details view pager. Provides the description and attachments pages.
     */
    private static class MessagePagerAdapter extends FragmentStatePagerAdapter {
        public Context context;
        public SecureMessageDetails details;

        public MessagePagerAdapter(Context context, FragmentManager fm, SecureMessageDetails details) {
            super(fm);
            this.context = context;
            this.details = details;
        }

        @Override
        public int getCount() {
            // Two pages only when details exist and the attachment list is non-empty; null
            // details, a null list or an empty list give one page.
            if (details != null && details.attachments != null
                    && !details.attachments.isEmpty())
                return 2;
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new SecureMessageContentFragment();
                // Without details, the content fragment is created with no arguments.
                if (details != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("SECURE_MESSAGE_DETAILS", details);
                    fragment.setArguments(args);
                }
            } else {
                // Position 1 exists only when getCount returned 2, so details and its attachments
                // are non-null here.
                ArrayList<MessageAttachment> attachments = details.attachments;
                fragment = new app.securemessage.detail.SecureMessageDetailsFragment();
                Bundle args = new Bundle();
                if (attachments != null) {
                    args.putSerializable("SECURE_MESSAGE_DETAILS", attachments);
                }
                // Arguments are always set on the attachments page, and are empty when there are
                // no attachments.
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.communication_center_secure_message_detailed_description);
                case 1:
                    return context.getString(R.string.communication_center_secure_message_attachments);
            }
            // Positions other than 0 and 1 get an empty title.
            return "";
        }
    }
}
