/*
 * Keeps the user's currency choices in a SecurePreferences store, through a lazily created
 * singleton. The constructor loads every value once; each setter changes its field and then save
 * writes all fields back and commits, so one change rewrites the whole set. The selected list
 * lives in memory as an ArrayList and on disk as one semicolon-joined string. The last exchange
 * value is stored as a float and the list-update time as a decimal string.
 */
package app.currency.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.BankApplication;
import app.core.crypto.CryptoException;
import app.resources.StringResources;
import app.secure.prefs.SecurePreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CurrencyPreferences extends SecurePreferences {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static CurrencyPreferences instance = null;

    public Context context;
    public ArrayList<String> selectedCurrencies;
    public String baseCurrency;
    /**
     * Raw stored string, read and written back unchanged; nothing here parses it.
     */
    public String currencies;
    public String toCurrency;
    public String fromCurrency;
    public BigDecimal exchangeValue;
    /**
     * Zero means never set; save then leaves the stored value alone.
     */
    public long lastUpdatedMillis;

    public CurrencyPreferences() {
        super(BankApplication.instance.getApplicationContext(), "CURRENCY_PREFERENCES", 0, false);
        this.baseCurrency = "";
        this.exchangeValue = BigDecimal.ZERO;
        this.selectedCurrencies = new ArrayList<String>();
        // context must be set before load, which reads the default currency names through it.
        this.context = BankApplication.instance.getApplicationContext();
        this.load();
    }

    public static CurrencyPreferences getInstance() {
        if (instance == null) {
            instance = new CurrencyPreferences();
        }
        return instance;
    }

    public synchronized void setBaseCurrency(final String currency) {
        this.baseCurrency = currency;
        this.save();
    }

    public synchronized void setExchangeValue(final BigDecimal value) {
        this.exchangeValue = value;
        this.save();
    }

    public synchronized BigDecimal getExchangeValue() {
        return this.exchangeValue;
    }

    public void setFromCurrency(final String shortName) {
        this.fromCurrency = shortName;
        this.save();
    }

    public String getFromCurrency() {
        return this.fromCurrency;
    }

    public synchronized String getBaseCurrency() {
        return this.baseCurrency;
    }

    /**
     * With no stored time this gives the Date at the epoch, millisecond 0.
     */
    public Date getLastUpdated() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.lastUpdatedMillis);
        return calendar.getTime();
    }

    public void setLastUpdated(final Date date) {
        this.lastUpdatedMillis = date.getTime();
        this.save();
    }

    public final synchronized void load() {
        this.baseCurrency = this.getString("com.lorbelio.businessbaseCurrencyShortName", this.context.getString(StringResources.default_currency));
        this.fromCurrency = this.getString("com.lorbelio.businessfromCurrencyShortName", this.context.getString(StringResources.default_currency));
        this.toCurrency = this.getString("com.lorbelio.businesstoCurrencyShortName", this.context.getString(StringResources.default_to_currency));

        final String currencies = this.getString("com.lorbelio.businessselectedCurrenciesShortNames", "");
        this.parseSelectedCurrencies(currencies);

        this.currencies = this.getString("com.lorbelio.businesscurrencies", "");
        // Stored as a decimal string; a non-numeric value would make parseLong throw
        // NumberFormatException.
        final String updatedDate = this.getString("currencyListUpdated", null);
        if (updatedDate != null) {
            this.lastUpdatedMillis = Long.parseLong(updatedDate);
        }

        // The stored float widens exactly, so a saved 0.1 reads back as
        // 0.100000001490116119384765625 rather than 0.1.
        this.exchangeValue = new BigDecimal(preferences.getFloat("lastEnteredExchangeValue", 0));
    }

    public final synchronized void save() {
        final SharedPreferences.Editor editor = this.getEditor();
        editor.putString("com.lorbelio.businessbaseCurrencyShortName", this.baseCurrency);
        editor.putString("com.lorbelio.businesstoCurrencyShortName", this.toCurrency);
        editor.putString("com.lorbelio.businessfromCurrencyShortName", this.fromCurrency);
        editor.putString("com.lorbelio.businessselectedCurrenciesShortNames", this.serializeSelectedCurrencies());
        editor.putString("com.lorbelio.businesscurrencies", this.currencies);
        // floatValue keeps about seven significant digits, so 1234567.89 is written as
        // 1234567.875.
        editor.putFloat("lastEnteredExchangeValue", this.exchangeValue.floatValue());
        if (this.lastUpdatedMillis != 0L) {
            editor.putString("currencyListUpdated", "" + this.lastUpdatedMillis);
        }
        // commit writes synchronously, so the caller waits for the write.
        editor.commit();
    }

    public final synchronized String serializeSelectedCurrencies() {
        final StringBuilder builder = new StringBuilder();
        // ["usd", "eur"] builds "usd;eur;", and removing the trailing separator gives "usd;eur";
        // an empty list gives "".
        for (final String currency : this.selectedCurrencies) {
            builder.append(currency);
            builder.append(";");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public final synchronized void parseSelectedCurrencies(final String currencies) {
        // The list is replaced, not appended to. Splitting "" yields one empty entry that the
        // length check drops; "usd;;eur" gives usd and eur, and names under three characters, such
        // as "de", are dropped too.
        this.selectedCurrencies = new ArrayList<String>();
        for (final String shortName : currencies.split(";")) {
            if (shortName != null && shortName.length() >= 3) {
                this.selectedCurrencies.add(shortName);
            }
        }
    }

    @Override
    public void onCryptoError(CryptoException e) {
    }
}
