/*
 * Holds a KID-referenced transfer with an amount and a target account, built from server JSON or
 * raw strings; amount and toAccount stay writable after construction.
 */
package app.payment;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class KidTransfer
    extends PaymentBase
{
    public final boolean cannotParse;
    public final String kid;
    public BigDecimal amount;
    public String toAccount;

    public KidTransfer(JSONObject json)
        throws JSONException
    {
        cannotParse = AppUtils.optBoolean(json, "CannotParseBill", false);
        // The key read here is toAccount, in lower camel case.
        toAccount = AppUtils.optStringOrNull(json, "toAccount");
        amount = AppUtils.optBigDecimal(json, "Amount");
        kid = AppUtils.optStringOrNull(json, "Kid");
    }

    public KidTransfer(String kid, String amount, String toAccount, boolean cannotParse)
    {
        this.kid = kid;
        // A null or empty amount stays null. Otherwise "99.5" becomes 99.5 through a double, and
        // non-numeric text throws NumberFormatException.
        this.amount = ((amount != null) && !amount.equals("")) ? BigDecimal.valueOf(Double.valueOf(amount)) : null;
        this.toAccount = toAccount;
        this.cannotParse = cannotParse;
    }
}
