/*
 * Shows a text document fetched as data rather than opened by URL. onCreateView configures the web
 * view with cookies, JavaScript and UTF-8, installs a DocumentWebClient and shows a spinner. It
 * then reads the document reference from the activity's intent and starts one of two requests on
 * the shared DocumentCache. The request's callback later writes the HTML into webView, so the
 * callbacks depend on this fragment staying attached. hybridHost comes from onAttach, which the
 * fragment lifecycle runs before onCreateView.
 */
package app.hybrid2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.BankApplication;
import app.base.BaseFragment;
import app.common.base.DialogErrorType;
import app.documents.BrandDocumentRequest;
import app.documents.DocumentCache;
import app.documents.ModuleDocumentRequest;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.AppUtils;

/**
 * Web browser fragment. The web browser displays the web content requested by the parent
 * activity. The fragment requires that the Activity implements HybridHost.
 */
public class DocumentFragment extends BaseFragment {

    public static final String TAG = "b.d.a.k.d.p";

    public HybridHost hybridHost;
    public WebView webView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout and initialize the statuslayout.
        View rootView = inflater.inflate(Layouts.fragment_hybrid_document, container, false);
        bindStatusLayout(rootView);

        // Initialize the webview
        webView = (WebView) rootView.findViewById(ViewIds.hybrid_webview);
        AppUtils.configureWebViewLayer(webView);
        final HybridHelper session = hybridHost.getSession();
        // Cookies are set up before any content is loaded into the view.
        session.configureCookies(webView);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");

        final boolean hideOnStart = hybridHost.getSession().hasLogonOrSignType;
        webView.setWebViewClient(new DocumentWebClient(this, getActivity(), hybridHost.getSession(), hideOnStart));

        // Show the wait spinner while the document loads.
        statusLayout.showLoading(webView, getString(StringResources.common_waitdialog_message));

        // IF IDEN FLOW OR IDENTIFED DOCUMENT FLOW
        String content;
        Bundle extras = getActivity().getIntent().getExtras();
        content = extras.getString("INTENT_DOCUMENT_ID");
        // The IDEN flow is chosen when the logon-type extra equals the IDEN value or the pre-logon
        // identifier flag is true. The whole document id is then passed on unparsed.
        if (HybridHelper.LogonType.IDEN.value.equals(getActivity().getIntent().getStringExtra("WEB_LOGON_TYPE"))
                || getActivity().getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false)) {

            final DocumentCache cache = DocumentCache.getInstance();
            CommunicationCenterCallback callback = new CommunicationCenterCallback(this, getActivity());
            // The cache holds a single documentLoader, so the pending request is cancelled before
            // the field is replaced.
            cache.cancelRequest(cache.documentLoader);
            cache.documentLoader = new ModuleDocumentRequest(cache, BankApplication.instance.getSessionManager(), callback, content);
            cache.documentLoader.execute("Document/Text");

        } else {
            // A reference such as "ABC/1234-en" splits into brand "ABC" and "1234-en", and then
            // into documentId "1234" and locale "en". Any parts after a second hyphen are ignored.
            String[] documents = content.split("/");
            // The reference must have exactly one slash, and its second part needs at least one
            // hyphen. Otherwise an error dialog is shown and no request starts.
            if (documents.length != 2 || documents[1].split("-").length < 2) {
                getPresenter().showErrorEnum(DialogErrorType.GENERIC_ERROR);
            }else {
                String brand = documents[0];

                String[] subs = documents[1].split("-");
                String documentId = subs[0];
                String locale = subs[1];

                final DocumentCache cache = DocumentCache.getInstance();
                DocumentTextCallback callback = new DocumentTextCallback(this, getActivity());
                cache.cancelRequest(cache.documentLoader);
                cache.documentLoader = new BrandDocumentRequest(cache, BankApplication.instance.getSessionManager(), callback, brand, locale, documentId);
                cache.documentLoader.execute("Document/Text");
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unlike the browser fragments, an activity that is not a HybridHost fails here with a
        // plain ClassCastException.
        hybridHost = (HybridHost) activity;
    }

}
