/*
 * Same code-to-flag lookup as CurrencyFlagLookup over its own CurrencyFlagMap, plus a mapping from
 * a language region to one of those flags.
 */
package app.currency.dialog;

import app.resources.DrawableResources;

import java.util.HashMap;
import java.util.Locale;

public class CurrencyFlagResolver {
    public static HashMap<String, Integer> flagsByCode = new CurrencyFlagMap();

    public static int getFlag(String currencyCode) {
        if (currencyCode == null || currencyCode.equals("")) {
            return DrawableResources.flag_unknown;
        }
        String key = currencyCode.toLowerCase(Locale.ROOT);
        if (!flagsByCode.containsKey(key)) {
            return DrawableResources.flag_unknown;
        }
        return flagsByCode.get(key);
    }

    // Maps the region by its position in the enum to a flag.
    public static int getFlagForRegion(AppConfig.Language region) {
        // Ordinals 0 to 4 map to the "dkk", "gbp", "fi", "nok" and "sek" keys and any other
        // ordinal to "gbp", so reordering or inserting enum constants changes the flag; a null
        // region throws NullPointerException.
        switch(region.ordinal()) {
            case 0:
                return getFlag("dkk");
            case 1:
                return getFlag("gbp");
            case 2:
                return getFlag("fi");
            case 3:
                return getFlag("nok");
            case 4:
                return getFlag("sek");
            default:
                return getFlag("gbp");
        }
    }
}
