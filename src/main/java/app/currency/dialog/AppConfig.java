/*
 * Reads the tracking consent and the chosen language from shared preferences when it is built, and
 * registers one app configuration keyed by the build's country string. init must run before
 * getInstance; before that the instance is null.
 */
package app.currency.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.base.BaseApplication;
import app.resources.StringResources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * App-wide configuration: the chosen language, the tracking (cookie) consent, the time zones and
 * the app configuration of the market the build serves.
 */
public class AppConfig {

    public static final String PREFS_NAME = "app.config";
    public static final String KEY_LANGUAGE = "language";

    public static AppConfig instance;

    public enum Language {
        DANISH("da", "Dansk"),
        ENGLISH("en", "English"),
        FINNISH("fi", "Suomi"),
        NORWEGIAN("no", "Norsk"),
        SWEDISH("sv", "Svenska");

        public final String code;
        public final String displayName;

        Language(String code, String displayName) {
            this.code = code;
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /** One app configuration: its id and name. */
    public static class Config {
        public final String id;
        public final String name;

        public Config(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public boolean trackingEnabled;
    public TimeZone displayTimeZone = TimeZone.getDefault();
    public TimeZone serverTimeZone = TimeZone.getDefault();
    public Language language;
    public String currentKey;
    public final Map<String, Config> configs = new HashMap<String, Config>();

    public AppConfig() {
        Context context = BaseApplication.instance;
        trackingEnabled = context.getSharedPreferences("cookie.consent", Context.MODE_PRIVATE)
                .getString("cookie_consent_accepted", "false").equals("true");
        String stored = getPreferences().getString(KEY_LANGUAGE, null);
        // The stored value is an enum name written by setLanguage. A name that matches no constant
        // makes valueOf throw IllegalArgumentException.
        language = stored != null ? Language.valueOf(stored) : languageFor(Locale.getDefault());
        currentKey = context.getString(StringResources.country);
        // The id is lower-cased with Locale.US, so "SE" becomes "se" whatever the device locale
        // is.
        configs.put(currentKey, new Config(currentKey.toLowerCase(Locale.US), context.getString(StringResources.app_name)));
    }

    public static void init() {
        instance = new AppConfig();
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static Language languageFor(Locale locale) {
        // Norwegian Bokmål ("nb") maps to NORWEGIAN. A language with no entry, such as "de", falls
        // back to ENGLISH.
        String code = "nb".equalsIgnoreCase(locale.getLanguage()) ? "no" : locale.getLanguage();
        for (Language language : Language.values()) {
            if (language.code.equalsIgnoreCase(code)) {
                return language;
            }
        }
        return Language.ENGLISH;
    }

    public SharedPreferences getPreferences() {
        return BaseApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
        // commit writes to preferences synchronously before it returns.
        getPreferences().edit().putString(KEY_LANGUAGE, language.name()).commit();
    }

    public Locale getLocale() {
        // The locale carries only the language code, with no country.
        return new Locale(language.code);
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public Config getConfig(String key) {
        return configs.get(key);
    }

    public void setTimeZone(TimeZone timeZone) {
        // Only the server time zone changes; the display time zone stays the device default.
        serverTimeZone = timeZone;
    }
}
