/*
 * Retries the news load when the error view is tapped, by calling loadMessages on the fragment
 * held by the callback that failed.
 */
package app.notification.info;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final NewsLoadCallback callback;
    
    public RefreshClickListener(NewsLoadCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onClick(View v) {
        callback.fragment.loadMessages();
    }
}
