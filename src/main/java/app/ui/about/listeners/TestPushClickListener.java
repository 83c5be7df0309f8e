/*
 * Simulates a push message on click: it builds a Bundle of fixed push fields plus one rotating "U"
 * value and passes it to MessageIdsBuilder.handlePushMessage.
 */
package app.ui.about.listeners;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import app.currency.dialog.MessageIdsBuilder;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class TestPushClickListener implements View.OnClickListener {

    public TestPushClickListener(AboutFragment aboutFragment) {
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // picks one of four test users depending on the current time
        long ms = SystemClock.elapsedRealtime() % 4000;
        // The remainder is 0 to 3999, so exactly one branch runs; for example 2500 gives "1A0002".
        if (ms < 1000) {
            extras.putString("U", "1111");
        } else if (ms < 2000) {
            extras.putString("U", "1A0001");
        } else if (ms < 3000) {
            extras.putString("U", "1A0002");
        } else if (ms < 4000) {
            extras.putString("U", "100001");
        }
        // These fields are identical on every click; only "U" varies.
        extras.putString("L", "0");
        extras.putString("T", "BOSUBSAL");
        extras.putString("from", "YOUR_SENDER_ID");
        extras.putString("collapse_key", "do_not_collapse");
        extras.putString("m", "Nyt abonnement, Saldoinformation");
        extras.putString("mi", "6000000813");
        MessageIdsBuilder.getInstance().handlePushMessage(extras);
    }
}
