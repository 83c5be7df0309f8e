/*
 * Receives the result of the document request that DocumentFragment starts for the IDEN flow. On
 * failure, a session of logoff-back type restarts the session through whichever base activity type
 * hosts the fragment; any other failure is shown through the presenter. On success, the document's
 * section1 markup is wrapped in a styled HTML page and loaded into the fragment's web view, and
 * the communication center title becomes the page title.
 */
package app.hybrid2;

import android.app.Activity;

import app.base.BaseActivity;
import app.base.BaseFragmentActivity;
import app.common.base.ResultCallback;
import app.documents.DocumentOutput;
import app.resources.StringResources;
import app.base.BankApplication;
import net.rentarex.RequestResult;

public class CommunicationCenterCallback extends ResultCallback<DocumentOutput> {

    public final DocumentFragment documentFragment;

    /**
     * The fragment must already be attached with its web view created, because both callbacks read
     * hybridHost and webView from it.
     */
    public CommunicationCenterCallback(DocumentFragment f, Activity activity) {
        super(activity, null, null, false);
        documentFragment = f;
    }

    @Override
    public void onCleanup() {
        // Nothing to clean
    }

    @Override
    public void showFailure(RequestResult<DocumentOutput> result) {
        if (documentFragment.hybridHost.getSession().isLogoffBackType()) {
            Activity activity = documentFragment.getActivity();
            // If the activity is neither base activity type, nothing happens.
            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).restartSession();
            } else if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).restartSession();
            }
        } else {
            documentFragment.getPresenter().showResult(result, true, null);
        }
    }


    @Override
    public void showSuccess(RequestResult<DocumentOutput> result) {

        // section1 is placed into the body as is. The transparent background lets the layout's own
        // background show through the text.
        String content = "<html><head><style>" +
                "body,table {color: rgb(151,189,211) /*#5DA0B6*/; " +
                "background-color: transparent; " +
                "font-family:helvetica; " +
                "font-size:11pt; " +
                "line-height:20px; " +
                "text-shadow:0 1px 0 rgba(0,0,0,.30)/*#16282F*/; " +
                "margin-top:0px; " +
                "margin-left:0px; " +
                "margin-right:0px; " +
                "width: 100%; " +
                "word-wrap: break-word} " +
                "a:link {text-decoration: none; color:#0ff;} " +
                "a:visited {text-decoration: none; color:#0ff;}" +
                "</style>" +
                "</head><body>" +
                result.data.section1 +
                "</body></html>";

        // Use the communication center title for the page.
        documentFragment.hybridHost.getSession().setPageTitle(documentFragment.getString(StringResources.communication_center_iden));
        // The base URL makes relative links and resources in the document resolve against the
        // private apps server.
        documentFragment.webView.loadDataWithBaseURL(BankApplication.instance.getSessionStore().getPrivateAppsServerUrl(), content, "text/html", "utf-8", null);

    }

}
