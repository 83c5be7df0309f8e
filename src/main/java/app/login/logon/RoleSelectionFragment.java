/*
 * Shows the roles a user can log on with and lets one be picked, optionally as the default. The
 * role list either comes with the arguments or, when LOAD_DATA_ON_CREATE_VIEW is set, is fetched
 * so that RoleListLoadCallback can fill the adapter later. Row taps go through
 * RoleRowClickListener to RoleItemClickHandler, which updates selectedRole and enables the
 * buttons; the logon button then hands the role id to the host activity. disableButtons and
 * enableButtons also set the inherited hasLoaded flag, which the logon button checks before
 * acting.
 */
package app.login.logon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logon.LoginRole;
import app.logon.LoginRoleList;
import app.logon.NetworkManager;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.checkable.CheckableIconTextView;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public class RoleSelectionFragment extends BaseLoginFragment {
    public static final String TAG = RoleSelectionFragment.class.getName();
    private static final String LOAD_DATA_ON_CREATE_VIEW = "LOAD_DATA_ON_CREATE_VIEW";
    private static final String ROLE_SELECTION = "ROLE_SELECTION";
    public RoleSelectionCallback callback;
    /**
     * When true, onCreateView fetches the role list instead of reading it from the arguments. An
     * argument value overrides the saved value.
     */
    public Boolean loadDataOnCreateView = false;
    public ListView roleListView;
    public Button logonButton;
    public CheckableIconTextView saveDefaultCheckbox;
    public RoleAdapter adapter;
    /**
     * The role that the logon button submits. Row 0 is used by default when the list comes from
     * the arguments.
     */
    public LoginRole selectedRole;
    /**
     * Kept across recreation by onSaveInstanceState; it is null until a list is loaded or
     * restored.
     */
    public LoginRoleList roleSelection = null;

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().hasActiveUser()) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.ROLE, SectionName.ROLESELECTION, PageName.ROLESELECTION, ActionName.NONE);
        } else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON, PageName.ROLESELECTION, ActionName.NONE);
        }
    }

    /**
     * Replaces the adapter's rows with roleSelection.roles in order and then notifies the list.
     * roleSelection must be non-null here.
     */
    public final void updateRoleAdapter() {
        this.adapter.clear();

        for (LoginRole item : this.roleSelection.roles) {
            this.adapter.items.add(item);
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Sets hasLoaded so that LogonButtonClickListener ignores further taps, and locks the checkbox
     * while a request runs.
     */
    public void disableButtons() {
        hasLoaded = true;
        this.logonButton.setEnabled(false);
        this.saveDefaultCheckbox.setEnabled(false);
    }

    /**
     * Clears hasLoaded and unlocks the controls; invalidate redraws the button in its enabled
     * state.
     */
    public void enableButtons() {
        hasLoaded = false;
        this.logonButton.setEnabled(true);
        this.saveDefaultCheckbox.setEnabled(true);
        this.logonButton.invalidate();
    }

    public void submitSelection() {
        this.statusLayout.showLoading(this.roleListView, getString(R.string.common_waitdialog_message));
        NetworkManager.getInstance().loadRole(new RoleSaveCallback(this, this, null), this.selectedRole);
    }

    /**
     * Prefers the field. The argument copy is returned only while the field is null and is not
     * stored, so later calls read the arguments again.
     */
    public final LoginRoleList getRoleSelectionFromArguments() {
        if (this.roleSelection == null && getArguments() != null) {
            return (LoginRoleList) getArguments().getSerializable(ROLE_SELECTION);
        }
        return this.roleSelection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // On recreation the list and the load flag come back from the saved bundle before
        // onCreateView reads them.
        if (savedInstanceState != null) {
            this.roleSelection = (LoginRoleList) savedInstanceState.getSerializable(ROLE_SELECTION);
            this.loadDataOnCreateView = savedInstanceState.containsKey(LOAD_DATA_ON_CREATE_VIEW) && savedInstanceState.getBoolean(LOAD_DATA_ON_CREATE_VIEW) ? true : false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(LOAD_DATA_ON_CREATE_VIEW, this.loadDataOnCreateView);
        outState.putSerializable(ROLE_SELECTION, this.roleSelection);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_role_selection, null);
        bindStatusLayout(view);
        // Swipe refresh is set up by the base helper with no listener and then disabled.
        setRefreshListener(view, null);
        this.swipeRefresh.setEnabled(false);

        this.saveDefaultCheckbox = (CheckableIconTextView) view.findViewById(R.id.logon_save_default_role);
        this.logonButton = (Button) view.findViewById(R.id.logon_button);
        this.logonButton.setOnClickListener(new LogonButtonClickListener(this));

        this.roleListView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        // Choice mode 1 is ListView.CHOICE_MODE_SINGLE, so setItemChecked keeps at most one row
        // checked.
        this.roleListView.setChoiceMode(1);
        // The item handler given here is what RoleRowClickListener later casts back to
        // RoleItemClickHandler.
        this.adapter = new RoleAdapter(new RoleItemClickHandler(this), this.roleListView, inflater, null, getString(R.string.common_waitdialog_message));
        this.roleListView.setAdapter(this.adapter);
        this.roleListView.setOnScrollListener(this.adapter);

        // An explicit LOAD_DATA_ON_CREATE_VIEW argument wins over the value restored in onCreate.
        // Without one, the restored value or the default false is kept.
        this.loadDataOnCreateView = this.getArguments() != null && this.getArguments().containsKey(LOAD_DATA_ON_CREATE_VIEW) ? this.getArguments().getBoolean(LOAD_DATA_ON_CREATE_VIEW) : this.loadDataOnCreateView;

        // On the fetch path the buttons stay disabled until RoleListLoadCallback finds a selected
        // role.
        if (this.loadDataOnCreateView) {
            this.statusLayout.showLoading(this.roleListView, getString(R.string.common_waitdialog_message));
            disableButtons();
            NetworkManager.getInstance().handleNoSession(new RoleListLoadCallback(this, this, this.roleListView));
        } else {
            // On the argument path the first role is checked and selected straight away, whether
            // or not it can get access, and the buttons are enabled.
            this.roleSelection = getRoleSelectionFromArguments();
            updateRoleAdapter();
            this.roleListView.setItemChecked(0, true);
            this.selectedRole = (LoginRole) this.adapter.getItem(0);
            this.showStatusView(this.roleListView);
            enableButtons();
        }

        return view;
    }

    public void populateRoles() {
        updateRoleAdapter();
    }

    public RoleAdapter getAdapter() {
        return this.adapter;
    }

    public ListView getListView() {
        return this.roleListView;
    }

    public CheckableIconTextView getSaveDefaultCheckbox() {
        return this.saveDefaultCheckbox;
    }

    public LoginRole getSelectedRole() {
        return this.selectedRole;
    }

    public void setSelectedRole(LoginRole selectedRole) {
        this.selectedRole = selectedRole;
    }

    public void setRoleSelection(LoginRoleList roleSelection) {
        this.roleSelection = roleSelection;
    }

    public LoginRoleList getRoleSelection() {
        return getRoleSelectionFromArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement RoleSelectionCallback; otherwise attaching fails
            // with an IllegalArgumentException that names both classes.
            callback = (RoleSelectionCallback) activity;
        } catch (ClassCastException e1) {
            throw new IllegalArgumentException(activity.getClass().getName() + " needs to implement " + RoleSelectionCallback.class.getName(), e1);
        }
        activity.setTitle(getString(R.string.login_role_selection_title));
    }

    /**
     * List adapter for the role rows, built on the inherited items list and inflater. Each bound
     * row gets its own click listener.
     */
    static class RoleAdapter extends LoadMoreSectionAdapter {
        public RoleItemListener listener;

        public RoleAdapter(RoleItemListener listener, ListView listView, LayoutInflater inflater, LoadMoreCallback callback, String loadingText) {
            super(listView, inflater, callback, loadingText);
            this.listener = listener;
        }

        public RoleItemListener getItemListener() {
            return this.listener;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            RoleViewHolder holder;
            View row = view;
            // New rows are inflated once and keep their views in a tag holder. Recycled rows reuse
            // the holder, so color and visibility below must be set in both branches.
            if (row == null) {
                row = this.inflater.inflate(R.layout.row_default_four_text_fields_checkable, parent, false);
                holder = new RoleViewHolder();
                holder.topLeftText = (TextView) row.findViewById(R.id.RowTopLeft);
                holder.bottomLeftText = (TextView) row.findViewById(R.id.RowBottomLeft);
                holder.checkbox = (ImageView) row.findViewById(R.id.checkbox);
                // The top-right field of the shared four-field row layout is not used for roles.
                row.findViewById(R.id.RowTopRight).setVisibility(View.GONE);
                row.setTag(holder);
            } else {
                holder = (RoleViewHolder) row.getTag();
            }

            LoginRole item = (LoginRole) this.items.get(position);

            if (item != null) {

                // Roles that cannot get access stay tappable but are grayed out with the check
                // mark hidden; a tap on one then shows the blocked error.
                if (item.canGetAccess) {
                    holder.topLeftText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.dark_blue));
                    holder.bottomLeftText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.medium_blue));
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.topLeftText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.danske_gray));
                    holder.bottomLeftText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.danske_gray));
                    holder.checkbox.setVisibility(View.INVISIBLE);
                }

                // A fresh listener on each bind keeps the row's current role and position after
                // recycling.
                row.setOnClickListener(new RoleRowClickListener(this, item, position));
                holder.topLeftText.setText(item.roleName);
                // The second line shows the number, then the id: number 4711 and id AB12 give
                // "4711 - AB12".
                holder.bottomLeftText.setText(String.format("%s - %s", new Object[]{item.number, item.roleId}));
                // Odd positions get the light selector and even positions the dark one; for
                // example, position 3 is light and position 4 is dark.
                row.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            }

            return row;
        }

        /**
         * Marker type for the item listener. RoleRowClickListener casts it to RoleItemClickHandler
         * in order to call it.
         */
        interface RoleItemListener {
        }

        private static class RoleViewHolder {
            public TextView topLeftText;
            public TextView bottomLeftText;
            public ImageView checkbox;
        }
    }
}
