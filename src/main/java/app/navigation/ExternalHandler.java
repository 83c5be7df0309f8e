/*
 * Handler for EXTERNAL-type links whose handle does nothing: no change to the activity and no
 * callback to the listener.
 */
package app.navigation;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;

public class ExternalHandler extends BaseLinkHandler {

    public ExternalHandler() {
        super(MessageType.EXTERNAL);
    }

    @Override
    public void handle(Uri uri, Activity activity, WebView webView, MessageListener callback) {
    }
}
