/*
 * Shows pending action center changes for review and lets the user sign them, or, for block and
 * unblock requests, hands the request straight to the hosting activity. onCreateView reads the
 * fragment arguments and picks one of four cases by the runtime type of the value stored under
 * NEW_ACTIVITY_SIGN_DATA. For the review cases it fills SignAdapter with option rows, a section
 * header and change rows. The sign button and the keyboard Done action both go through trySign,
 * which uses the signing flag to accept one attempt at a time. The hosting activity must implement
 * FragmentResultListener, which onAttach checks; onAttach runs before onCreateView, so the
 * listener is set by the time the block and unblock case uses it.
 */
package app.actioncenter.list;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterDetails;
import actioncenter.ActionCenterOptions;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterUser;
import actioncenter.ChangeDetail;
import actioncenter.ChangeOption;

import app.base.BaseFragment;
import app.base.BankApplication;
import app.common.base.DialogErrorType;
import app.hybrid2.FragmentResultListener;
import app.payment.sign.SignOperation;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;
import app.widget.list.SectionAdapter;
import app.widget.list.TwoLineSectionRenderer;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;
import com.obnefen.shared.view.EditTextStandard;


import java.io.Serializable;

/**
 * Review an actioncenter change. Note, this class is called
 * in different ways depending on what the request has to do.
 * Some requests need to sign globally, some only need to sign
 * single element requests
 */
public class ActionCenterSignFragment extends BaseFragment {

    public final static String TAG = ActionCenterSignFragment.class.getName();

    /**
     * Declared as a plain ListView, but onCreateView assigns it a PinnedSeparatorListView.
     */
    private ListView listView;
    private View disclaimerWrapper;
    private View signWrapper;
    private View progressWrapper;
    private View inputWrapper;
    private Button signButton;
    private EditTextStandard signInput;
    /**
     * Set in onAttach from the hosting activity and used only by the block and unblock case to
     * pass the request up.
     */
    private FragmentResultListener listener;
    private SignAdapter adapter;
    /**
     * Guards trySign against re-entry. It is set on the first attempt and, in this class, reset
     * only when the password is too short, so later taps or Done presses are ignored after a valid
     * attempt starts.
     */
    private boolean signing = false;


    /**
     * Try to sign the request.
     * With an active session the confirm step is tracked; otherwise
     * a password of at least four characters is required, else an
     * error dialog is shown.
     */
    private void trySign() {
        // Skips everything while an attempt is already running, so a double tap on the button plus
        // a Done press cannot start two sign operations.
        if (!signing) {
            signing = true;

            if (BankApplication.isLoggedIn()) {
                showProgress();
                navigateToConfirm();
            } else {

                // Counts the characters of the typed text. For example, "abc" (3) fails and shows
                // SIGN_PASS_WRONG, while "abcd" (4) passes.
                if (signInput.getText().toString().length() >= 4) {
                    showProgress();
                    throw null;

                } else {
                    getPresenter().showErrorEnum(DialogErrorType.SIGN_PASS_WRONG);
                    // Clearing the flag here lets the user correct the password and try again.
                    signing = false;
                }

            }
        }
    }

    /**
     * Static accessors used by the listener classes in this package.
     */
    public static EditTextStandard getSignInput(ActionCenterSignFragment fragment) {
        return fragment.signInput;
    }

    public static void trySign(ActionCenterSignFragment fragment) {
        fragment.trySign();
    }

    /**
     * Get the sign data in a form that makes it easy to
     * know what kind it is
     */
    private ActionCenterDetails getSignData() {
        // NEW_ACTIVITY_SIGN_DATA is read by three getters, and each returns the value only when
        // its runtime type matches. The order in which onCreateView calls them therefore decides
        // which case wins. The result is null when the arguments are missing, the key is absent or
        // the type differs.
        if (getArguments() != null && getArguments().containsKey("NEW_ACTIVITY_SIGN_DATA")) {
            Serializable data = getArguments().getSerializable("NEW_ACTIVITY_SIGN_DATA");

            if (data instanceof ActionCenterDetails) {
                return (ActionCenterDetails) data;
            }
        }

        return null;
    }

    /**
     * Reads the same key as getSignData but matches ActionCenterOptions. onCreateView tests this
     * getter first.
     */
    private ActionCenterOptions getSignInfo() {

        if (getArguments() != null && getArguments().containsKey("NEW_ACTIVITY_SIGN_DATA")) {
            Serializable data = getArguments().getSerializable("NEW_ACTIVITY_SIGN_DATA");

            if (data instanceof ActionCenterOptions) {
                return (ActionCenterOptions) data;
            }
        }

        return null;
    }

    /**
     * The stored value is cast without a type check, so the ADMINISTRATION_TYPE argument must hold
     * an ActionCenterAction. Null comes back only when the arguments or the key are missing.
     */
    private ActionCenterAction getAdministrationType() {
        if (getArguments() != null && getArguments().containsKey("ADMINISTRATION_TYPE")) {
            return ((ActionCenterAction) getArguments().getSerializable("ADMINISTRATION_TYPE"));
        }

        return null;
    }

    /**
     * Get the block user/unblock user data
     */
    private ActionCenterUser getAdministrationData() {
        // Matches ActionCenterUser, which is the block and unblock case. onCreateView tests this
        // getter last.
        if (getArguments() != null && getArguments().containsKey("NEW_ACTIVITY_SIGN_DATA")) {
            Serializable data = getArguments().getSerializable("NEW_ACTIVITY_SIGN_DATA");

            if (data instanceof ActionCenterUser) {
                return (ActionCenterUser) data;
            }
        }

        return null;
    }

    /**
     * Track the confirm step of the sign page
     */
    private void navigateToConfirm() {
        AnalyticsTracker.getInstance().trackScreen(
                AppArea.MAIN,
                SectionName.ADMINISTRATION,
                PageName.SIGN,
                ActionName.CONFIRM);
        getSignData();
        throw null;
    }

    /**
     * Show the progress
     */
    private void showProgress() {
        // Disabling both controls stops further input while signing. The input row is made
        // INVISIBLE rather than GONE, so it keeps its space while the progress view is shown.
        signButton.setEnabled(false);
        signInput.setEnabled(false);
        inputWrapper.setVisibility(View.INVISIBLE);
        progressWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used to build the root view's layout
        // parameters.
        View view = inflater.inflate(R.layout.fragment_action_center_sign, null);

        // Called before the branches below that use showStatusView and statusLayout.
        bindStatusLayout(view);

        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);

        adapter = new SignAdapter(inflater);

        disclaimerWrapper = view.findViewById(R.id.sign_disclaimer_wrapper);
        progressWrapper = view.findViewById(R.id.sign_wrapper_progress);
        inputWrapper = view.findViewById(R.id.sign_wrapper_input);
        signWrapper = view.findViewById(R.id.sign_wrapper);

        signInput = (EditTextStandard) view.findViewById(R.id.sign_input);
        // Masks the typed characters as a password.
        signInput.setTransformationMethod(new PasswordTransformationMethod());
        signInput.disableTextSelection();
        signInput.setEnableAltInputBlock(true);

        signInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The text is wiped every time the field gains focus. Because onEditorAction
                // clears focus before signing, a return to the field always starts empty and the
                // password must be typed again in full.
                if (hasFocus) {
                    ((EditTextStandard) v).setText("");
                }
            }
        });

        signInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action triggers signing. Returning false in every case leaves the
                // event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus();

                    trySign();
                }
                return false;
            }
        });

        signButton = (Button) view.findViewById(R.id.sign_button);
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trySign();
            }

        });

        // The cases are tried in this order: ActionCenterOptions, ActionCenterDetails,
        // ActionCenterUser, and finally none of them, which closes the screen.
        if (getSignInfo() != null) {
            signWrapper.setVisibility(View.VISIBLE);
            ActionCenterOptions signdata = getSignInfo();

            // The disclaimer is made visible here only when actionRequired is true.
            if (signdata.actionRequired) {
                disclaimerWrapper.setVisibility(View.VISIBLE);
            }

            adapter.clear();

            // Options are added first, then the header, then the changes, so the header comes
            // after the option rows and before the change rows. In this case the header is added
            // even when both lists are empty.
            if (signdata.options != null && signdata.options.size() > 0) {

                for (ChangeOption miniElement : signdata.options) {
                    adapter.items.add(miniElement);
                }
            }

            adapter.addSection(new TwoLineSectionRenderer(getString(R.string.common_for_authorisation), getString(R.string.common_change), -1));


            if (signdata.changes != null && signdata.changes.size() > 0) {

                for (ChangeDetail changeRow : signdata.changes) {
                    adapter.items.add(changeRow);
                }
            }

            listView.setAdapter(adapter);

        }
        // this is sign data for the change
        else if (getSignData() != null) {
            ActionCenterDetails signdata = getSignData();

            // Unlike the options case, this case switches the status layout to show the list
            // before filling it.
            showStatusView(listView);

            signWrapper.setVisibility(View.VISIBLE);

            adapter.clear();

            if (signdata.options != null && signdata.options.size() > 0) {

                for (ChangeOption miniElement : signdata.options) {
                    adapter.items.add(miniElement);
                }
            }

            // The header is added only when there are change rows. Its second column shows the
            // "type" label for ORDER_NEW_LOGON and is empty for every other type, or when
            // ADMINISTRATION_TYPE is absent.
            if (signdata.changes != null && signdata.changes.size() > 0) {
                if (getAdministrationType()!= null) {

                    if (getAdministrationType().type == ActionCenterAction.ActionType.ORDER_NEW_LOGON) {
                        adapter.addSection(new TwoLineSectionRenderer(getString(R.string.common_for_authorisation), getString(R.string.common_type), -1));
                    } else {

                        adapter.addSection(new TwoLineSectionRenderer(getString(R.string.common_for_authorisation), "", -1));
                    }
                } else {
                    adapter.addSection(new TwoLineSectionRenderer(getString(R.string.common_for_authorisation), "", -1));
                }

                for (ChangeDetail changeRow : signdata.changes) {
                    adapter.items.add(changeRow);
                }
            }

            listView.setAdapter(adapter);


        }
        // this is for block user and unblock user
        else if (getAdministrationData() != null) {

            // Shows a loading state instead of a review list. Nothing is signed in this fragment;
            // the request goes straight to the activity.
            statusLayout.showLoading(listView,getString(R.string.common_waitdialog_message));

            ActionCenterUser signData = getAdministrationData();

            // This case needs the ADMINISTRATION_TYPE argument to be present, because its type is
            // read without a null check.
            switch (getAdministrationType().type) {
                case BLOCK_USER:
                    // The user mode JSON is built with true for block and false for unblock. The
                    // page URL is looked up from the same SignOperation that is passed as the
                    // operation.
                    listener.onFragmentResult(
                            ActionCenterSignFragment.this,
                            SignOperation.APPROVE_ACTION_CENTER_BLOCK_USER,
                            AppUtils.buildUserModeJson(signData.brgnr, true),
                            ActionCenterState.getPageUrl(SignOperation.APPROVE_ACTION_CENTER_BLOCK_USER));
                    break;
                case UNBLOCK_USER:
                    listener.onFragmentResult(
                            ActionCenterSignFragment.this,
                            SignOperation.APPROVE_ACTION_CENTER_UNBLOCK_USER,
                            AppUtils.buildUserModeJson(signData.brgnr, false),
                            ActionCenterState.getPageUrl(SignOperation.APPROVE_ACTION_CENTER_UNBLOCK_USER));
                    break;
                // For any other type nothing is sent, and the loading state stays shown.
                default:
                    break;
            }


        } else if (getActivity() != null) {
            // With no recognised sign data the fragment leaves by pressing back, unless the
            // activity is already finishing.
            if (!getActivity().isFinishing()) {
                getActivity().onBackPressed();
            }
        }


        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement FragmentResultListener fails the cast with
        // ClassCastException, which is rethrown as IllegalStateException naming the activity
        // class.
        try {
            listener = (FragmentResultListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement " + FragmentResultListener.class.getSimpleName());
        }
    }

    /**
     * Shows three kinds of rows: section headers, change rows (ChangeDetail) and option summary
     * rows (every other item, cast to ChangeOption).
     */
    private static class SignAdapter extends SectionAdapter {

        public SignAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            // Empties items and sections directly, without calling notifyDataSetChanged.
            // onCreateView uses clear() rather than this method.
            items.clear();
            sections.clear();
        }


        private static class ElementHolder {
            public TextView topLeft;
            public TextView topRight;
            public TextView bottomLeft;
            public TextView bottomRight;
            public View divider;
        }

        private static class SeparatorHolder {
            public TextView keyView;
            public TextView valueView;
        }


        private static class SummaryHolder {
            public TextView keyView;
            public TextView valueView;
        }


        @Override
        public int getItemViewType(int position) {
            // View types are 1 for a position recorded as a section, 2 for a ChangeDetail and 0
            // otherwise. getView repeats this test, so the two must stay in step or the holder
            // cast on a recycled view would not match.
            if (sections.containsKey(position)) {
                return 1;

            } else if (items.get(position) instanceof ChangeDetail) {
                return 2;

            } else {
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns (0, 1 and 2), so
            // the list only hands back a convertView of the same type.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type;

            if (sections.containsKey(position)) {
                type = 1;
            } else if (items.get(position) instanceof ChangeDetail) {
                type = 2;
            } else {
                type = 0;
            }

            if (type == 1) {
                SeparatorHolder holder = null;

                // A new row is inflated only when there is no view to reuse. A reused view already
                // carries a holder of the same type in its tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.row_action_center_separator_two_headers,
                            parent, false);
                    // fixed row height of 45 dp
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, app.util3.AppUtils.dpToPx(45.0F)));

                    holder = new SeparatorHolder();
                    holder.keyView = (TextView) convertView.findViewById(R.id.RowKey);
                    holder.valueView = (TextView) convertView.findViewById(R.id.RowValue);

                    convertView.setTag(holder);
                } else {
                    holder = (SeparatorHolder) convertView.getTag();
                }

                // At a section position, items holds the header renderer itself, so the same index
                // is read as a TwoLineSectionRenderer.
                TwoLineSectionRenderer renderer = (TwoLineSectionRenderer) items.get(position);


                holder.keyView.setText(renderer.primaryText);
                holder.valueView.setText(renderer.secondaryText);

            } else if (type == 2) {
                ElementHolder holder = null;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.row_action_center_sign_element,
                            parent, false);


                    holder = new ElementHolder();
                    holder.topLeft = (TextView) convertView.findViewById(R.id.RowTopLeft);
                    holder.topRight = (TextView) convertView.findViewById(R.id.RowTopRight);
                    holder.bottomLeft = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                    holder.bottomRight = (TextView) convertView.findViewById(R.id.RowBottomRight);
                    holder.divider = convertView.findViewById(R.id.RowDivider);
                    convertView.setTag(holder);
                } else {
                    holder = (ElementHolder) convertView.getTag();
                }

                ChangeDetail changeRow = (ChangeDetail) items.get(position);

                holder.topLeft.setText(changeRow.key);
                holder.topRight.setText(changeRow.newValue);


                // A missing or empty old value hides the bottom-left text. Setting GONE explicitly
                // matters, because a recycled row may still show the previous row's old value.
                if (changeRow.oldValue != null && changeRow.oldValue.length() > 0) {

                    holder.bottomLeft.setText(changeRow.oldValue);
                    holder.bottomLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLeft.setVisibility(View.GONE);
                }
                // The bottom-right text is always hidden in this list.
                holder.bottomRight.setVisibility(View.GONE);
                // Only the last row hides its divider. For example, with getCount() of 6, position
                // 5 has no divider and positions 0 to 4 show one.
                holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            } else if (type == 0) {
                SummaryHolder holder = null;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.row_action_center_sign_summary,
                            parent, false);

                    holder = new SummaryHolder();
                    holder.keyView = (TextView) convertView.findViewById(R.id.RowKey);
                    holder.valueView = (TextView) convertView.findViewById(R.id.RowValue);

                    convertView.setTag(holder);
                } else {
                    holder = (SummaryHolder) convertView.getTag();
                }

                // Option rows show their key on the left and their name on the right.
                ChangeOption miniChangeDetail = (ChangeOption) items.get(position);

                holder.keyView.setText(miniChangeDetail.key);
                holder.valueView.setText(miniChangeDetail.name);

            }


            return convertView;
        }

    }
}
