/*
 * Holds a transfer by reference with a target account and an amount, built from server JSON or raw
 * strings; unlike DatedTransfer, the amount stays text.
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ReferenceTransfer
    extends PaymentBase
{
    public final boolean cannotParse;
    public final String toAccountId;
    public final String amount;
    public final String reference;

    public ReferenceTransfer(JSONObject json)
        throws JSONException
    {
        // Each string field falls back to an empty string when its key is missing, and
        // CannotParseBill falls back to false.
        cannotParse = AppUtils.optBoolean(json, "CannotParseBill", false);
        reference = AppUtils.optStringWithDefault(json, "Reference", "");
        toAccountId = AppUtils.optStringWithDefault(json, "ToAccountId", "");
        amount = AppUtils.optStringWithDefault(json, "Amount", "");
    }

    public ReferenceTransfer(String reference, String amount, String toAccountId, boolean cannotParse)
    {
        this.reference = reference;
        this.amount = amount;
        this.toAccountId = toAccountId;
        this.cannotParse = cannotParse;
    }
}
