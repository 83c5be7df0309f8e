package app.currency.dialog;

import android.content.DialogInterface;

/**
 * Default listener guaranteeing that dialog is hidden on button click if listener is null
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final DialogManager owner;
    public final DialogInterface.OnClickListener listener;

    public DialogClickListener(DialogManager owner, DialogInterface.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            owner.messageDialog.dismiss();
        }
    }
}
