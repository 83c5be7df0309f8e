/*
 * Restores the fragment's status view on settingsWrapper when the error dialog after a failed
 * language request is dismissed, reaching the fragment through the callback, item listener and
 * click listener chain.
 */
package app.ui.about.listeners;

import android.content.DialogInterface;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class LanguageDialogDismissListener implements DialogInterface.OnDismissListener {
    public final LanguageSelectionCallback parent;

    public LanguageDialogDismissListener(LanguageSelectionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AboutFragment fragment = parent.itemListener.owner.fragment;
        fragment.showStatusView(fragment.settingsWrapper);
    }

}
