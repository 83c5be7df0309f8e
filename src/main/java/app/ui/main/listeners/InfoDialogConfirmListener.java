package app.ui.main.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorbelio.business.mobile.ui.MainActivity;

/**
 * Yes on the tablet information dialog opens the app's store page, where the tablet version is
 * described, with whatever app handles ACTION_VIEW.
 */
public class InfoDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InfoDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(i);
    }
}
