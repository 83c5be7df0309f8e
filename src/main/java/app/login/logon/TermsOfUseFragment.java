/*
 * Shows the terms of use in a web view, loading the page HTML for the active user's market through
 * a shared NetworkManager request that TermsLoadCallback completes. When opened as logon terms for
 * the NOBA market, an accept button is shown; it stays disabled until the page arrives and is
 * wired to BackClickListener. The logon-terms flag comes from the arguments and is saved and
 * restored across recreation.
 */
package app.login.logon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import app.util.AppUtils;
import app.logon.HtmlContentRequest;
import app.logon.NetworkManager;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.user.settings.Market;
import com.lorbelio.business.mobile.R;

public class TermsOfUseFragment extends BaseLoginFragment {
    public static final String TAG = TermsOfUseFragment.class.getName();
    private static final String IS_LOGON_TERMS = "IS_LOGON_TERMS";
    public WebView termsWebView;
    public Button acceptButton;
    /**
     * hasLogonTerms refreshes this from the arguments, so an argument value overrides a restored
     * one.
     */
    public boolean logonTerms = false;

    /**
     * Factory that stores the logon-terms flag in the arguments, where hasLogonTerms reads it.
     */
    public static TermsOfUseFragment newInstance(boolean isLogonTerms) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(IS_LOGON_TERMS, isLogonTerms);

        TermsOfUseFragment fragment = new TermsOfUseFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON, PageName.TERMS_OF_USE, ActionName.NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (savedInstanceState != null) {
            this.logonTerms = savedInstanceState.getBoolean(IS_LOGON_TERMS, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_LOGON_TERMS, this.logonTerms);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_terms_of_use_web, null);
        bindStatusLayout(view);

        this.termsWebView = (WebView) view.findViewById(R.id.login_terms_of_use_webview);
        this.termsWebView.setBackgroundColor(Color.TRANSPARENT);

        // setLayerType needs API level 11; on older devices the default layer is kept.
        if (AppUtils.isSdkAtLeast(11)) {
            this.termsWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        this.termsWebView.setWebViewClient(new WebPageClient(this));
        WebSettings settings = this.termsWebView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);

        this.termsWebView.setOnLongClickListener(new BlockLongClickListener(this));

        // The accept control appears only for logon terms in the NOBA market; in every other case
        // acceptButton stays null.
        if (hasLogonTerms() && UserManager.getInstance().getActiveUser().market == Market.NOBA) {
            view.findViewById(R.id.login_terms_of_use_wrapper).setVisibility(View.VISIBLE);
            this.acceptButton = (Button) view.findViewById(R.id.login_terms_of_use_button);
            this.acceptButton.setEnabled(false);
            this.acceptButton.setOnClickListener(new BackClickListener(this));
        }

        statusLayout.showLoading(this.termsWebView, getString(R.string.common_waitdialog_message));
        NetworkManager sessionManager = NetworkManager.getInstance();
        TermsLoadCallback termsCallback = new TermsLoadCallback(this, this, this.termsWebView);
        // Cancel any running page request before starting a new one
        sessionManager.cancelRequest(sessionManager.taskRunner);
        // The new request is stored in the shared taskRunner field so that the next cancelRequest
        // call can reach it.
        sessionManager.taskRunner = new HtmlContentRequest(sessionManager, termsCallback);
        sessionManager.taskRunner.execute(new String[]{UserManager.getInstance().getActiveUser().market.termsUrl});

        return view;
    }

    /**
     * Copies the flag from the arguments when present and returns the field, so a missing argument
     * falls back to the saved value or the default false.
     */
    public final boolean hasLogonTerms() {
        if (getArguments() != null) {
            if (getArguments().containsKey(IS_LOGON_TERMS)) {
                this.logonTerms = getArguments().getBoolean(IS_LOGON_TERMS);
            }
        }
        return this.logonTerms;
    }

    public void loadTermsHtml(String terms) {
        // The asset folder is the base URL, so relative links and images in the HTML resolve
        // against the app's assets. The HTML is read as UTF-8.
        this.termsWebView.loadDataWithBaseURL("file:///android_asset/", terms, "text/html", "utf-8", null);
    }
}
