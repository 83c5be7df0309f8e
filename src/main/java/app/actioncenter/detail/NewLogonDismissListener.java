package app.actioncenter.detail;

import android.content.DialogInterface;

/**
 * Holds the callback only to reach its fragment when the dialog closes.
 */
public class NewLogonDismissListener implements DialogInterface.OnDismissListener {
    public final NewLogonDataCallback callback;

    public NewLogonDismissListener(NewLogonDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.callback.newLogonFragment.getActivity() != null) {
            this.callback.newLogonFragment.getActivity().onBackPressed();
        }
    }
}
