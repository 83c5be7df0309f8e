package app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.StyleIds;
import app.resources.ViewIds;

import android.support.v4.app.DialogFragment;

import com.lorbelio.business.widget.StatusLayout;

/**
 * The fragment also implements DialogInterface, so it is passed to listeners as the dialog.
 */
public abstract class BaseDialog extends DialogFragment implements StatusLayout.Callback, DialogInterface {

    /**
     * Set by cancel() and not reset here. Once true, dismiss() no longer calls the dismiss
     * listener.
     */
    public boolean canceled = false;
    /** The dismiss listener */
    public OnDismissListener dismissListener;
    /** The cancel listener */
    public OnCancelListener cancelListener;
    /** The negative button listener */
    public DialogInterface.OnClickListener negativeClickListener;
    /** The negative button */
    public Button negativeButton;
    /** The dialog theme */
    public int theme = StyleIds.Theme_DefaultDialog;

    /**
     * Set up the negative button and return the inflated content.
     *
     * @return the inflated content
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout attributes are not applied against a
        // container.
        ViewGroup mainView = (ViewGroup) inflater.inflate(Layouts.dialog_base, null);

        final StatusLayout statusLayout = (StatusLayout) mainView.findViewById(ViewIds.data_status);

        negativeButton = (Button) mainView.findViewById(ViewIds.dialog_negative_button);
        // Default negative action is cancel; subclasses may replace this in createContent.
        negativeButton.setOnClickListener(new CancelClickListener(this));
        negativeButton.setText(negativeButtonText());

        // Runs after the negative button is set up, so subclasses can override its listener and
        // text. The returned view becomes the fragment's view.
        View content = createContent(mainView, inflater);
        return content;
    }

    /**
     * Create the content of the dialog.
     *
     * @param parent the parent dialog view
     * @param inflater the view inflater to get the views from
     * @return the content view added to the parent
     */
    public abstract View createContent(ViewGroup parent, LayoutInflater inflater);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme is read here, so subclasses must set it before calling super.onCreate.
        setStyle(1, theme);
    }

    /**
     * Return the text which will be used on the negative button. If the
     * parsed bundle does not contain a key NEGATIVE_BUTTON_TEXT the default
     * common_cancel will be used.
     *
     * @return a text String
     */
    public String negativeButtonText() {

        // Missing arguments or key fall back to the common cancel text.
        if (getArguments() != null && getArguments().containsKey("NEGATIVE_BUTTON_TEXT")) {
            return getArguments().getString("NEGATIVE_BUTTON_TEXT");
        }
        return getString(StringResources.common_cancel);
    }

    /**
     * Return the text which will be used on the dialog titles, read from the
     * key TITLE_TEXT of the parsed bundle.
     *
     * @return a text String
     */
    public String titleText() {
        // No null check, unlike negativeButtonText, so arguments must be set before the view is
        // built.
        return getArguments().getString("TITLE_TEXT");
    }

    @Override
    public void cancel() {
        // Set before dismissing, so dismiss() skips the dismiss listener and only the cancel
        // listener runs, after dismissal.
        canceled = true;
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reached on plain dismissal only; a cancel suppresses it.
        if (!canceled && dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }
}
