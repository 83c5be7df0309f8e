/*
 * Turns page messages for a BrowserFragment into changes on its screen and calls to its hosts.
 * Commands show or hide the spinner or show an alert. Events report page ready or failed to
 * pageListener and pass the security result to hybridHost. A receipt redirect goes to loginHost
 * with query parameters taken from the URI. A user ID event answers the page through JavaScript.
 * Every message is dropped while the activity is gone or finishing, the fragment is detached, or
 * the web client has aborted the load.
 */
package app.hybrid2;

import android.app.Activity;
import android.net.Uri;

import app.base.DeepLinkRouter;
import app.base.DialogActivity;
import app.navigation.FlowType;
import app.payment.sign.SignOperation;
import app.resources.StringResources;

/**
 * Handles page messages for BrowserFragment. Messages for which hasNoUrl() is true are dispatched
 * by type and action; all others are checked only for login completion.
 */
public class ViewEventHandler implements MessageListener {

    public final BrowserFragment fragment;

    public ViewEventHandler(BrowserFragment f) {
        this.fragment = f;
    }

    @Override
    public void handle(final HybridMessage message) {

        // Ignore messages once the host activity is gone or the fragment is detached.
        final Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || !fragment.isAdded()) {
            return;
        }
        // Swallow messages while the page load is aborted.
        else if (fragment.webClient.loadAborted) {
            return;
        }

        if (message.hasNoUrl()) {
            if (message.type == MessageType.COMMAND) {

                final HybridAction action = message.action;
                if (action == HybridAction.COMMAND_SHOW_SPINNER) {
                    // The spinner covers the web view until a hide command or a later event shows
                    // it again.
                    fragment.statusLayout.showLoading(fragment.webView, fragment.getString(StringResources.common_waitdialog_message));
                } else if (action == HybridAction.COMMAND_HIDE_SPINNER) {
                    fragment.showStatusView(fragment.webView);
                } else if (action == HybridAction.COMMAND_INIT_HYBRID_SECURITY) {
                } else if (action == HybridAction.COMMAND_SHOW_ALERT) {
                    // For alerts the payload must be the message String.
                    final String errorMessage = (String) message.payload;
                    fragment.showError(fragment.webView, errorMessage);
                } else if (action == HybridAction.COMMAND_SHOW_ERROR) {
                }

            } else if (message.type == MessageType.EVENT) {

                final HybridAction action = message.action;
                // Handle event messages
                if (action == HybridAction.EVENT_PAGE_READY) {
                    // Page is ready send the connection complete event
                    if (fragment.pageListener != null) {
                        fragment.pageListener.onPageReady();
                    }
                    // The content view is shown only when no presenter dialog is open, so the
                    // content does not replace what the dialog shows.
                    if (!fragment.getPresenter().isDialogShowing()) {
                        fragment.showStatusView(fragment.webView);
                    }
                } else if (action == HybridAction.EVENT_PAGE_FAILED) {
                    // Page failed to load send the connection failed event.
                    if (fragment.pageListener != null) {
                        fragment.pageListener.onPageFailed();
                    }
                    if (!fragment.getPresenter().isDialogShowing()) {
                        fragment.showError(fragment.webView, fragment.getString(StringResources.error_generic_error));
                    }
                } else if (action == HybridAction.EVENT_SECURITY_READY) {
                    // Show the web view. Continue the flow.
                    fragment.showStatusView(fragment.webView);
                    // The payload must be a FlowType. It is stored on the fragment and also passed
                    // to the host.
                    fragment.securityResult = (FlowType) message.payload;
                    fragment.hybridHost.setSecurityResult(fragment.securityResult);
                } else if (action == HybridAction.EVENT_SECURITY_VERIFY) {
                    // Show the wait screen.
                    fragment.statusLayout.showLoading(fragment.webView, fragment.getString(StringResources.common_waitdialog_message));
                } else if (action == HybridAction.EVENT_SECURITY_FAILED) {
                    // Security verification failed. Show an error.
                    fragment.showError(fragment.webView, fragment.getString(StringResources.error_generic_error));
                } else if (action == HybridAction.EVENT_TRANSFER_COMPLETE) {

                } else if (action == HybridAction.EVENT_USER_ID_ENTERED) {
                    String userId = (String) message.payload;
                    // A six-character ID such as "123456" yields true, and "12345" yields false.
                    // The result goes to the page's showRememberUserId function.
                    boolean hasFixedUserId = userId.length() == 6;
                    fragment.webView.loadUrl("javascript:window.showRememberUserId(" + hasFixedUserId + ");");
                }

            } else if (message.type == MessageType.REDIRECT_TO) {
                if (message.action == HybridAction.NAVIGATE_RECEIPT) {
                    // The payload must be a Uri. Its title, text and subText parameters become the
                    // arguments of the redirect.
                    final Uri uri = (Uri) message.payload;
                    fragment.loginHost.onRedirect(fragment,
                            SignOperation.CREATE_AND_APPROVE,
                            DeepLinkRouter.getParam("title", uri),
                            DeepLinkRouter.getParam("text", uri),
                            DeepLinkRouter.getParam("subText", uri));
                }

            }
        } else {
            // Messages that carry a URL matter only for the two login-complete actions. Those
            // finish the host, which must be a DialogActivity.
            if (message.action == HybridAction.LOGIN_COMPLETE || message.action == HybridAction.LOGIN_COMPLETE_PID) {
                ((DialogActivity) fragment.getActivity()).finish();
            }
        }

    }

}
