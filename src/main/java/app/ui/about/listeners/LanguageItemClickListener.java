/*
 * Handles a row pick in the language dialog. Every pick is tracked first; with an active user the
 * choice goes to the server in a LanguageRequest whose LanguageSelectionCallback applies it,
 * otherwise the fragment applies it at once. The fragment is reached through the owning
 * LanguageClickListener.
 */
package app.ui.about.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.account.request.InputDataFactory;
import app.account.request.LanguageRequest;
import app.currency.dialog.AppConfig;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.widget.dialog.ItemClickCallback;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class LanguageItemClickListener implements ItemClickCallback {

    public final LanguageClickListener owner;

    public LanguageItemClickListener(LanguageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(DialogInterface dialog, AdapterView<?> parent, View view, final int position, final long id) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.ABOUT_HELP, SectionName.ABOUT, PageName.CHANGE_LANGUAGE, ActionName.NONE);
        // The position indexes languageAdapter.items directly, and the cast assumes every item
        // there is an AppConfig.Language.
        final AppConfig.Language language = (AppConfig.Language) owner.fragment.languageAdapter.items.get(position);

        // with an active user the new language is sent to the server before it is applied
        if (UserManager.getInstance().hasActiveUser()) {
            // The loading state stays until LanguageSelectionCallback, or the dismiss listener
            // after an error, calls showStatusView.
            owner.fragment.statusLayout.showLoading(owner.fragment.settingsWrapper, owner.fragment.getString(R.string.common_waitdialog_message));
            if (InputDataFactory.instance == null) {
                InputDataFactory.instance = new InputDataFactory();
            }
            InputDataFactory factory = InputDataFactory.instance;
            LanguageSelectionCallback callback = new LanguageSelectionCallback(this, position, language);
            // InputDataFactory keeps one task field; the current task is handed to cancelRequest
            // before being replaced.
            factory.cancelRequest(factory.task);
            factory.task = new LanguageRequest(factory, null, callback, language);
            factory.task.execute(new String[]{"LanguageSelection"});
        } else {
            // The index is set before labels and the adapter refresh, so the list shows the new
            // choice.
            owner.fragment.selectedLanguageIndex = position;
            owner.fragment.applyLanguage(language);
            owner.fragment.updateLabels();
            owner.fragment.languageAdapter.notifyDataSetChanged();
        }
    }
}
