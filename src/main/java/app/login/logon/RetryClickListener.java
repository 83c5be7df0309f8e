/*
 * Retry button in the error state of the info page. It reloads the message into the WebView of the
 * client's fragment.
 */
package app.login.logon;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final InfoWebViewClient webClient;

    public RetryClickListener(InfoWebViewClient webViewClient) {
        this.webClient = webViewClient;
    }

    @Override
    public void onClick(View view) {
        InfoMessageFragment.reload(webClient.fragment);
    }

}
