/*
 * Orders government rows by the active user's saved government fund list and stores a new order
 * under the USER_GOVERNMENT_FUNDS preference.
 */
package app.market;

import android.content.Context;
import android.widget.ArrayAdapter;
import app.user.UserManager;
import java.util.List;

public class GovernmentAdapter<T extends Government> extends SortableAdapter<T> {

    public GovernmentAdapter(Context context, ArrayAdapter<T> adapter) {
        super(context, adapter);
    }

    @Override
    public String getKey(T item) {
        // The key is the first bond's name; an entry whose bonds array is null or empty falls back
        // to its icon string.
        if (item.bonds != null && item.bonds.length > 0) {
            return item.bonds[0].name;
        }
        return item.icon;
    }

    @Override
    public List<String> getSavedKeys() {
        return UserManager.getInstance().getActiveUser().getGovernmentFundList();
    }

    public void saveKeys(List<String> identifiers) {
        UserManager.getInstance().getActiveUser().setListPreference("USER_GOVERNMENT_FUNDS", identifiers);
    }
}
