package app.ui.main.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorbelio.business.mobile.ui.MainActivity;

/**
 * Dialog button that opens url with whatever app handles ACTION_VIEW; nothing happens when no
 * app does.
 */
public class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public OpenUrlClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // no installed app handles this url
        }
    }
}
