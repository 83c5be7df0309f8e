/*
 * Turns event links from hybrid web pages into EVENT HybridMessages. The action name comes from
 * the dbevent parameter or the first path segment. Most events are simply echoed to the listener,
 * but a few also change local state. datamodified appends to ModificationLog. useridentered
 * updates demo mode and either shows a message or stores the default user id. The save-user-id
 * events update the default user's stored preferences. logincomplete, securityfailed and unknown
 * actions produce no callback.
 */
package app.navigation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;

import app.base.DeepLinkRouter;
import app.base.ModificationLog;
import app.hybrid2.HybridAction;
import app.hybrid2.HybridBrowserHost;
import app.hybrid2.HybridMessage;
import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;
import app.logon.NetworkManager;
import app.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventHandler extends BaseLinkHandler {

    /**
     * User ids in this list go to the host's showMessage instead of being stored as the default
     * user id.
     */
    public List<String> trustedUserIds = new ArrayList<String>(Arrays.asList("6666", "8888"));

    public EventHandler() {
        super(MessageType.EVENT);
    }

    @Override
    public void handle(Uri uri, Activity activity, WebView webView, MessageListener callback) {
        String action = getActionName(uri, "dbevent");
        switch (action) {
            case "logincomplete":
                break;
            case "securityready":
                HybridMessage callbackData = createResult(HybridAction.EVENT_SECURITY_READY);
                // The type parameter is matched to a FlowType value ignoring case, so logonstep1
                // gives LOGON_STEP_1; an absent or unmatched type leaves the payload unset.
                if (DeepLinkRouter.hasParam("type", uri)) {
                    String paramName = DeepLinkRouter.getParam("type", uri);
                    for (FlowType flow : FlowType.values()) {
                        if (flow.value.equalsIgnoreCase(paramName)) {
                            callbackData.payload = flow;
                            break;
                        }
                    }
                }
                callback.handle(callbackData);
                break;
            case "pageready":
                callback.handle(createResult(HybridAction.EVENT_PAGE_READY));
                break;
            case "pagefailed":
                callback.handle(createResult(HybridAction.EVENT_PAGE_FAILED));
                break;
            case "transfercomplete":
                callback.handle(createResult(HybridAction.EVENT_TRANSFER_COMPLETE));
                break;
            case "datamodified":
                // The type parameter, possibly null, becomes the entry's info text.
                ModificationLog.addEntry(DeepLinkRouter.getParam("type", uri));
                callback.handle(createResult(HybridAction.EVENT_DATA_MODIFIED));
                break;
            case "validationfailed":
                callback.handle(createResult(HybridAction.EVENT_VALIDATION_FAILED));
                break;
            case "useridentered":
                String userId = DeepLinkRouter.getParam("userId", uri);
                // Demo mode is updated for every entered id, listed or not, before the branch
                // below.
                NetworkManager.updateDemoMode(userId);

                // When the id is listed, the host activity must implement HybridBrowserHost, or
                // the cast throws.
                if (trustedUserIds.contains(userId)) {
                    ((HybridBrowserHost) activity).showMessage(userId);
                } else {
                    UserManager.getInstance().getDefaultUser().setDefaultUserId(userId);
                }
                // The entered id is returned as payload in both branches.
                HybridMessage result = createResult(HybridAction.EVENT_USER_ID_ENTERED);
                result.payload = userId;
                callback.handle(result);
                break;
            case "saveuseridchecked":
                (UserManager.getInstance().getDefaultUser()).setUserIdSaved(true);
                callback.handle(createResult(HybridAction.EVENT_SAVE_USER_ID_CHECKED));
                break;
            case "saveuseridunchecked":
                (UserManager.getInstance().getDefaultUser()).setUserIdSaved(false);
                // Unchecking also clears the stored identity: the flag is written as false and
                // committed synchronously, then the default id, name and role are emptied.
                SharedPreferences.Editor edit = UserManager.getInstance().getDefaultUser().getEditor();
                edit.remove("HAS_SAVED_USER_ID");
                edit.putBoolean("HAS_SAVED_USER_ID", false);
                edit.commit();
                (UserManager.getInstance().getDefaultUser()).setDefaultUserId("");
                (UserManager.getInstance().getDefaultUser()).setDefaultUserName("");
                (UserManager.getInstance().getDefaultUser()).putString("DEFAULT_ROLE_ID", "", true);
                callback.handle(createResult(HybridAction.EVENT_SAVE_USER_ID_UNCHECKED));
                break;
            case "securityfailed":
                break;

            case "startstepupflow":
                // The requested url, possibly null, is passed on as payload so the listener can
                // start the step-up flow.
                String requestedPageUrl = DeepLinkRouter.getParam("url", uri);
                HybridMessage linkResult = createResult(HybridAction.EVENT_START_STEP_UP_FLOW);
                linkResult.payload = requestedPageUrl;
                callback.handle(linkResult);
                break;
            case "stepupcomplete":
                callback.handle(createResult(HybridAction.EVENT_STEP_UP_COMPLETE));
                break;
            // Unrecognized events are dropped without a callback.
            default:
                break;
        }
    }
}
