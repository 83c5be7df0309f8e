package app.ui.main.listeners;

import android.content.DialogInterface;

import app.util.AppUtils;

import com.lorbelio.business.mobile.ui.MainActivity;

/**
 * Yes on the tablet information dialog opens the app's store page, where the tablet version is
 * described, when an app handles it.
 */
public class InfoDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InfoDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.openUrlInBrowser(activity, "market://details?id=" + activity.getPackageName());
    }
}
