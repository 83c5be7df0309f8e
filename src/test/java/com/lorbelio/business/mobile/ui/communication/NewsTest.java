package com.lorbelio.business.mobile.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import app.notification.info.ImageDialogFragment;
import app.notification.info.InfoMessageFragment;
import app.notification.info.NewsInfoFragment;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.informationmessage.InfoMessageDetailsActivity;
import org.junit.Test;

public class NewsTest extends CommunicationTestBase {

    /** The web view's part: loads the page the app asked for from the server and tells the app's client it is shown. */
    String showPage(WebView web) throws Exception {
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, "a page to load");
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        String html = server(url.substring(BankServer.baseUrl().length()), null);
        client.onPageFinished(web, url);
        settle();
        return html;
    }

    /** The first link of a page. */
    static String link(String html) {
        return html.replaceFirst("(?s).*?<a href='([^']*)'.*", "$1");
    }

    NewsInfoFragment openNews() throws Exception {
        logOnAnna();
        openCenter();
        click("News");
        return fragment(NewsInfoFragment.TAG);
    }

    @Test
    public void theNewsPageIsShownAndLoadedAgainAfterAnError() throws Exception {
        NewsInfoFragment news = openNews();
        String html = showPage(news.webView);
        assertEquals(BankServer.baseUrl() + "/pub/news", shadowOf(news.webView).getLastLoadedUrl());
        assertTrue(html.contains("New payment limits"));
        assertEquals(View.VISIBLE, news.webView.getVisibility());
        shadowOf(news.webView).getWebViewClient().onReceivedError(news.webView, -2, "unreachable", BankServer.baseUrl() + "/pub/news");
        settle();
        waitFor("Something went wrong. Please try again later.");
        click("Try again");
        assertEquals(View.INVISIBLE, news.webView.getVisibility());
        showPage(news.webView);
        assertEquals(View.VISIBLE, news.webView.getVisibility());
    }

    @Test
    public void aNewsItemAndItsPictureAreOpened() throws Exception {
        NewsInfoFragment news = openNews();
        String item = link(showPage(news.webView));
        shadowOf(news.webView).getWebViewClient().shouldOverrideUrlLoading(news.webView, item);
        settle();
        assertTrue(top() instanceof InfoMessageDetailsActivity);
        InfoMessageFragment details = fragment(InfoMessageFragment.TAG);
        String html = showPage(details.webView);
        assertTrue(html.contains("From next month the daily payment limit for new users is 100,000."));
        shadowOf(details.webView).getWebViewClient().shouldOverrideUrlLoading(details.webView, link(html));
        settle();
        ImageDialogFragment picture = fragment(ImageDialogFragment.TAG);
        ImageView image = picture.getView().findViewById(R.id.communication_center_info_message_image_view);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, "the picture");
        // The picture (320 x 200) is shown turned by 90 degrees.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }
}
