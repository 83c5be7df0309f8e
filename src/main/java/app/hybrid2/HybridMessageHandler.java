/*
 * Turns parsed hybrid messages into actions on the owning HybridBrowserFragment: spinner and
 * status view changes, error display, page listener calls, security results, step-up and redirect
 * hand-offs. Login-complete messages also start server session creation through NetworkManager,
 * using the NSSID cookie from the session helper. Results come back through
 * StartIdentificationCallback. Every message is dropped once the activity is finishing, the
 * fragment is detached or the web client has marked the load aborted.
 */
package app.hybrid2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.resources.StringResources;
import app.base.BaseFragmentActivity;
import app.base.DeepLinkRouter;
import app.base.DialogActivity;
import app.base.BankApplication;
import app.common.base.AccountProduct;
import app.logon.TypedRequest;
import app.logon.NetworkManager;
import app.navigation.FlowType;
import app.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridMessageHandler implements MessageListener {
   public final HybridBrowserFragment fragment;

   public HybridMessageHandler(HybridBrowserFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handle(HybridMessage message) {
      Activity activity = this.fragment.getActivity();
      // All four checks must pass before any branch runs, because each branch touches the
      // fragment's views, its activity or its hosts.
      if (activity != null && !activity.isFinishing() && this.fragment.isAdded() && !this.fragment.webClient.loadAborted) {
         // Only messages without a URL are dispatched by type; for a message with a URL, the sole
         // effect is that a login-complete action finishes the hosting DialogActivity.
         if (message.hasNoUrl()) {
            MessageType type = message.type;
            HybridAction action = message.action;
            if (type == MessageType.COMMAND) {
               if (action == HybridAction.COMMAND_INIT_HYBRID_SECURITY) {
               }

               if (action == HybridAction.COMMAND_SHOW_ALERT) {
               }

               if (action == HybridAction.COMMAND_SHOW_ERROR) {
               }

               // Same spinner text as the web client's own spinner, shown through statusLayout
               // directly.
               if (action == HybridAction.COMMAND_SHOW_SPINNER) {
                  this.fragment
                     .statusLayout
                     .showLoading(
                        this.fragment.webView,
                        this.fragment.getString(StringResources.common_waitdialog_message)
                     );
               }

               if (action == HybridAction.COMMAND_HIDE_SPINNER) {
                  this.fragment.showStatusView(this.fragment.webView);
               }
            } else if (type == MessageType.EVENT) {
               // The listener is notified first; the status view is then only restored when no
               // presenter dialog is up, so an open dialog is not covered.
               if (action == HybridAction.EVENT_PAGE_READY) {
                  if (this.fragment.pageListener != null) {
                     this.fragment.pageListener.onPageReady();
                  }

                  if (!this.fragment.getPresenter().isDialogShowing()) {
                     this.fragment.showStatusView(this.fragment.webView);
                  }
               } else if (action == HybridAction.EVENT_PAGE_FAILED) {
                  if (this.fragment.pageListener != null) {
                     this.fragment.pageListener.onPageFailed();
                  }

                  if (!this.fragment.getPresenter().isDialogShowing()) {
                     this.fragment
                        .showError(this.fragment.webView, this.fragment.getString(StringResources.error_generic_error));
                  }
               } else {
                  if (action == HybridAction.EVENT_SECURITY_READY) {
                     this.fragment.showStatusView(this.fragment.webView);
                     // The payload must be a FlowType or the cast throws; the value is kept on the
                     // fragment and also passed to hybridHost.
                     this.fragment.securityResult = (FlowType)message.payload;
                     this.fragment.hybridHost.setSecurityResult(this.fragment.securityResult);
                  }

                  if (action == HybridAction.EVENT_SECURITY_VERIFY) {
                     this.fragment
                        .statusLayout
                        .showLoading(
                           this.fragment.webView,
                           this.fragment.getString(StringResources.common_waitdialog_message)
                        );
                  }

                  if (action == HybridAction.EVENT_SECURITY_FAILED) {
                     this.fragment
                        .showError(this.fragment.webView, this.fragment.getString(StringResources.error_generic_error));
                  }

                  if (action == HybridAction.EVENT_TRANSFER_COMPLETE) {
                  }

                  if (action == HybridAction.EVENT_USER_ID_ENTERED) {
                     boolean rememberUserId;
                     // Only the payload's length is checked: "123456" gives
                     // showRememberUserId(true), "12345" gives false. A non-String payload fails
                     // the cast.
                     if (((String)message.payload).length() == 6) {
                        rememberUserId = true;
                     } else {
                        rememberUserId = false;
                     }

                     // Calls back into the page by loading a javascript: URL that runs
                     // showRememberUserId with the boolean as literal true or false.
                     this.fragment.webView.loadUrl("javascript:window.showRememberUserId(" + rememberUserId + ");");
                  }

                  if (action == HybridAction.EVENT_START_STEP_UP_FLOW) {
                     Bundle extras = new Bundle();
                     // The step-up page URL is the private apps server URL with the payload
                     // appended as text, and it travels to the step-up activity as the SHOW_URL
                     // extra.
                     extras.putString(
                        "SHOW_URL",
                        BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + message.payload
                     );
                     Intent intent = BankApplication.instance.createNavigator().createStepUpIntent(this.fragment.getActivity());
                     intent.putExtras(extras);
                     this.fragment.startActivityForResult(intent, 1000);
                  }

                  // The step-up completion is acted on only when a documentHost is attached;
                  // otherwise the event is ignored.
                  if (action == HybridAction.EVENT_STEP_UP_COMPLETE && this.fragment.documentHost != null) {
                     this.fragment.documentHost.onCancel();
                  }
               }
            } else if (type == MessageType.REDIRECT_TO) {
               // Reads title, text and subText query parameters from the receipt Uri and forwards
               // them with the sign operation to loginHost, if one is set.
               if (action == HybridAction.NAVIGATE_RECEIPT) {
                  Uri receiptUri = (Uri)message.payload;
                  if (this.fragment.loginHost != null) {
                     this.fragment
                        .loginHost
                        .onRedirect(
                           this.fragment,
                           HybridBrowserFragment.getSignConfirmData(this.fragment).operation,
                           DeepLinkRouter.getParam("title", receiptUri),
                           DeepLinkRouter.getParam("text", receiptUri),
                           DeepLinkRouter.getParam("subText", receiptUri)
                        );
                  }
               }
            } else if (action == HybridAction.LOGIN_COMPLETE
               || action == HybridAction.LOGIN_COMPLETE_PID) {
               // Reached for any type other than COMMAND, EVENT and REDIRECT_TO. The payload must
               // be a JSONObject; if a key is missing, getString throws, the catch ends the reads,
               // and that value and the ones after it stay null.
               JSONObject loginData = (JSONObject)message.payload;
               String token = null;
               String wses = null;
               String waft = null;

               try {
                  token = loginData.getString("token");
                  wses = loginData.getString("wses");
                  waft = loginData.getString("waft");
               } catch (JSONException e) {
               }

               boolean isPid;
               if (action == HybridAction.LOGIN_COMPLETE_PID) {
                  isPid = true;
               } else {
                  isPid = false;
               }

               // The spinner goes through runOnUiThread so it is drawn on the UI thread while the
               // session request runs.
               this.fragment.getActivity().runOnUiThread(new ShowSpinnerRunnable(this.fragment));
               Logger.logDebug("HybridBrowserFragment",
                  "onLoginCompleteDataReceived token present: " + (token != null) + " wses present: " + (wses != null) + " waft present: " + (waft != null));
               HybridHelper helper = this.fragment.hybridHost.getSession();
               // The NSSID lookup's second argument is true only for IDEN logons; a null or empty
               // result skips session creation and restarts the session instead.
               String nssid = helper.getCookieValue("NSSID", HybridHelper.LogonType.IDEN.equals(helper.logonType));
               // With an NSSID a session is created on the server, otherwise the login ends here
               if (nssid != null && nssid.length() > 0) {
                  BankApplication.instance.getSessionManager().setSessionCookie(nssid);
                  Logger.logDebug("HybridBrowserFragment", "onLoginCompleteDataReceived NSSID received");
                  NetworkManager sessionManager = NetworkManager.getInstance();
                  StartIdentificationCallback callback = new StartIdentificationCallback(this.fragment, this.fragment.getActivity());
                  // Any earlier commodityLoader is passed to cancelRequest before the field is
                  // replaced with the new request.
                  sessionManager.cancelRequest(sessionManager.commodityLoader);
                  AccountProduct serviceType;
                  if (isPid) {
                     serviceType = AccountProduct.NSS;
                  } else {
                     serviceType = AccountProduct.COS;
                  }

                  sessionManager.commodityLoader = new TypedRequest(sessionManager, BankApplication.instance.getSessionManager(), callback, token, serviceType);
                  // The request path puts the product's string form between a leading slash and
                  // /CreateSession, and execute receives it as its only argument.
                  String path = "/" + serviceType + "/CreateSession";
                  sessionManager.commodityLoader.execute(new String[]{path});
               } else {
                  ((BaseFragmentActivity)this.fragment.getActivity()).restartSession();
               }
            }
         } else if (message.action == HybridAction.LOGIN_COMPLETE
            || message.action == HybridAction.LOGIN_COMPLETE_PID) {
            ((DialogActivity)this.fragment.getActivity()).finish();
         }

      }
   }
}
