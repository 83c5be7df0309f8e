package app.widget.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;

public class MessageDialog extends BaseDialog{

    /**
     * Only shown and set up when SINGLE_BUTTON is false or missing.
     */
    public Button positiveButton;
    /** The positive button listener */
    public DialogInterface.OnClickListener positiveListener;

    /**
     * Static accessor so MessagePositiveListener reads the listener at click time.
     */
    public static DialogInterface.OnClickListener getPositiveListener(MessageDialog dialog) {
        return dialog.positiveListener;
    }

    /**
     * The MessageDialog implementation of createContent. It will return a view
     * containing the following as children: positive button, negative
     * button and text view. The latter will contain a message set in
     * the argument bundle by key MESSAGE_TEXT.
     *
     * @param parent the parent dialog view
     * @param inflater the view inflater to get the views from
     * @return the content view added to the parent
     */
    @Override
    public View createContent(ViewGroup parent, LayoutInflater inflater) {

        TextView title = (TextView) parent.findViewById(ViewIds.dialog_title);
        title.setText(titleText());

        ViewGroup dialogContainer = (ViewGroup) parent.findViewById(ViewIds.dialog_container);

        View content = inflater.inflate(Layouts.dialog_text, null);
        TextView text = (TextView) content.findViewById(ViewIds.dialog_text);
        // Reads the arguments field directly, so arguments must be set before the view is built.
        text.setText(getArguments().getString("MESSAGE_TEXT"));
        dialogContainer.addView(content);

        // A missing SINGLE_BUTTON key reads as false, so both buttons are shown by default.
        if (!getArguments().getBoolean("SINGLE_BUTTON")) {
            parent.findViewById(ViewIds.dialog_positive_button_wrapper).setVisibility(View.VISIBLE);
            positiveButton = (Button) parent.findViewById(ViewIds.dialog_positive_button);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new MessagePositiveListener(this));
            positiveButton.setText(getArguments() != null && getArguments().containsKey("POSITIVE_BUTTON_TEXT") ? getArguments().getString("POSITIVE_BUTTON_TEXT") : getString(StringResources.common_ok));
        }

        // Overrides the default cancel action set in onCreateView.
        negativeButton.setOnClickListener(new MessageNegativeListener(this));
        negativeButton.setText(negativeButtonText());

        return parent;
    }
}
