/*
 * Resolves a currency code to a flag drawable id, falling back to the unknown flag for null, empty
 * or unmapped codes.
 */
package app.currency.dialog;

import app.resources.DrawableResources;

import java.util.HashMap;
import java.util.Locale;

public class CurrencyFlagLookup {
    public static HashMap<String, Integer> flagsByCode = new CurrencyFlagMap();

    public static int getFlag(String currencyCode) {
        if (currencyCode == null || currencyCode.equals("")) {
            return DrawableResources.flag_unknown;
        }
        String key = currencyCode.toLowerCase(Locale.ROOT);
        // Checking first avoids unboxing a null Integer from get.
        if (!flagsByCode.containsKey(key)) {
            return DrawableResources.flag_unknown;
        }
        return flagsByCode.get(key);
    }
}
