/*
 * Page JavaScript calls onLoginCompleteDataReceived through jsInterfaceName. Such calls run on a
 * WebView background thread, not the main thread, and are passed unchanged to the listener given
 * at construction.
 */
package app.hybrid2;

import android.webkit.JavascriptInterface;

/**
 * JavaScript interface that forwards login completion data to the listener.
 */
public class LoginCompleteJsHandler {
    public final LoginCompleteListener listener;
    public static String jsInterfaceName = "HybridLoginCompleteJavaScripHandler";

    public LoginCompleteJsHandler(LoginCompleteListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onLoginCompleteDataReceived(String paraOne, String paraTwo, String paraThree) {
        listener.onLoginComplete(paraOne, paraTwo, paraThree);
    }
}
