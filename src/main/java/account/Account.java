/*
 * Holds one bank account, built from a server JSON object by fromJson and exposed through the
 * overridden Transaction getters. fromJson reads each field by key and turns a missing, null or
 * empty numeric string into a default before calling the constructor. Any JSONException from that
 * parsing becomes an IllegalArgumentException. getTitle joins the non-null display fields into one
 * lower-cased string. The other getters map account fields onto transaction roles, such as the
 * name as sender and the key as recipient. Only name, validInterest and creditInterest are
 * non-final and can change after construction.
 */
package account;

import app.ui.dialog.model.Transaction;
import app.util2.Formats;
import app.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account entity
 */
public class Account extends Transaction implements Serializable {

    public final String key;
    public String name;
    public final String currency;
    public final BigDecimal balance;
    public final boolean isGcp;
    public final boolean isMccpMember;
    public final boolean isMccpTop;
    public final Integer balanceDecimals;
    public final String number;
    public final Date latestBookingDate;

    public boolean validInterest;
    public BigDecimal creditInterest;

    /**
     * Copies the arguments into the fields as given, with no null or range checks. blcDecimals
     * must be non-null whenever balance is non-null, because getTitle unboxes it.
     */
    public Account(String pKey, String pName, String pCurrency, BigDecimal pBalance,
                   Integer blcDecimals, BigDecimal pBalanceCCY, boolean vInterest,
                   BigDecimal cInterest, String pNumber, Date date, boolean pIsGcp, boolean pIsMccpTop,
                   boolean pIsMccpMember, boolean pIsSwift) {
        key = pKey;
        name = pName;
        currency = pCurrency;
        balance = pBalance;
        balanceDecimals = blcDecimals;
        number = pNumber;
        isGcp = pIsGcp;
        isMccpTop = pIsMccpTop;
        isMccpMember = pIsMccpMember;
        latestBookingDate = date;
        validInterest = vInterest;
        creditInterest = cInterest;
    }

    /**
     * Helper method for creating account from server response
     */
    public static Account fromJson(JSONObject part) {
        try {
            String key = app.util3.AppUtils.getTrimmedString(part, "Key");
            String name = app.util3.AppUtils.getTrimmedString(part, "Name");
            String currency = app.util3.AppUtils.getTrimmedString(part, "Currency");
            String number = app.util3.AppUtils.getTrimmedString(part, "Number");
            boolean isGcp = app.util3.AppUtils.getBoolean(part, "IsGCP", false);
            boolean isMccpTop = app.util3.AppUtils.getBoolean(part, "IsMCCPTop", false);
            boolean isMccpMember = app.util3.AppUtils.getBoolean(part, "IsMCCPMember", false);
            boolean isSWIFT = app.util3.AppUtils.getBoolean(part, "IsSWIFT", false);
            Date date = AppUtils.optDateOnly(part, "LatestBookingDate");
            // org.json's isNull is also true for an absent key, so a missing, null or empty
            // Balance all give BigDecimal.ZERO. For example, "Balance": "" yields zero.
            BigDecimal balance = part.isNull("Balance") || part.getString("Balance").length() <= 0 ?
                    BigDecimal.ZERO :
                    app.util3.AppUtils.getBigDecimalOrDefault(part, "Balance", BigDecimal.ZERO);
            // Read with a default of 0. This is the decimal count that getTitle passes to the
            // rounding formatter.
            Integer balanceDecimals = app.util3.AppUtils.getInteger(part, "BalanceDec", 0);
            // Unlike Balance, a missing, null or empty BalanceCCY becomes null rather than zero.
            BigDecimal balanceCCY = part.isNull("BalanceCCY") || part.getString("BalanceCCY").length() <= 0 ?
                    null :
                    app.util3.AppUtils.getBigDecimalOrDefault(part, "BalanceCCY", (BigDecimal) null);
            boolean validInterest = AppUtils.optBoolean(part, "ValidInterest", false);
            // CreditInterest follows the same null-on-empty rule as BalanceCCY.
            BigDecimal creditInterest = part.isNull("CreditInterest") || part.getString("CreditInterest").length() <= 0 ?
                    null :
                    app.util3.AppUtils.getBigDecimalOrDefault(part, "CreditInterest", (BigDecimal) null);

            // Argument order must match the constructor: blcDecimals comes before balanceCCY, and
            // the four booleans come last in the order GCP, MCCP top, MCCP member, SWIFT.
            return new Account(key, name, currency, balance, balanceDecimals, balanceCCY,
                    validInterest, creditInterest, number, date, isGcp, isMccpTop, isMccpMember, isSWIFT);
        } catch (JSONException e) {
            // The cause is kept, so the original JSON error stays visible in the stack trace.
            throw new IllegalArgumentException("Invalid Account json", e);
        }
    }

    /**
     * Helper method for getting title representation
     */
    @Override
    public String getTitle() {
        // Appends each non-null field followed by ###, in the order name, rounded balance, booking
        // date, number, currency. For example, only name "Main" and currency "EUR" give
        // "main###eur###", and all fields null give an empty string.
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            sb.append(name)
                    .append("###");
        }
        if (balance != null) {
            // balanceDecimals is unboxed here.
            sb.append(Formats.formatRounded(balance, balanceDecimals.intValue()))
                    .append("###");
        }
        if (latestBookingDate != null) {
            sb.append(Formats.formatUserDate(latestBookingDate))
                    .append("###");
        }
        if (number != null) {
            sb.append(number)
                    .append("###");
        }
        if (currency != null) {
            sb.append(currency)
                    .append("###");
        }
        // toLowerCase without arguments uses the default locale.
        return sb.toString().toLowerCase();
    }

    @Override
    public BigDecimal getAmount() {
        return balance;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public int getPriority() {
        return balanceDecimals;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getDescription() {
        // Uses the same formatted booking date that getTitle includes.
        return Formats.formatUserDate(latestBookingDate);
    }

    @Override
    public Date getDate() {
        return latestBookingDate;
    }

    @Override
    public String getSender() {
        return name;
    }

    @Override
    public String getRecipient() {
        // The account key fills the recipient role, and getSender returns the name.
        return key;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public Integer getBalanceDecimals() {
        return balanceDecimals;
    }

    /**
     * Returns the same value as getCurrency.
     */
    public String getCurrency2() {
        return currency;
    }

    /**
     * Any one of the three flags is enough to return true.
     */
    public boolean isGcpOrMccp() {
        return isGcp || isMccpMember || isMccpTop;
    }
}
