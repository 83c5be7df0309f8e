/*
 * Handles login-complete links by asking the page's JavaScript for three values named in the link:
 * token, wses and waft each name a function, and the handler calls all three. For identification
 * logons on API 19 and later, the values come back through evaluateJavascript into TokenCallback,
 * which builds the result. Otherwise a javascript: URL passes them to an injected interface, and
 * success is reported at once.
 */
package app.navigation;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import app.util.AppUtils;
import app.hybrid2.HybridAction;
import app.hybrid2.HybridHelper;
import app.hybrid2.LoginCompleteJsHandler;
import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;

public class LoginCompleteHandler extends BaseLinkHandler {

    /**
     * Action type reported in every result this handler builds, supplied by whoever creates the
     * handler.
     */
    public HybridAction actionType;

    public LoginCompleteHandler(HybridAction actionType) {
        super(MessageType.LOGIN_COMPLETE);
        this.actionType = actionType;
    }

    public static HybridAction getActionType(LoginCompleteHandler handler) {
        return handler.actionType;
    }

    @Override
    public void handle(Uri uri, Activity activity, WebView webView, MessageListener callback) {
        if (webView != null) {
            String token = uri.getQueryParameter("token");
            String wses = uri.getQueryParameter("wses");
            String waft = uri.getQueryParameter("waft");
            // Each parameter is pasted into script as a function call, so only dotted identifiers
            // such as window.getToken are accepted; null or any other text gets an error result
            // before any script runs.
            if (!isJsName(token) || !isJsName(wses) || !isJsName(waft)) {
                callback.handle(createErrorResult(actionType, "Invalid parameters"));
                return;
            }
            // The IDEN logon type or the pre-logon identifier flag selects the evaluateJavascript
            // path.
            if (HybridHelper.LogonType.IDEN.value.equals(activity.getIntent().getStringExtra("WEB_LOGON_TYPE")) || activity.getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false)) {
                // evaluateJavascript exists only from API 19, so older devices fall through to the
                // loadUrl path.
                if (AppUtils.isSdkAtLeast(19)) {
                    // The three values are joined with ###SPLIT### so that a single string comes
                    // back; TokenCallback splits it again.
                    webView.evaluateJavascript("(function() { var token = " + token + "(); var wses = " + wses + "(); var waft = " + waft + "(); var result = token + '###SPLIT###' + wses + '###SPLIT###' + waft; return result; })();", new TokenCallback(this, callback));
                    return;
                }
            }
            webView.loadUrl("javascript:window." + LoginCompleteJsHandler.jsInterfaceName + "." + "onLoginCompleteDataReceived(" + token + "(), " + wses + "(), " + waft + "())");
            // On this path success is reported without waiting, because loadUrl returns nothing;
            // the values reach the interface object on their own.
            callback.handle(createResult(actionType));
        } else {
            callback.handle(createErrorResult(actionType, "WebView == NULL"));
        }
    }

    private static boolean isJsName(String value) {
        return value != null && value.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }
}
