/*
 * Carries out command links from hybrid web pages. The action name, from the dbcommand parameter
 * or the first path segment, selects a case that drives the host activity: going back, showing
 * alerts, opening an error page, logging off, finishing, or sending session data into the page.
 * Most cases then report a COMMAND HybridMessage to the listener. The spinner commands only echo a
 * result for the listener to act on. Several cases test the activity subclass first and skip their
 * work otherwise. Unknown actions return an error result with no action.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.base.BankApplication;
import app.base.BaseActivity;
import app.base.BaseFragmentActivity;
import app.base.DeepLinkRouter;
import app.base.DialogActivity;
import app.common.base.ErrorDialogException;
import app.crypto.jwe.Base64Url;
import app.device.InstallationId;
import app.hybrid2.HybridAction;
import app.hybrid2.HybridMessage;
import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;
import app.resources.StringResources;
import app.user.UserManager;
import app.user.settings.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandHandler extends BaseLinkHandler {
    public CommandHandler() {
        super(MessageType.COMMAND);
    }

    @Override
    public void handle(Uri uri, Activity activity, WebView webView, MessageListener callback) {
        String action = getActionName(uri, "dbcommand");
        switch (action) {
            case "back":
                // The instanceof test is false only for a null activity, so a null host gets no
                // back press and no callback.
                if ((activity) instanceof Activity) {
                    activity.onBackPressed();
                    callback.handle(createResult(HybridAction.COMMAND_BACK));
                }
                break;
            case "showspinner":
                callback.handle(createResult(HybridAction.COMMAND_SHOW_SPINNER));
                break;
            case "showalert":
                // Alerts need a flow controller, which only BaseActivity and DialogActivity supply
                // here; other hosts get no callback at all.
                if (activity instanceof BaseActivity || activity instanceof DialogActivity) {
                    String title = DeepLinkRouter.getParam("title", uri);
                    String message = DeepLinkRouter.getParam("text", uri);

                    // Without a title, the text becomes the title and the message is cleared, so
                    // the dialog shows one line; a missing or empty text falls back to the generic
                    // error string. Example: text=Done and no title give title Done and message
                    // null.
                    if (title == null) {
                        if (message == null || message.length() == 0)
                            message = activity.getString(StringResources.error_generic_error);
                        title = message;
                        message = null;
                    }
                    String type = DeepLinkRouter.getParam("type", uri);
                    // A missing type defaults to info.
                    if (type == null) {
                        type = "info";
                    }
                    // parseBoolean returns false for null and for anything other than true in any
                    // letter case, so autodismiss is on only for that literal.
                    boolean autoDismiss = Boolean.parseBoolean(DeepLinkRouter.getParam("autodismiss", uri));
                    DismissFinisher dismissFinisher = null;
                    // When the launching intent asks to close on error, dismissing the alert
                    // finishes the activity through DismissFinisher.
                    if (activity.getIntent().getBooleanExtra("INTENT_EXTRA_CLOSE_DIALOG_ON_ERROR", false)) {
                        dismissFinisher = new DismissFinisher(this, activity);
                    }
                    // info and warning use showAlertDialog and return the whole Uri as payload;
                    // error uses showDialog and returns the message, which is null when only text
                    // was given.
                    if (type.equalsIgnoreCase("info") || type.equalsIgnoreCase("warning")) {
                        if (activity instanceof DialogActivity) {
                            ((DialogActivity) activity).getFlowController().showAlertDialog(title, message, autoDismiss, dismissFinisher);
                        } else if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).getFlowController().showAlertDialog(title, message, autoDismiss, dismissFinisher);
                        }
                        HybridMessage linkResult = createResult(HybridAction.COMMAND_SHOW_ALERT);
                        linkResult.payload = uri;
                        callback.handle(linkResult);
                    } else if (type.equalsIgnoreCase("error")) {
                        if (activity instanceof DialogActivity) {
                            ((DialogActivity) activity).getFlowController().showDialog(title, message, autoDismiss, dismissFinisher);
                        } else if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).getFlowController().showDialog(title, message, autoDismiss, dismissFinisher);
                        }
                        HybridMessage linkResult = createResult(HybridAction.COMMAND_SHOW_ALERT);
                        linkResult.payload = message;
                        callback.handle(linkResult);
                    } else {
                        // Any other type shows nothing and reports an error naming the type.
                        callback.handle(createErrorResult(HybridAction.COMMAND_SHOW_ALERT, "Alert type not recognized! type :" + type));
                    }
                }
                break;
            case "showerror":
                // The document intent is built before pageid is checked, but it is started only
                // when pageid is present.
                Intent intent = BankApplication.instance.createNavigator().createHybridDocumentIntent(activity);
                String pageId = DeepLinkRouter.getParam("pageid", uri);
                if (pageId != null) {
                    // A page id that contains AppBNErrorL24 gets the activation title; any other
                    // id gets the generic error title.
                    if (pageId.contains("AppBNErrorL24")) {
                        intent.putExtra("WEB_TITLE",
                                activity.getString(StringResources.new_activation_user_title));
                    } else {
                        intent.putExtra("WEB_TITLE",
                                activity.getString(StringResources.error_generic_error));
                    }
                    intent.putExtra("INTENT_DOCUMENT_ID", pageId);
                    intent.putExtra("SHOW_URL", BankApplication.instance.getSessionStore().getPublicBnaUrl());
                    activity.startActivity(intent);
                    // The current activity finishes right after launching the error page, so back
                    // does not return to it.
                    activity.finish();
                    callback.handle(createResult(HybridAction.COMMAND_SHOW_ERROR));
                } else {
                    callback.handle(createErrorResult(HybridAction.COMMAND_SHOW_ERROR, "PageId equals null"));
                }
                break;
            case "hidespinner":
                callback.handle(createResult(HybridAction.COMMAND_HIDE_SPINNER));
                break;
            case "logincanceled":
                // Handled like back and reported as COMMAND_BACK, so the listener cannot tell the
                // two apart.
                if ((activity) instanceof Activity) {
                    activity.onBackPressed();
                    callback.handle(createResult(HybridAction.COMMAND_BACK));
                }
                break;
            case "logoff":
                // With a text parameter, the session restarts through an error dialog that carries
                // the text in both fields; without one it just restarts. BaseFragmentActivity is
                // tested before BaseActivity.
                String error = DeepLinkRouter.getParam("text", uri);
                if (activity instanceof BaseFragmentActivity) {
                    if (error != null) {
                        ((BaseFragmentActivity) activity).startSession(new ErrorDialogException(0, error, error));
                    } else {
                        ((BaseFragmentActivity) activity).restartSession();
                    }
                } else if (activity instanceof BaseActivity) {
                    if (error != null) {
                        ((BaseActivity) activity).onDocumentReceived(new ErrorDialogException(0, error, error));
                    } else {
                        ((BaseActivity) activity).restartSession();
                    }
                }
                // Reached for any host, including one that matched neither branch above.
                callback.handle(createResult(HybridAction.COMMAND_LOGOFF));
                break;
            case "terminatesession":
                // Clears the session but, unlike most commands here, sends nothing to the
                // listener.
                UserManager.getInstance().clearSession();
                break;
            case "endtask":
                // Returns RESULT_OK to the caller that started this activity, then finishes it.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                callback.handle(createResult(HybridAction.COMMAND_END_TASK));
                break;
            case "inithybridsecurity":
                if (activity instanceof BaseActivity || activity instanceof DialogActivity) {
                    if (webView != null) {
                        String function = DeepLinkRouter.getParam("function", uri);
                        // The function name is placed as is into a javascript: URL, so only dotted
                        // identifier paths such as app.security.init pass; names with brackets,
                        // quotes or spaces get an error result.
                        if (function == null || !function.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                            callback.handle(createErrorResult(HybridAction.COMMAND_INIT_HYBRID_SECURITY, "Invalid function name"));
                            break;
                        }
                        JSONObject data = new JSONObject();
                        // A JSONException leaves data partly filled, and the script is still sent
                        // with whatever was put before it.
                        try {
                            UserManager userManagerInstance = UserManager.getInstance();
                            UserPreferences activeUser = userManagerInstance.getActiveUser();
                            boolean hasSavedUserIdBeforeAppStart = activeUser.isUserIdSaved();
                            data.put("appVersionNumber", BankApplication.instance.getString(StringResources.release_info));
                            data.put("installationId", InstallationId.getInstallationId(BankApplication.instance));
                            // Without a saved user id, userId and userName are sent as empty
                            // strings instead of being omitted.
                            data.put("userId", (activeUser.isUserIdSaved() ? activeUser.getString("DEFAULT_USER_ID", "") : ""));
                            data.put("userName", (activeUser.isUserIdSaved() ? activeUser.getString("DEFAULT_USER_NAME", "") : ""));
                            if (hasSavedUserIdBeforeAppStart)
                                data.put("saveUserId", "true");
                            else
                                data.put("saveUserId", "");
                            data.put("showSaveUserId", "true");
                        } catch (JSONException ignore) {
                        }
                        // The JSON is Base64Url encoded, so it fits inside the single quotes
                        // without escaping; the page receives it as the only argument of
                        // window.<function>.
                        String param = "javascript:window." + function +
                                "('" + Base64Url.toBase64UrlString(data.toString().getBytes()) + "');";
                        webView.loadUrl(param);
                        HybridMessage linkResult = createResult(HybridAction.COMMAND_INIT_HYBRID_SECURITY);
                        linkResult.payload = function;
                        callback.handle(linkResult);
                    } else {
                        callback.handle(createErrorResult(HybridAction.COMMAND_INIT_HYBRID_SECURITY, "WebView == NULL"));
                    }
                } else {
                    // A host other than BaseActivity or DialogActivity reports the same WebView ==
                    // NULL text as a missing WebView.
                    callback.handle(createErrorResult(HybridAction.COMMAND_INIT_HYBRID_SECURITY, "WebView == NULL"));
                }
                break;
            default:
                // Unknown commands report an error whose action is null.
                callback.handle(createErrorResult(null, "No action found!"));
                break;
        }

    }
}
