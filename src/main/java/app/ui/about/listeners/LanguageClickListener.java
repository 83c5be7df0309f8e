/*
 * Opens the language picker on click: a list dialog titled with the language_choose string, backed
 * by the fragment's languageAdapter with selectedLanguageIndex preselected, whose row clicks go to
 * a LanguageItemClickListener wrapping this listener.
 */
package app.ui.about.listeners;

import android.view.View;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class LanguageClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public LanguageClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getCallbacks().showListDialog(fragment.getActivity(), fragment.getFragmentManager(), fragment.getString(R.string.language_choose), fragment.selectedLanguageIndex, fragment.languageAdapter, new LanguageItemClickListener(this), null, -1, null, null);
    }
}
