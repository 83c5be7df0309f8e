/*
 * Shows an information message as a web page; the message comes in the arguments under
 * INFO_MESSAGE. onCreateView builds the WebView and attaches an InfoWebViewClient, which switches
 * the status layout between loading, content and error. It also wires the button to
 * InfoButtonClickListener and loads the page at once. The static accessors let that client and its
 * RetryClickListener reach this fragment's WebView, status layout and media callback.
 */
package app.login.logon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.currency.dialog.MediaOpenCallback;
import app.model.message.InformationMessage;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;

public class InfoMessageFragment extends BaseLoginFragment {

    public static final String TAG = InfoMessageFragment.class.getCanonicalName();

    /* View components */
    public WebView webView;

    /**
     * InfoWebViewClient passes this to AppUtils.openMediaFile, so media links open inside the
     * parent LoginFragment.
     */
    public MediaOpenCallback callback = new InfoFragmentCallback(this);

    /**
     * Called by RetryClickListener to load the page again after an error.
     */
    public static void reload(InfoMessageFragment infoMessageFragment) {
        infoMessageFragment.loadContent();
    }

    public static MediaOpenCallback getCallback(InfoMessageFragment infoMessageFragment) {
        return infoMessageFragment.callback;
    }

    public static StatusLayout getStatusLayout(InfoMessageFragment infoMessageFragment) {
        return infoMessageFragment.statusLayout;
    }

    public static WebView getWebView(InfoMessageFragment infoMessageFragment) {
        return infoMessageFragment.webView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracked under the same terms-of-use page name that TermsOfUseFragment2 uses.
        AnalyticsTracker.getInstance().
                trackSectionPage(SectionName.LOGON, PageName.TERMS_OF_USE, ActionName.NONE);
    }

    /**
     * Loads the information message from the arguments into the WebView.
     */
    public final void loadContent() {
        // When the arguments or the message are missing, infoMessage stays null and the error
        // branch below runs.
        InformationMessage infoMessage = null;
        if (getArguments() != null &&
                getArguments().containsKey("INFO_MESSAGE")) {
            infoMessage = (InformationMessage)
                    getArguments().getSerializable("INFO_MESSAGE");
        }

        if (infoMessage != null) {
            // The loading state stays until InfoWebViewClient shows the content in onPageFinished
            // or shows an error in onReceivedError.
            statusLayout.showLoading(webView, getString(R.string.common_waitdialog_message));

            webView.loadUrl(infoMessage.url);

            // The message is recorded as seen once loading starts, even if the page later fails.
            UserManager.getInstance().getActiveUser().setLastSeenInfoMessage(infoMessage);
        } else {
            showError(webView, getString(R.string.error_generic_error));
        }
    }

    /**
     * Returns a visual representation of this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_info_message_web, null);

        // Set the View root to status layout for error handling
        bindStatusLayout(view);

        // Get the WebView
        webView = (WebView) view.findViewById(R.id.login_info_message_webview);

        // Adjust the page to a fit a large screen.
        WebSettings settings = webView.getSettings();
        // Overview mode together with a wide viewport zooms the page out to the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // The reset runs before the client and settings are applied, so it cannot undo them.
        AppUtils.resetWebView(webView);

        InfoWebViewClient webClient = new InfoWebViewClient(this);
        webView.setWebViewClient(webClient);

        AppUtils.configureWebSettings(webView);

        view.findViewById(R.id.login_info_message_button).setOnClickListener(
                new InfoButtonClickListener(this));

        // Load the content into the web view.
        loadContent();

        return view;
    }

}
