/*
 * Payment recipient shown to the UI as a Transaction, built from either an account entry or a
 * creditor entry of a receiver page. parse picks the branch from isAccount and maps the JSON
 * fields into one of two constructors. getTitle and the Transaction getters then read those fields
 * back, with bank also serving as the currency shown.
 */
package app.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.dialog.model.Transaction;
import app.util.AppUtils;

public class PaymentReceiver
    extends Transaction
    implements Serializable
{
    /**
     * For creditor entries this holds CreditorNameID.
     */
    public final String id;
    public final String name;
    public final String iban;
    public final String creditorNameId;
    public final String number;
    public final String bank;
    public final String currency;
    /**
     * A blank value is stored as null by the eight-argument constructor.
     */
    public final String gireringType;

    /**
     * Five-argument form used for account entries: creditorNameId is set to an empty string, and
     * currency and gireringType to null.
     */
    public PaymentReceiver(String id,
                           String number,
                           String iban,
                           String name,
                           String bank)
    {
        this.id = id;
        this.name = name;
        creditorNameId = "";
        this.number = number;
        this.iban = iban;
        currency = null;
        this.bank = bank;
        gireringType = null;
    }

    public static PaymentReceiver parse(JSONObject json, boolean isAccount)
    {
        PaymentReceiver result;

        try
        {
            String name;
            String number;
            String iban;
            String currency;
            String id;
            String registrationNumber;

            if (isAccount)
            {
                // Every field in this branch is read with an empty-string fallback.
                name = AppUtils.optStringWithDefault(json, "Name", "");
                number = AppUtils.optStringWithDefault(json, "Number", "");
                iban = AppUtils.optStringWithDefault(json, "IBAN", "");
                currency = AppUtils.optStringWithDefault(json, "Currency", "");
                id = AppUtils.optStringWithDefault(json, "ID", "");

                // The Currency value goes into the fifth slot, bank, so getCurrency and getTitle
                // show it.
                result = new PaymentReceiver(id, number, iban, name, currency);
            }
            else
            {
                String creditorName;
                String kontonavn;
                String creditorNameId;
                String creditorNameNumno;
                String ibannr;
                String gireringtype;

                creditorName = AppUtils.optStringWithDefault(json, "CreditorName", "");
                kontonavn = AppUtils.optStringWithDefault(json, "RecieverName", "");
                creditorNameId = AppUtils.optStringWithDefault(json, "CreditorNameID", "");
                creditorNameNumno = AppUtils.optStringWithDefault(json, "AccountNumber", "");
                ibannr = AppUtils.optStringWithDefault(json, "IBAN", "");
                gireringtype = AppUtils.optStringWithDefault(json, "GireringType", "");
                registrationNumber = AppUtils.optStringWithDefault(json, "RegistrationNumber", "");

                // CreditorNameID "17" with CreditorName "Water" gives the name "17 - Water".
                name = creditorNameId + " - " + creditorName;

                // Arguments map by position: CreditorNameID to id, RegistrationNumber to currency,
                // AccountNumber to number, IBAN to iban, and the combined label to name.
                // RecieverName goes to creditorNameId, followed by an empty bank and GireringType.
                // Blank currency and girering values end up null.
                result = new PaymentReceiver(creditorNameId,
                                             registrationNumber,
                                             creditorNameNumno,
                                             ibannr,
                                             name,
                                             kontonavn,
                                             "",
                                             gireringtype);
            }
        }
        catch (JSONException e)
        {
            // Only JSONException is wrapped here; it comes from the field readers.
            throw new IllegalArgumentException("Invalid PaymentReceiver json", e);
        }

        return result;
    }

    @Override
    public String getTitle()
    {
        // Uses the same "###" layout as FromAccount, with bank in the third slot. For a creditor
        // entry bank is empty, so name "17 - Water" and number "555" give "17 -
        // Water###555######".
        StringBuilder stringBuilder = new StringBuilder();

        if (name != null)
        {
            stringBuilder.append(name);
            stringBuilder.append("###");
        }
        if (number != null)
        {
            stringBuilder.append(number);
            stringBuilder.append("###");
        }
        if (bank != null)
        {
            stringBuilder.append(bank);
            stringBuilder.append("###");

        }

        return stringBuilder.toString();
    }

    @Override
    public String getCurrency()
    {
        // Returns bank, which for account entries holds the parsed Currency.
        return bank;
    }

    @Override
    public String getNumber()
    {
        return number;
    }

    @Override
    public String getSender()
    {
        return name;
    }

    @Override
    public String getRecipient()
    {
        // Returns the id, which for creditor entries is CreditorNameID.
        return id;
    }

    /**
     * Both currency and gireringType must be non-null, because equalsIgnoreCase is called on them;
     * an empty value is stored as null.
     */
    public PaymentReceiver(String id,
                           String currency,
                           String number,
                           String iban,
                           String name,
                           String creditorNameId,
                           String bank,
                           String gireringType)
    {
        this.id = id;
        this.name = name;
        this.creditorNameId = creditorNameId;
        this.currency = currency.equalsIgnoreCase("") ? null : currency;
        this.number = number;
        this.iban = iban;
        this.bank = bank;
        this.gireringType = gireringType.equalsIgnoreCase("") ? null : gireringType;
    }

    @Override
    public BigDecimal getAmount()
    {
        return null;
    }

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public String getDescription()
    {
        return "";
    }

    @Override
    public Date getDate()
    {
        return null;
    }
}
