package app.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * a callback to run the InputListener for the Dialog.
 * It retrieves the user input from the edittext and calls the
 * InputListener.
 */
public class InputConfirmListener implements View.OnClickListener{

    public final InputDialog inputDialog;
    public final EditText inputText;

    public InputConfirmListener(InputDialog inputDialog, EditText inputText) {
        this.inputDialog = inputDialog;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {
        // Without an input listener the click does nothing, and the dialog is not dismissed here.
        if (InputDialog.getInputListener(inputDialog) != null) {
            // An empty field sends the initial INPUT_TEXT argument instead, which is null if that
            // key was never set.
            if (inputText.getText().toString().isEmpty()) {
                InputDialog.getInputListener(inputDialog).onInput(inputDialog, DialogInterface.BUTTON_POSITIVE, inputDialog.getArguments().getString("INPUT_TEXT"));
            } else {
                InputDialog.getInputListener(inputDialog).onInput(inputDialog, DialogInterface.BUTTON_POSITIVE, inputText.getText().toString());
            }
        }
    }
}
