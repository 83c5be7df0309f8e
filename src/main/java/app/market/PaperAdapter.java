/*
 * Orders paper rows by the active user's saved funds market list and stores a new order under the
 * USER_FUNDS_MARKET preference.
 */
package app.market;

import android.content.Context;
import android.widget.ArrayAdapter;
import app.user.UserManager;
import java.util.List;

public class PaperAdapter<T extends Paper> extends SortableAdapter<T> {

    public PaperAdapter(Context context, ArrayAdapter<T> adapter) {
        super(context, adapter);
    }

    @Override
    public String getKey(T item) {
        // Keys by paperId; parse gives "" for a missing id, so all id-less papers share the key ""
        // and only the first of them can match that saved key.
        return item.paperId;
    }

    @Override
    public List<String> getSavedKeys() {
        return UserManager.getInstance().getActiveUser().getFundsMarketList();
    }

    public void saveKeys(List<String> identifiers) {
        UserManager.getInstance().getActiveUser().setListPreference("USER_FUNDS_MARKET", identifiers);
    }
}
