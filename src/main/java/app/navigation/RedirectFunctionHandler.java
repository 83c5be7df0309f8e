/*
 * Handles "redirect to" links under the REDIRECT_TO type. Only the generic view action opens a
 * hybrid page, through the inherited navigateToHybrid. Receipt and legacy camera-permission
 * actions launch nothing and instead send the listener a message whose payload is the whole link,
 * leaving the work to whoever receives it. Any other action gets no reply.
 */
package app.navigation;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import app.hybrid2.HybridAction;
import app.hybrid2.HybridMessage;
import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;

/**
 * Handles hybrid link "redirect to" actions
 */
public class RedirectFunctionHandler extends NavigateToFunctionHandler {
    public RedirectFunctionHandler(String functionName) {
        super(MessageType.REDIRECT_TO, functionName);
    }

    @Override
    public void handle(Uri url, Activity context, WebView webview, MessageListener listener) {
        HybridAction hybridAction = parseAction(url, "dbpage");

        switch (hybridAction) {
            case NAVIGATE_GENERIC_VIEW:
                navigateToHybrid(url, context, listener, hybridAction);
                break;

            case NAVIGATE_RECEIPT:
            case LEGACY_REQUEST_CAMERA_PERMISSION:
                HybridMessage message = new HybridMessage(linkType, hybridAction, null);
                message.payload = url;
                listener.handle(message);
                break;
        }
    }
}
