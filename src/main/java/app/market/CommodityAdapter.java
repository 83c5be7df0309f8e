/*
 * Orders commodity rows by the active user's saved commodity list, keyed by name, and stores a new
 * order under the USER_COMMODITIES_LIST preference.
 */
package app.market;

import android.content.Context;
import android.widget.ArrayAdapter;
import app.user.UserManager;
import java.util.List;

public class CommodityAdapter<T extends Commodity> extends SortableAdapter<T>{

    public CommodityAdapter(Context context, ArrayAdapter<T> adapter) {
        super(context, adapter);
    }

    @Override
    public String getKey(T item) {
        return item.name;
    }

    @Override
    public List<String> getSavedKeys() {
        return UserManager.getInstance().getActiveUser().getCommodityList();
    }

    public void saveKeys(List<String> identifiers) {
        UserManager.getInstance().getActiveUser().setListPreference("USER_COMMODITIES_LIST", identifiers);
    }
}
