/*
 * Handles the result of a request made before loading the hybrid page: success loads the session's
 * showUrl into the fragment's WebView, and failure hands the result to browserHost.
 */
package app.hybrid2;

import android.app.Activity;
import android.webkit.CookieManager;

import app.common.base.ResultCallback;
import net.rentarex.RequestResult;
import app.util.AppUtils;

public class LoadUrlCallback extends ResultCallback<String> {
   public final HybridBrowserFragment fragment;

   public LoadUrlCallback(HybridBrowserFragment fragment, Activity activity) {
      super(activity, null, null, false);
      this.fragment = fragment;
   }

   @Override
   public void showFailure(RequestResult<String> result) {
      this.fragment.browserHost.onDocumentReceived(result);
   }

   @Override
   public void showSuccess(RequestResult<String> result) {
      HybridHelper helper = this.fragment.hybridHost.getSession();
      // On targets above API 30 the cached cookie text is set for showUrl and third-party cookies
      // are allowed before the load, so the first request carries it.
      if (this.fragment.getActivity().getApplicationInfo().targetSdkVersion > 30) {
         CookieManager.getInstance().setCookie(helper.showUrl, AppUtils.cachedText);
         CookieManager.getInstance().setAcceptThirdPartyCookies(this.fragment.webView, true);
      }

      this.fragment.webView.loadUrl(helper.showUrl);
   }

   @Override
   public void onCleanup() {
   }
}
