/*
 * Holds a transfer to a given account with an amount, reference and date, built from server JSON
 * or from raw strings.
 */
package app.payment;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util2.Formats;

public class DatedTransfer
    extends PaymentBase
{
    public final boolean cannotParse;
    public final String toAccountId;
    public final BigDecimal amount;
    public final String reference;
    public final Date date;

    public DatedTransfer(JSONObject json)
        throws JSONException
    {
        // A missing CannotParseBill key counts as false, as in the other payment models.
        cannotParse = AppUtils.optBoolean(json, "CannotParseBill", false);
        toAccountId = AppUtils.optStringOrNull(json, "ToAccountId");
        amount = AppUtils.optBigDecimal(json, "Amount");
        date = AppUtils.optIsoDate(json, "Date");
        reference = AppUtils.optStringOrNull(json, "Reference");
    }

    public DatedTransfer(String toAccountId, String amount, String reference, String date, boolean cannotParse)
    {
        this.toAccountId = toAccountId;
        // A null or empty amount stays null. Otherwise the text is parsed as a double, so "12"
        // becomes 12.0, and non-numeric text throws NumberFormatException.
        this.amount = ((amount != null) && !amount.equals("")) ? BigDecimal.valueOf(Double.valueOf(amount)) : null;
        this.reference = reference;
        this.date = Formats.parseDate(date);
        this.cannotParse = cannotParse;
    }
}
