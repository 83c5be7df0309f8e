/*
 * Base for dialog fragments that, when shown as a dialog, wrap the subclass's content in a shared
 * frame with a cancel button and an optional positive button. onCreate picks a dialog theme.
 * onCreateView then inflates the frame, wires the negative button and passes the frame to the
 * subclass's createContentView, which builds the real content; when the fragment is embedded
 * instead of shown as a dialog, the subclass receives null. The getters reach the host activity's
 * helpers by testing which activity type hosts the fragment. cancel and dismiss share the
 * cancelled flag, which decides whether the dismiss listener fires.
 */
package app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import app.currency.dialog.ActionBarHelper;
import app.currency.dialog.AlertDialogHelper;
import app.currency.dialog.DialogManager;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.StyleIds;
import app.resources.ViewIds;
import android.support.v4.app.DialogFragment;

import com.lorbelio.business.widget.StatusLayout;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface, StatusLayout.StatusListener {

    /**
     * Set from outside; invoked by cancel() after the fragment has been dismissed.
     */
    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Set from outside; notified by dismiss() only while the fragment has not been cancelled.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public Button negativeButton;

    public ViewGroup rootView;

    /**
     * Set by cancel(); once true, later dismiss() calls no longer notify dismissListener.
     */
    public boolean cancelled = false;

    /**
     * Filled by bindStatusLayout; stays null until a subclass calls it with a view that contains
     * the data_status id.
     */
    public StatusLayout statusLayout;

    /**
     * Returns the action bar helper only when the host is a BaseActivity; any other host, or no
     * host, yields null.
     */
    public ActionBarHelper getDataStore() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getActionBarHelper();
        }
        return null;
    }

    /**
     * Unlike getDataStore, this has no null fallback: a host that is neither BaseActivity nor
     * BaseFragmentActivity is cast to DialogActivity, so the host must be one of the three types.
     */
    public AlertDialogHelper getRepository() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getFlowController();
        } else if (getActivity() instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) getActivity()).getFlowController();
        }
        return ((DialogActivity) getActivity()).getFlowController();
    }

    /**
     * Checks the host types in the same order as getRepository and has the same requirement on the
     * host type.
     */
    public DialogManager getDialogManager() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getIdleTimer();
        } else if (getActivity() instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) getActivity()).getIdleTimer();
        }
        return ((DialogActivity) getActivity()).getIdleTimer();
    }

    /**
     * Provide animation resource if fragment has changed
     *
     * @param transit  Transition
     * @param enter    Enter or not
     * @param nextAnim Resource for animation
     * @return A desired animation
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null keeps the normal transition; only while DialogActivity reports a dialog
        // shown is it replaced by a zero-length DialogAnimation.
        Animation result = null;
        if (DialogActivity.sDialogShown) {
            result = new DialogAnimation(this);
            result.setDuration(0);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme applies only in dialog mode; setStyle has to run before the dialog is created,
        // which is why it sits in onCreate.
        if (getShowsDialog()) {
            // When making a dialog fragment for an Android dialog use this theme.
            setStyle(1, StyleIds.Theme_DefaultDialog);
        }
    }

    @Override
    public void cancel() {
        // The flag is raised before super.dismiss(), so this fragment counts as cancelled for any
        // later dismiss() call.
        cancelled = true;
        super.dismiss();
        if (!cancelled) {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        }

        // Called after dismissal, with this fragment as the DialogInterface argument.
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }

    }

    @Override
    public void dismiss() {
        // Dismisses first and then informs dismissListener unless the fragment was cancelled
        // earlier, so cancel followed by dismiss reports only the cancel.
        super.dismiss();
        if (!cancelled) {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        }
    }

    public void bindStatusLayout(View view) {
        // The cast requires the data_status view to be a StatusLayout; if the id is absent,
        // statusLayout becomes null.
        statusLayout = (StatusLayout) view.findViewById(ViewIds.data_status);
    }

    public void setPositiveButton(String t, View.OnClickListener l) {
        // Needs rootView, so it works only after onCreateView has run in dialog mode; when
        // embedded, rootView is null.
        rootView.findViewById(ViewIds.dialog_positive_button_wrapper).setVisibility(View.VISIBLE);
        Button positiveButton = (Button) rootView.findViewById(ViewIds.dialog_positive_button);
        positiveButton.setText(t);
        positiveButton.setOnClickListener(l);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getShowsDialog()) {
            // Inflated without a parent, so the frame's layout params are left to the dialog
            // window.
            rootView = (ViewGroup) inflater.inflate(Layouts.fragment_as_dialog_base, null);
            ViewGroup buttonWrapper = (ViewGroup) rootView
                    .findViewById(ViewIds.dialog_button_wrapper);
            negativeButton = (Button) rootView.findViewById(ViewIds.dialog_negative_button);
            // The cancel button's click goes to a DialogClickListener built around this fragment,
            // and its label comes from common_cancel.
            negativeButton.setOnClickListener(new DialogClickListener(this));
            negativeButton.setText(getString(StringResources.common_cancel));
            return createContentView(rootView, inflater);
        } else {
            // Embedded mode gets no frame and no buttons, so rootView and negativeButton stay
            // null.
            return createContentView(null, inflater);
        }
    }

    /**
     * Subclasses return the view to display; viewGroup is the dialog frame in dialog mode or null
     * when embedded, so implementations must handle both.
     */
    public abstract View createContentView(ViewGroup viewGroup, LayoutInflater inflater);

}
