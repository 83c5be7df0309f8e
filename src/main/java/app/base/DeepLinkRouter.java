package app.base;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import app.hybrid2.HybridAction;
import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;
import app.logging.Logger;
import app.navigation.BaseLinkHandler;
import app.navigation.CommandHandler;
import app.navigation.EventHandler;
import app.navigation.ExternalHandler;
import app.navigation.LoginCompleteHandler;
import app.navigation.NavigateToFunctionHandler;
import app.navigation.NewTaskFunctionHandler;
import app.navigation.RedirectFunctionHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class of deep link router.
 */
public class DeepLinkRouter {

    /** The Constant logTag. */
    public final static String logTag = "g";

    /**
     * The {@link HashMap} of {@link BaseLinkHandler}'s
     */
    public HashMap<String, BaseLinkHandler> handlers = new HashMap<>();

    /**
     * Passed to the link handlers created on each handleUrl call. It is empty until assigned.
     */
    public String baseUrl = "";

    public DeepLinkRouter() {

    }

    /**
     * Check the url for deep-link start scheme.
     *
     * @param urlString
     * @return Boolean
     */
    public static boolean isDeepLink(String urlString) {
        // Matching is case-insensitive. Any url containing "dbmobilebank" anywhere, including in
        // its query, also counts as a deep link.
        return (urlString != null && (urlString.toLowerCase().startsWith("dbmobilebank:") || urlString.toLowerCase().startsWith("dbgroup:") || urlString.toLowerCase().startsWith("dbg:") || urlString.toLowerCase().contains("dbmobilebank")));
    }

    /**
     * Check param in {@link Uri}
     *
     * @param key      the query parameter the param search
     * @param uri      the uri object
     * @return Boolean
     */
    public static boolean hasParam(String key, Uri uri) {
        // parseParams lowercases parameter names, so the key is lowercased to make the lookup
        // case-insensitive.
        return parseParams(uri, true).containsKey(key.toLowerCase());
    }

    /**
     * Drops the routing parameters and rebuilds the query. The remaining names come back
     * lowercased and the values decoded, and any fragment is lost. For example,
     * "page?DbPage=A&Id=5" becomes "page?id=5".
     */
    public static String stripInternalParams(String inputURL) {
        Uri uri = Uri.parse(inputURL);
        Map<String, String> params = parseParams(uri, true);

        params.remove("backtype");
        params.remove("completeurl");
        params.remove("httpmethod");
        params.remove("logontype");
        params.remove("title");
        params.remove("toprightactionnavigation");
        params.remove("toprightactionnavigationurl");
        params.remove("dbmobilebank");
        params.remove("dbpage");
        params.remove("dbcommand");
        params.remove("dbevent");

        StringBuilder sb = new StringBuilder();

        // For an input such as "?", split drops every empty part and returns an empty array, which
        // the else branch handles.
        String[] urlParts = inputURL.split("\\?");
        if (urlParts.length > 0) {
            sb.append(urlParts[0]);
            if (params.size()>0) {
                sb.append("?");
                List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
                for (int i = 0; i < entryList.size(); i++ ) {
                    Map.Entry<String, String> entry = entryList.get(i);
                    if (i>0) sb.append("&");
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                }
            }
        } else {
            sb.append(inputURL);
        }

        return sb.toString();
    }

    /**
     * Return the value for a query parameter.
     *
     * @param key the query parameter to search for.
     * @param uri the uri object.
     */
    public static String getParam(String key, Uri uri) {
        return parseParams(uri, true).get(key.toLowerCase());
    }

    /**
     * Append a query parameter to a url.
     *
     * @param url   the url which the query parameter appended.
     * @param param the query parameter to be appended to url.
     * @param value the value of the appended to url query parameter.
     * @return the new url.
     */
    public static Uri appendParam(Uri url, String param, String value) {
        return url.buildUpon().appendQueryParameter(param, value).build();
    }

    /**
     * Parse the query parameters
     *
     * @param url  the uri object
     * @param lowercase  lowercase of parameters if true, as is if false
     * @return the query parameters
     */
    public static Map<String, String> parseParams(Uri url, boolean lowercase) {
        // Keeps query order. For a duplicate name, the last value wins but the entry stays at its
        // first position.
        Map<String, String> paramsMap = new LinkedHashMap<String, String>();
        String query = url.getEncodedQuery();
		if (query != null) {
			for (String param : query.split("&")) {
				// A parameter without "=" is kept with an empty value.
				// URLDecoder throws on malformed % escapes. That is not caught here; handleUrl
				// catches it as RuntimeException.
				int idx = param.indexOf("=");
				try {
					String name = URLDecoder.decode(idx < 0 ? param : param.substring(0, idx),
                            "UTF-8");
                    if (lowercase) {
                        name = name.toLowerCase();
                    }
					paramsMap.put(name,
							URLDecoder.decode(idx < 0 ? "" : param.substring(idx + 1),
									"UTF-8"));
				} catch (UnsupportedEncodingException e) {
                    Logger.logException(logTag, "Unsupported encoding", e);
				}
			}
		}
        return paramsMap;
    }


    /**
     * Handle <code>String</code> url. Delegates to
     * {@link #handleUrl(String, Activity, WebView, MessageListener)} without a web view or callback.
     *
     * @param urlString    the deep link url
     * @param callingPage  the activity this call is from
     * @return always false
     */
    public boolean handleUrl(String urlString, Activity callingPage) {
        return handleUrl(urlString, callingPage, null, null);
    }

    /**
     * Handle <code>String</code> url. Parses the url and passes it to the handler registered
     * for its function name.
     *
     * @param urlString    the deep link url
     * @param callingPage  the activity this call is from
     * @param webView      the {@link WebView}
     * @param listener     the callback
     * @return always false
     */
    public boolean handleUrl(String urlString, Activity callingPage, WebView webView, MessageListener listener) {
        // A null or empty url does nothing. Every path returns false.
        if (urlString != null && !urlString.equals("")) {
            if (listener == null) {
                listener = new DefaultCallback(this);
            }

            // The table is rebuilt on every call, so handlers always receive the current baseUrl.
            handlers.clear();
            handlers.put("navigateto", new NavigateToFunctionHandler(baseUrl));
            handlers.put("redirectto", new RedirectFunctionHandler(baseUrl));
            handlers.put("command", new CommandHandler());
            handlers.put("logincompleteroleselection", new LoginCompleteHandler(HybridAction.LOGIN_COMPLETE));
            handlers.put("logincompletepid", new LoginCompleteHandler(HybridAction.LOGIN_COMPLETE_PID));
            handlers.put("logincomplete", new LoginCompleteHandler(HybridAction.LOGIN_COMPLETE));
            handlers.put("logincompleteeasy", new LoginCompleteHandler(HybridAction.LOGIN_COMPLETE));
            handlers.put("event", new EventHandler());
            handlers.put("external", new ExternalHandler());
            handlers.put(MessageType.NEW_TASK.wireName, new NewTaskFunctionHandler(baseUrl));

            Logger.logDebug(logTag, "Handle: " + urlString);
            try {
                Uri uri = Uri.parse(urlString);
                String handlerKey = null;
                if (urlString.toLowerCase().startsWith("dbmobilebank:") || urlString.toLowerCase().startsWith("dbgroup:") || urlString.toLowerCase().startsWith("dbg:")) {
                    handlerKey = uri.getHost();
                } else {
                    handlerKey = getParam("dbmobilebank", uri);
                }
                // A missing name becomes "", which has no handler, so the url is ignored and the
                // listener is not called.
                handlerKey = handlerKey != null ? handlerKey.toLowerCase() : "";
                BaseLinkHandler handler = handlers.get(handlerKey);
                if (handler != null) {
                    handler.handle(uri, callingPage, webView, listener);
                }
            } catch (RuntimeException e) {
                Logger.logError(logTag, "Could not handle malformed in-app deeplink: " + urlString + ", Exception: " + e.getMessage());
            }
        }
        return false;
    }
}
