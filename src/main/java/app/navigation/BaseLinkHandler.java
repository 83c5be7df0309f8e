/*
 * Common base for handlers of hybrid web links. Each subclass is built with the message type it
 * answers to and implements handle, which reads the link Uri and reports to a MessageListener. The
 * helpers build success and error HybridMessages tagged with that type, take the action name from
 * a query parameter or the first path segment, and rewrite URLs for one test environment.
 */
package app.navigation;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import app.base.BankApplication;
import app.base.DeepLinkRouter;
import app.common.base.ServerConfig;
import app.hybrid2.HybridAction;
import app.hybrid2.HybridMessage;
import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;
import app.logging.Logger;

public abstract class BaseLinkHandler {

    private static final String TAG = BaseLinkHandler.class.getSimpleName();
    public MessageType linkType;

    public BaseLinkHandler(MessageType linkType) {
        this.linkType = linkType;
    }

    public abstract void handle(Uri uri, Activity activity, WebView webView, MessageListener callback);

    public HybridMessage createResult(HybridAction actionType) {
        // The third argument is null, so a success result starts with no description.
        return new HybridMessage(linkType, actionType, null);
    }


    public HybridMessage createErrorResult(HybridAction actionType, String errorDescription) {
        // A null description becomes ERROR; the error is logged before the message is built, so
        // every error result leaves a log line.
        String description = errorDescription != null ? errorDescription : "ERROR";
        Logger.logError("LinkResult", "Error: " + description);
        return new HybridMessage(linkType, actionType, description);
    }

    /**
     * Uses the same lookup as getActionName, then maps the lowercased name through
     * HybridAction.fromWireName.
     */
    public HybridAction parseAction(Uri uri, String actionParamName) {
        String action = DeepLinkRouter.getParam(actionParamName, uri);
        if (action == null) {
            // With no query parameter, the action is the first path segment: the path /back splits
            // into "" and back, so index 1 gives back. The Uri therefore needs a path with at
            // least one segment.
            action = uri.getPath().split("/")[1];
        }
        return HybridAction.fromWireName(action.toLowerCase());
    }

    public String getActionName(Uri uri, String actionParamName) {
        String action = DeepLinkRouter.getParam(actionParamName, uri);
        if (action == null) {
            action = uri.getPath().split("/")[1];
        }
        // Lowercased, so subclasses switch on lowercase names whatever case the link used.
        return action.toLowerCase();
    }

    public String rewriteForEnvironment(String url, boolean publicBnaWebUrlInUrl) {
        String rewritten = url;
        // URLs pass unchanged when publicBnaWebUrlInUrl is true or the session is not in the
        // OBNEFEN_SYST environment; otherwise four host names are swapped by plain text
        // replacement.
        if (!publicBnaWebUrlInUrl) {
            if (BankApplication.instance.getSessionStore().environment == ServerConfig.Environment2.OBNEFEN_SYST) {
                rewritten = rewritten.replace("syst-publicservice01.bank.example",
                        "syst-publicservice01-bank.vendor.example");
                rewritten = rewritten.replace("syst-privateservice01-bank.example",
                        "syst-privateservice01-bank.vendor.example");
                rewritten = rewritten.replace("syst-publicapps.bank.example",
                        "syst-publicapps-bank.vendor.example");
                rewritten = rewritten.replace("syst-privateapps.bank.example",
                        "syst-privateapps-bank.vendor.example");
            }
        }
        return rewritten;
    }
}
