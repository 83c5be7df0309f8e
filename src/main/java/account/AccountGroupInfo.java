/*
 * Group-level totals in one currency, plus a disclaimer and an error message, parsed from a JSON
 * object by fromJson. Each of the five BigDecimal amounts is null unless its key is present, not
 * JSON null and has non-empty text, so callers must handle null for any of them. The currency and
 * its decimal count come from TotalCurrency and TotalCurrencyDec. A JSONException during parsing
 * becomes an IllegalArgumentException. All fields are final, and the getters return them
 * unchanged.
 */
package account;

import java.math.BigDecimal;

import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountGroupInfo {

    public final String currency;
    /**
     * Number of decimals for the currency, read with a default of 0.
     */
    public final int decimals;
    public final BigDecimal creditBalance;
    public final BigDecimal debitBalance;
    public final BigDecimal netBalance;
    public final BigDecimal approvedLimit;
    public final BigDecimal availableAmount;
    /**
     * Both texts are read with a null default, so absent text stays null rather than empty.
     */
    public final String disclaimerText;
    public final String errorMessage;

    public AccountGroupInfo(String currency, int currencyDecimals, BigDecimal creditBalance, BigDecimal debitBalance,
                            BigDecimal netBalance, BigDecimal approvedLimit, BigDecimal availableAmount,
                            String disclaimerText, String errorMessage) {
        this.currency = currency;
        this.decimals = currencyDecimals;
        this.creditBalance = creditBalance;
        this.debitBalance = debitBalance;
        this.netBalance = netBalance;
        this.approvedLimit = approvedLimit;
        this.availableAmount = availableAmount;
        this.disclaimerText = disclaimerText;
        this.errorMessage = errorMessage;
    }

    public static AccountGroupInfo fromJson(JSONObject json) {
        try {
            // Held as an Integer here and unboxed into the int decimals parameter by the
            // constructor call below.
            Integer currencyDecimals = AppUtils.getInteger(json, "TotalCurrencyDec", 0);
            String currency = AppUtils.getTrimmedString(json, "TotalCurrency");
            // For example, {"CreditBalance": ""} gives a null creditBalance. A missing key stops
            // at has() before getString is reached.
            BigDecimal creditBalance = json.has("CreditBalance")
                    && !json.isNull("CreditBalance")
                    && json.getString("CreditBalance").length() > 0 ?
                    AppUtils.getBigDecimalOrDefault(json, "CreditBalance", (BigDecimal) null) : null;
            BigDecimal debitBalance = json.has("DebitBalance")
                    && !json.isNull("DebitBalance")
                    && json.getString("DebitBalance").length() > 0 ?
                    AppUtils.getBigDecimalOrDefault(json, "DebitBalance", (BigDecimal) null) : null;
            BigDecimal netBalance = json.has("NetBalance")
                    && !json.isNull("NetBalance")
                    && json.getString("NetBalance").length() > 0 ?
                    AppUtils.getBigDecimalOrDefault(json, "NetBalance", (BigDecimal) null) : null;
            BigDecimal approvedLimit = json.has("ApprovedLimit")
                    && !json.isNull("ApprovedLimit")
                    && json.getString("ApprovedLimit").length() > 0 ?
                    AppUtils.getBigDecimalOrDefault(json, "ApprovedLimit", (BigDecimal) null) : null;
            BigDecimal availableAmount = json.has("AvailableAmount")
                    && !json.isNull("AvailableAmount")
                    && json.getString("AvailableAmount").length() > 0 ?
                    AppUtils.getBigDecimalOrDefault(json, "AvailableAmount", (BigDecimal) null) : null;
            String disclaimerText = AppUtils.getStringOrDefault(json, "DisclaimerText", (String) null);
            String errorMessage = AppUtils.getStringOrDefault(json, "ErrorMessage", (String) null);

            return new AccountGroupInfo(currency, currencyDecimals, creditBalance, debitBalance,
                    netBalance, approvedLimit, availableAmount, disclaimerText, errorMessage);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid AccountGroupInfo json", e);
        }
    }


    /**
     * The getters return the stored totals, which may be null as described for fromJson.
     */
    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    public BigDecimal getCreditBalance() {
        return creditBalance;
    }

    public BigDecimal getDebitBalance() {
        return debitBalance;
    }

    public BigDecimal getNetBalance() {
        return netBalance;
    }

    public BigDecimal getApprovedLimit() {
        return approvedLimit;
    }


}
