/*
 * Opens a full-screen hybrid browser test screen on click, passing a fixed test page address in a
 * Bundle through AppUtils.startActivityWithExtras.
 */
package app.ui.about.listeners;

import android.os.Bundle;
import android.view.View;

import com.lorbelio.business.mobile.ui.about.AboutFragment;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserFullScreenTestPhoneActivity;
import app.util.AppUtils;

public class HybridTestClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public HybridTestClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle testUrlBundle = new Bundle();
        // The address travels under the "SHOW_URL" key, so renaming the key breaks the hand-off
        // unless the receiving screen changes with it.
        testUrlBundle.putString("SHOW_URL", "https://www.corporate.example/da-dk/Mobile-Content/App-Business%20Online/TestHtml/Documents/testpage.htm");
        AppUtils.startActivityWithExtras(fragment.getActivity(), HybridBrowserFullScreenTestPhoneActivity.class, testUrlBundle);
    }
}
