/*
 * Orders market rows by the active user's saved market list and stores a new order under the
 * USER_MARKET_LIST preference.
 */
package app.market;

import android.content.Context;
import android.widget.ArrayAdapter;
import app.user.UserManager;
import java.util.List;

public class MarketAdapter<T extends Market> extends SortableAdapter<T> {

    public MarketAdapter(Context context, ArrayAdapter<T> adapter) {
        super(context, adapter);
    }

    @Override
    public String getKey(T item) {
        // Keys by marketId; a market with a null id never equals a saved key, so it always lands
        // after the saved ones.
        return item.marketId;
    }

    @Override
    public List<String> getSavedKeys() {
        return UserManager.getInstance().getActiveUser().getMarketList();
    }

    public void saveKeys(List<String> identifiers) {
        UserManager.getInstance().getActiveUser().setListPreference("USER_MARKET_LIST", identifiers);
    }
}
