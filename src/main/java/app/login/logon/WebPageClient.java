/*
 * Web view client for the terms-of-use page. After a page loads it makes the web view transparent
 * and, from Honeycomb on, software-rendered. It also intercepts every link: phone links open the
 * dialer, and any other link has its local file prefix turned into the terms host and is opened in
 * the external browser.
 */
package app.login.logon;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.currency.dialog.SdkVersion;
import app.logging.Logger;
import app.user.UserManager;
import app.util.AppUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class WebPageClient extends WebViewClient {
  public final TermsOfUseFragment owner;

  public WebPageClient(final TermsOfUseFragment owner) {
    this.owner = owner;
  }

  // Once loaded, the webview gets a transparent background and a software layer
  @Override
  @SuppressLint("NewApi")
  public void onPageFinished(WebView view, String url) {
    owner.termsWebView.setBackgroundColor(Color.TRANSPARENT);
    if (AppUtils.isSdkAtLeast(android.os.Build.VERSION_CODES.HONEYCOMB)) {
      owner.termsWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    if (url != null) {
      if (url.startsWith("tel:")) {
        // Open it in the dialer
        try {
          owner.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
        return true;
      }

      try {

        // Replace the local file prefix with the host of the terms url
        String urlTerms = UserManager.getInstance().getActiveUser().market.termsUrl;
        String finalUrl = url.replaceAll("file:///", "http://" + new URL(urlTerms).getHost() + "/");
        Logger.logDebug(TermsOfUseFragment.TAG, "OPEN URL: " + finalUrl);
        AppUtils.openUrlInBrowser(owner.getActivity(), finalUrl);
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
    // True for every link, null included, so the web view itself never navigates away from the
    // terms page.
    return true;

  }
}
