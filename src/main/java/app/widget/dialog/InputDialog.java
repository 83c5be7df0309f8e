package app.widget.dialog;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;

public class InputDialog extends BaseDialog{

    /** The positive button */
    public Button positiveButton;
    /** The listener that receives the entered text */
    public InputListener inputListener;

    /**
     * Static accessor so InputConfirmListener reads the listener at click time.
     */
    public static InputListener getInputListener(InputDialog dialog) {
        return dialog.inputListener;
    }

    /**
     * Return the user input length (if any). Return -1 if it wasn't set.
     * @return an integer.
     */
    public int getInputLength() {
        // -1 means no length limit; 0 adds a filter that allows no input.
        if (getArguments() != null && getArguments().containsKey("INPUT_LENGTH")) {
            return getArguments().getInt("INPUT_LENGTH");
        }
        return -1;
    }


    /**
     * The InputDialog implementation of createContent. It will return a view
     * containing the following as children: EditText, positive button,
     * negative button and the title bar.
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
        View content = inflater.inflate(Layouts.dialog_input, null);
        final EditText inputText = (EditText) content.findViewById(ViewIds.dialog_input);
        // The initial text is also the fallback sent when the field is left empty.
        inputText.setText(getArguments().getString("INPUT_TEXT"));
        inputText.setSelectAllOnFocus(true);

        // Only a non-negative length adds a filter.
        if (getInputLength() >= 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(getInputLength());
            // setFilters replaces any filters set in the layout.
            inputText.setFilters(filterArray);
        }

        dialogContainer.addView(content);

        // A missing SINGLE_BUTTON key reads as false, so both buttons are shown by default.
        if (!getArguments().getBoolean("SINGLE_BUTTON")) {
            parent.findViewById(ViewIds.dialog_positive_button_wrapper).setVisibility(View.VISIBLE);
            positiveButton = (Button) parent.findViewById(ViewIds.dialog_positive_button);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new InputConfirmListener(this, inputText));
            // Falls back to the common OK text when no positive text was given.
            positiveButton.setText(getArguments() != null && getArguments().containsKey("POSITIVE_BUTTON_TEXT") ? getArguments().getString("POSITIVE_BUTTON_TEXT") : getString(StringResources.common_ok));
        }

        // Overrides the default cancel action set in onCreateView; the text is set again after
        // that.
        negativeButton.setOnClickListener(new InputCancelListener(this));
        negativeButton.setText(negativeButtonText());
        return parent;
    }

    /**
     * Receives the text entered in the dialog.
     */
    public interface InputListener {

        /**
         * Called with the entered text when a button was clicked.
         *
         * @param dialog the dialog
         * @param which  the clicked button
         * @param text   the entered text
         */
        void onInput(DialogInterface dialog, int which, String text);
    }
}
