/*
 * Receives the string built by LoginCompleteHandler's evaluateJavascript script, splits it into
 * token, wses and waft, and reports them to the listener as a JSON payload tagged with the
 * handler's action.
 */
package app.navigation;

import android.webkit.ValueCallback;

import app.hybrid2.HybridMessage;
import app.hybrid2.MessageListener;

import org.json.JSONObject;

public class TokenCallback implements ValueCallback {

    public final LoginCompleteHandler handler;
    public final MessageListener callback;

    public TokenCallback(LoginCompleteHandler handler, MessageListener callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        String string = (String) value;
        try {
            // evaluateJavascript delivers a JSON-encoded string, so the surrounding quotes are
            // stripped first: "a###SPLIT###b###SPLIT###c" becomes a###SPLIT###b###SPLIT###c, which
            // splits into a, b and c.
            string = string.substring(1, string.length() - 1);
            String[] strings = string.split("###SPLIT###");
            HybridMessage linkResult = handler.createResult(LoginCompleteHandler.getActionType(handler));
            JSONObject obj = new JSONObject();
            obj.put("token", strings[0]);
            obj.put("wses", strings[1]);
            obj.put("waft", strings[2]);
            linkResult.payload = obj;
            callback.handle(linkResult);
        } catch (Exception e) {
            callback.handle(handler.createErrorResult(LoginCompleteHandler.getActionType(handler), "ERROR:  " + e.getLocalizedMessage()));
        }
    }
}
