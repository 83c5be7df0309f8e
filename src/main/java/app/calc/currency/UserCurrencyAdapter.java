/*
 * Links the sortable currency list to the active user's stored currencies. Rows are keyed by
 * currency short name, the saved order comes from the user's currency list, and saveUserCurrencies
 * writes a key list back under the USER_CURRENCIES preference.
 */
package app.calc.currency;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.market.SortableAdapter;
import app.model.currency.CurrencyRate;
import app.user.UserManager;

import java.util.List;

public class UserCurrencyAdapter<T extends CurrencyRate> extends SortableAdapter {

    public UserCurrencyAdapter(Context context, ArrayAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public String getKey(Object item) {
        // Items must be CurrencyRate instances, or the cast throws ClassCastException.
        CurrencyRate currency = (CurrencyRate) item;
        return currency.shortName;
    }

    @Override
    public List<String> getSavedKeys() {
        return UserManager.getInstance().getActiveUser().getCurrencyList();
    }

    public void saveUserCurrencies(List<String> currencies) {
        UserManager.getInstance().getActiveUser().setListPreference("USER_CURRENCIES",
                currencies);
    }
}
