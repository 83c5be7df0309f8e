/*
 * Just dismisses the dialog it belongs to; the activity given to the constructor is not kept.
 */
package app.ui.main.listeners;

import android.content.DialogInterface;

import com.lorbelio.business.mobile.ui.MainActivity;

public class InfoDialogCancelListener implements DialogInterface.OnClickListener {
    public InfoDialogCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
