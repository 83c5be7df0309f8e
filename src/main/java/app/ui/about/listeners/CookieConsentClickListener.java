/*
 * Opens the cookie consent screen when the bound view is clicked, building an explicit Intent from
 * the fragment's host activity and starting it through the fragment itself.
 */
package app.ui.about.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbelio.business.mobile.ui.about.AboutFragment;
import com.lorbelio.business.mobile.ui.dataconsent.CookieConsentActivity;

public class CookieConsentClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public CookieConsentClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CookieConsentActivity.class);
        fragment.startActivity(intent);
    }
}
