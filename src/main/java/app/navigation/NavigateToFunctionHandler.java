/*
 * Turns a hybrid "navigate to" link into an Android navigation. handle reads the action from the
 * link's dbpage parameter and then opens a hybrid web view, starts the onboarding scanner with
 * extras built from the query parameters, opens a document screen, or returns to the home screen,
 * in each case reporting back through the MessageListener. navigateToHybrid builds an intent for
 * the application's login class that carries the target URL, an optional POST body, back
 * behaviour, title and logon type. It hands that intent to launchIntent, which subclasses override
 * to change how the activity starts.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.base.BankApplication;
import app.base.BaseActivity;
import app.base.DeepLinkRouter;
import app.hybrid2.HybridAction;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridMessage;
import app.hybrid2.MessageListener;
import app.hybrid2.MessageType;
import app.logging.Logger;
import scan.ui.ScanSettings;

import com.lorbelio.business.iden.OnboardingScannerActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles hybrid link "navigate to" actions
 */
public class NavigateToFunctionHandler extends BaseLinkHandler {
    /**
     * functionName is not stored by either constructor; this one always uses NAVIGATE_TO, and the
     * other lets subclasses choose the type.
     */
    public NavigateToFunctionHandler(String functionName) {
        super(MessageType.NAVIGATE_TO);
    }

    public NavigateToFunctionHandler(MessageType linkType, String functionName) {
        super(linkType);
    }

    @Override
    public void handle(final Uri url, Activity context, WebView webview, MessageListener listener) {
        // Actions not listed in the switch, and APP_VERSION, do nothing and send no message to the
        // listener.
        HybridAction hybridAction = parseAction(url, "dbpage");
        switch (hybridAction) {
            case NAVIGATE_GENERIC_VIEW:
            case NAVIGATE_GENERIC_LOGON:
                navigateToHybrid(url, context, listener, hybridAction);
                break;

            case NAVIGATE_ONBOARDING_SCANNER:
                // Create new intent for OnboardingScannerActivity with config from given url
                Intent onboardingScannerIntent = new Intent();
                onboardingScannerIntent.setClass(context, OnboardingScannerActivity.class);

                // Default type is the OnboardingScanner (0)
                int type = 0;
                // Written first with type 0 and overwritten below under the same key when a known
                // scanner type is found.
                onboardingScannerIntent.putExtra(
                        "INTENT_ONBOARDING_SCANNER_TYPE",
                        type);

                // Optional title
                String title = DeepLinkRouter.getParam("title", url);
                if (title != null) {
                	onboardingScannerIntent.putExtra("WEB_TITLE", title);
                }

                String scannerType = DeepLinkRouter.getParam("scannerType", url);
                String scannerSubType = DeepLinkRouter.getParam("scannerSubType", url);
                
                // The scanner type is compared ignoring case, but the subtype must match exactly;
                // for example, scannerType=DKDrivingLicense&scannerSubType=1 gives type 3, while a
                // missing or unknown subtype leaves the driving-license type at 0.
                if (scannerType != null) {
                    if (scannerType.equalsIgnoreCase("dkpassport")) {
                        type = 1;
                        onboardingScannerIntent.putExtra("INTENT_ONBOARDING_SCANNER_TYPE", type);
                        
                        // Optional falloff url
                        String falloffUrl = DeepLinkRouter.getParam("falloffUrl", url);
                        if (!TextUtils.isEmpty(falloffUrl)) {
                        	onboardingScannerIntent.putExtra("INTENT_ONBOARDING_SCANNER_FALLOFF_URL", falloffUrl);
                        }

                        // Support for timeout configured
                        String falloffUrlTimeout = DeepLinkRouter.getParam("falloffUrlTimeout", url);
                        if (!TextUtils.isEmpty(falloffUrlTimeout)) {
                            // Timeout, face-error count and equal-scan count are put as String
                            // extras exactly as read from the link, not parsed, so reading them
                            // with getIntExtra would return the default.
                            onboardingScannerIntent.putExtra("extra.scan_timeout", falloffUrlTimeout);
                        }

                    } else if (scannerType.equalsIgnoreCase("dkdrivinglicense")) {
                        if (!TextUtils.isEmpty(scannerSubType) && scannerSubType.equals("0")) {
                            type = 2;
                        } else if (!TextUtils.isEmpty(scannerSubType) && scannerSubType.equals("1")) {
                            type = 3;
                        } else if (!TextUtils.isEmpty(scannerSubType) && scannerSubType.equals("2")) {
                            type = 4;
                        }
                        onboardingScannerIntent.putExtra("INTENT_ONBOARDING_SCANNER_TYPE", type);
                        
                        String maxNumberOfFaceDetectionErrors = DeepLinkRouter.getParam("maxNumberOfFaceDetectionErrors", url);
                        if (!TextUtils.isEmpty(maxNumberOfFaceDetectionErrors)) {
                            onboardingScannerIntent.putExtra("extra.drivers_license_max_number_of_face_detection_errors", maxNumberOfFaceDetectionErrors);
                        }

                        // Optional falloff url
                        String falloffUrl = DeepLinkRouter.getParam("falloffUrl", url);
                        if (!TextUtils.isEmpty(falloffUrl)) {
                            onboardingScannerIntent.putExtra("INTENT_ONBOARDING_SCANNER_FALLOFF_URL", falloffUrl);
                        }

                        // Support for timeout configured
                        String falloffUrlTimeout = DeepLinkRouter.getParam("falloffUrlTimeout", url);
                        if (!TextUtils.isEmpty(falloffUrlTimeout)) {
                            onboardingScannerIntent.putExtra("extra.scan_timeout", falloffUrlTimeout);
                        }
                        
                        // Driving license scanner configuration; the reference SSN is passed in an extras bundle held by the scan settings singleton.
                        String noOfEqualScanningsExpected = DeepLinkRouter.getParam("noOfEqualScanningsExpected", url);
                        if (!TextUtils.isEmpty(noOfEqualScanningsExpected)) {
                        	onboardingScannerIntent.putExtra("extra.drivers_license_number_of_equal_scannings_expected", noOfEqualScanningsExpected);
                        }

                        String resultDebugInfo = DeepLinkRouter.getParam("resultDebugInfo", url);
                        if (!TextUtils.isEmpty(resultDebugInfo)) {
                        	// Any non-empty value, even "false", turns the debug-info extra on.
                        	onboardingScannerIntent.putExtra("INTENT_ONBOARDING_SCANNER_RESULT_DEBUG_INFO", true);
                        }

                        // extraData lives on a singleton that outlives this call, so it is reset
                        // to null when no SSN is given; otherwise an earlier scan's SSN would
                        // carry over. The passport branch leaves it unchanged.
                        String referenceSsn = DeepLinkRouter.getParam("referenceSSN", url);
                        if(!TextUtils.isEmpty(referenceSsn)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra.drivers_license_reference_ssn", referenceSsn);
                            ScanSettings.getInstance().extraData = bundle;
                        } else {
                            ScanSettings.getInstance().extraData = null;
                        }
                    }
                }

                ((BaseActivity)context).startFlow(onboardingScannerIntent);
                
                // The startFlow call above casts the context, so this action needs a BaseActivity
                // or a ClassCastException is thrown before the result is sent.
                listener.handle(createResult(HybridAction.NAVIGATE_ONBOARDING_SCANNER));
                break;

            case NAVIGATE_DOCUMENT:
                // Navigate to the identification flow
                app.screenshot2.ComponentFactory navigator = BankApplication.instance.createNavigator();
                // Builds the document intent through the application's navigator object.
                Intent intent = navigator.createHybridDocumentIntent(context);

                String documentId = DeepLinkRouter.getParam("documentId", url);
                // documentId is required: the pre-logon flag is copied from the current activity's
                // intent, and the current activity finishes so that Back does not return to it.
                if (documentId != null) {
                    boolean isPreLogon = context.getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false);

                    intent.putExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", isPreLogon);
                    intent.putExtra("INTENT_DOCUMENT_ID", documentId);
                    intent.putExtra( "SHOW_URL",BankApplication.instance.getSessionStore().getPublicBnaUrl());
                    context.startActivity(intent);
                    context.finish();

                    listener.handle(new HybridMessage(linkType, hybridAction, null));
                } else {
                    // With no documentId nothing is launched and the listener gets an error result
                    // instead.
                    listener.handle(createErrorResult(HybridAction.COMMAND_SHOW_ERROR, "documentId equals null"));
                }

                break;
                
            case APP_VERSION:
                break;

            case NAVIGATE_MAIN_MENU:
                // Navigate to home screen
                Intent intentHome = new Intent(context, BankApplication.instance.getHomeClass());
                // CLEAR_TOP closes the activities above an existing home activity in the task
                // instead of stacking a new copy on top.
                intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentHome);

                listener.handle(createResult(HybridAction.NAVIGATE_MAIN_MENU));
                break;
        }
    }

    /**
     * Navigate to hybrid view
     */
    public void navigateToHybrid(Uri url, Activity context, MessageListener listener, HybridAction hybridAction) {
        // A url parameter takes precedence; if there is none but the link has a dbmobilebank
        // parameter, the whole link is used as the target, and if neither is present an error
        // result is sent and nothing launches.
        String stringUrl = null;
        if (DeepLinkRouter.hasParam("url", url)) {
            stringUrl = DeepLinkRouter.getParam("url", url);
        } else if (DeepLinkRouter.hasParam("dbmobilebank", url)) {
            stringUrl = url.toString();
        }

        if(stringUrl == null){
            listener.handle(createErrorResult(hybridAction, "Hybrid url not valid!"));
            return;
        }

        // The second argument is true when the current intent's logon type equals the IDEN value
        // or its pre-logon flag is set.
        String new640Url = rewriteForEnvironment(stringUrl, context.getIntent() != null
                && (HybridHelper.LogonType.IDEN.value.equals(context.getIntent().getStringExtra("WEB_LOGON_TYPE"))
                || context.getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false)));

        Intent i = new Intent(context, BankApplication.instance.getLoginClass());

        boolean isPreLogon = context.getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false);
        i.putExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", isPreLogon);

        // For POST, each entry from parseParams becomes a field of a body shaped
        // {"Input":{"ModuleInput":{...}}}. A JSONException is only logged and whatever was built
        // so far is still sent, which can be the empty object {}.
        String httpMethod = DeepLinkRouter.getParam("httpMethod", url);
        if (httpMethod != null && httpMethod.equalsIgnoreCase("POST")) {
            JSONObject postData = new JSONObject();

            try {
                JSONObject moduleInput = new JSONObject();

                Map<String, String> map = DeepLinkRouter.parseParams(url, true);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    moduleInput.put(entry.getKey(), entry.getValue());
                }

                JSONObject input = new JSONObject();
                input.put("ModuleInput", moduleInput);

                postData.put("Input", input);

            } catch (JSONException e) {
                Logger.logError("NavigateToNewTaskFunctionHandler", "Unhandled exception when creating json POST data for hybrid view.");
            }

            i.putExtra("WEB_HTTP_POST_DATA", postData.toString());

            // When the target is the link itself, its query is cut off, keeping only the part
            // before the first "?".
            if (!DeepLinkRouter.hasParam("url", url)) {
                String[] parts = new640Url.split("\\?");
                new640Url = parts[0];
            }
        }

        // This lookup uses the lowercase name httpmethod, which is separate from the httpMethod
        // lookup above. If its value is post in any case, SHOW_URL loses its query; otherwise only
        // the internal parameters are stripped by DeepLinkRouter.
        String httpmethod =  DeepLinkRouter.getParam("httpmethod" , url);
        i.putExtra("SHOW_URL", httpmethod != null && httpmethod.equalsIgnoreCase("post") ? (new640Url.split("\\?"))[0] : DeepLinkRouter.stripInternalParams(new640Url));

        String backType = DeepLinkRouter.getParam("backType", url);
        if (backType != null) {
            // backType is matched ignoring case and stored lowercase; only mainmenu, logoff and
            // endtask are passed on, and any other value is dropped.
            switch (backType.toLowerCase()) {
                case "mainmenu":
                    i.putExtra("WEB_BACK_TYPE", "mainmenu");
                    break;
                case "logoff":
                    i.putExtra("WEB_BACK_TYPE", "logoff");
                    break;
                case "endtask":
                    i.putExtra("WEB_BACK_TYPE", "endtask");
                    break;
            }
        }

        String title = DeepLinkRouter.getParam("title", url);
        if (title != null) {
            i.putExtra("WEB_TITLE", title);
        }

        String topRightActionNavigation = DeepLinkRouter.getParam("topRightActionNavigation", url);
        if (topRightActionNavigation != null) {
            i.putExtra("WEB_TOP_RIGHT_ACTION_NAVIGATION", topRightActionNavigation.toLowerCase());
        }

        String completeUrl = DeepLinkRouter.getParam("completeUrl", url);
        if (completeUrl != null) {
            i.putExtra("WEB_COMPLETE_URL", completeUrl);
        }

        // topRightActionNavigation and logonType are stored lowercase, while title and completeUrl
        // are passed on unchanged.
        String logonType = DeepLinkRouter.getParam("logonType", url);
		if (logonType != null) {
			i.putExtra("WEB_LOGON_TYPE",
					logonType.toLowerCase());
		}

        launchIntent(context, i);

        listener.handle(new HybridMessage(linkType, hybridAction, null));
    }

    /**
     * If the current activity was started in a new-task flow, the flag is passed on and the target
     * is started for a result with request code 112, so the result comes back here; otherwise it
     * is a plain startActivity.
     */
    public void launchIntent(Activity context, Intent i) {
        boolean flow = context.getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_FLOW", false);
        if(flow) {
            i.putExtra("ACTIVITY_NEW_TASK_FLOW", true);
            context.startActivityForResult(i, 112);
        }
        else {
            context.startActivity(i);
        }
    }
}
