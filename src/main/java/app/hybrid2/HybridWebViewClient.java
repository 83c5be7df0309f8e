/*
 * Base WebViewClient for hybrid pages that tracks one load at a time through errorCode,
 * pageFinished and loadAborted. onPageStarted resets that state and arms a 60-second timeout;
 * onPageFinished and onReceivedError cancel it. A clean finish then styles the WebView and calls
 * onPageLoaded and onUrlLoaded, while an error calls onLoadError. Subclasses supply the spinner,
 * stop and result handling, and every link the page follows is passed to the session helper
 * instead of being loaded by the WebView.
 */
package app.hybrid2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.resources.StringResources;
import app.base.BankApplication;
import app.logging.Logger;
import app.device.DeviceInfo;
import app.util.AppUtils;

public abstract class HybridWebViewClient extends WebViewClient {
   public Activity activity;
   public HybridHelper session;
   /**
    * 0 means no error for the current load; any other value blocks the success path in
    * onPageFinished.
    */
   public int errorCode = 0;
   public boolean pageFinished = false;
   public boolean hideOnStart = false;
   public boolean loadAborted = false;
   /**
    * Posted on each page start and removed when the page finishes or fails, so it only runs if
    * neither happens within the delay.
    */
   public Runnable timeoutRunnable = new CommunicationTimeoutTask(this);

   public HybridWebViewClient(Activity activity, HybridHelper session, boolean hideOnStart) {
      this.activity = activity;
      this.session = session;
      this.hideOnStart = hideOnStart;
   }

   /**
    * Sets the flag and returns the same value, so a caller can assign and test it in one
    * expression.
    */
   public static boolean setLoadAborted(HybridWebViewClient client, boolean loadAborted) {
      client.loadAborted = loadAborted;
      return loadAborted;
   }

   public abstract void onLoadError(String message);

   public abstract void onPageLoaded(WebView webView);

   public abstract void onUrlLoaded(WebView webView, String url);

   @Override
   public void onPageFinished(WebView webView, String url) {
      webView.removeCallbacks(this.timeoutRunnable);
      this.pageFinished = true;
      Activity activity = this.activity;
      // The success path runs only with a live activity, no recorded error and no abort; the
      // timeout is still cancelled in every case.
      if (activity != null && !activity.isFinishing() && this.errorCode == 0 && !this.loadAborted) {
         if (!this.hideOnStart) {
            this.onPageLoaded(webView);
         }

         // The page title is taken from the WebView only when no signType is set on the session.
         if (this.session.signType == null) {
            this.session.setPageTitle(webView.getTitle());
         }

         DeviceInfo deviceInfo = BankApplication.instance.getNotifier();
         if (deviceInfo != null) {
            int sdkVersion = deviceInfo.sdkVersion;
            // Software rendering on API 14-18
            if (sdkVersion >= 14 && sdkVersion <= 18) {
               webView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
            }
         }

         if (deviceInfo != null) {
            if (deviceInfo.sdkVersion <= 18) {
               // 0 is fully transparent black; newer devices use the AppUtils helper instead.
               webView.setBackgroundColor(0);
            } else {
               AppUtils.setTransparentBackground(webView);
            }
         } else {
            AppUtils.setTransparentBackground(webView);
         }

         this.onUrlLoaded(webView, url);
      }

   }

   @Override
   public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      webView.removeCallbacks(this.timeoutRunnable);
      // Removing before posting keeps a single pending timeout: 60000 ms after the latest start,
      // not after the first one.
      webView.postDelayed(this.timeoutRunnable, 60000L);
      this.errorCode = 0;
      this.pageFinished = false;
      this.loadAborted = false;
      Activity activity = this.activity;
      if (activity != null && !activity.isFinishing()) {
         this.showSpinner(webView);
      }

   }

   @Override
   public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      webView.removeCallbacks(this.timeoutRunnable);
      this.pageFinished = true;
      // Storing the code makes a later onPageFinished for the same load skip the success path.
      this.errorCode = errorCode;
      Uri uri = this.session.uri;
      Logger.logDebug("HybridWebViewClient", "onReceivedError errorCode: " + errorCode + " desc: " + description + " failingUrl: " + failingUrl);
      Activity activity = this.activity;
      if (activity != null && !activity.isFinishing()) {
         this.onLoadError(this.activity.getString(StringResources.error_generic_error));
      }

   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      this.session.handleUrl(webView, url);
      return true;
   }

   public abstract void showSpinner(WebView webView);

   public abstract void stopLoading();
}
