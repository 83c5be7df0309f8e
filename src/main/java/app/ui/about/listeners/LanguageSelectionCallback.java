/*
 * Receives the server's answer to a language change, carrying the picked position and language. On
 * success it applies them to the fragment exactly as the offline path does and clears the loading
 * state; on error the selection stays unchanged.
 */
package app.ui.about.listeners;

import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;

import app.currency.dialog.AppConfig;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class LanguageSelectionCallback implements RequestCallback<Object> {
    public final LanguageItemClickListener itemListener;
    public final int position;
    public final AppConfig.Language language;

    public LanguageSelectionCallback(LanguageItemClickListener itemListener, int position, AppConfig.Language language) {
        this.itemListener = itemListener;
        this.position = position;
        this.language = language;
    }

    @Override
    public void onError(RequestResult<Object> error) {
        // The dismiss listener created here clears the loading state once the user closes the
        // error dialog.
        itemListener.owner.fragment.getPresenter().showResult(error, true, new LanguageDialogDismissListener(this));
    }

    @Override
    public void onSuccess(RequestResult<Object> result) {
        itemListener.owner.fragment.selectedLanguageIndex = position;
        itemListener.owner.fragment.applyLanguage(language);
        itemListener.owner.fragment.updateLabels();
        itemListener.owner.fragment.languageAdapter.notifyDataSetChanged();
        AboutFragment aboutFragment = itemListener.owner.fragment;
        // Without this the loading view shown before the request would stay up.
        aboutFragment.showStatusView(aboutFragment.settingsWrapper);
    }
}
