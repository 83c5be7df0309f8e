/*
 * Holds a scanned bill's phone number, bill id and receiver id, built either from server JSON or
 * from separate strings.
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.util.AppUtils;

public class BillPayment
    extends PaymentBase
{
    public final boolean cannotParse;
    public final String phoneNumber;
    public final String receiverId;
    public final String billId;

    public BillPayment(JSONObject json)
        throws JSONException
    {
        // A missing CannotParseBill key counts as false.
        cannotParse = AppUtils.optBoolean(json, "CannotParseBill", false);
        // Both constructors prefix "+", so a Code of 123 becomes +123.
        phoneNumber = StringUtils.newBuilder("+").append(AppUtils.optStringOrNull(json, "Code")).toString();
        billId = AppUtils.optStringOrNull(json, "BillId");
        receiverId = AppUtils.optStringOrNull(json, "ReceiverId");
    }

    public BillPayment(String phoneNumber, String billId, String receiverId, boolean cannotParse)
    {
        this.phoneNumber = StringUtils.concat("+", phoneNumber);
        this.billId = billId;
        this.receiverId = receiverId;
        this.cannotParse = cannotParse;
    }
}
