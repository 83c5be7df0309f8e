/*
 * One page of payment receivers plus the paging state for the next request. parse reads OutputData
 * and takes the Account or Creditor array depending on isAccount. It builds each entry with
 * PaymentReceiver.parse in the same mode, then reads MoreRows and LastRowRepos.
 */
package app.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ReceiverPage
{
    /**
     * Server-supplied position marker; null is the fallback when LastRowRepos is absent.
     */
    public final String lastRowReposition;
    /**
     * False when MoreRows is missing.
     */
    public final boolean moreRows;
    public final ArrayList<PaymentReceiver> receivers;

    public ReceiverPage(String lastRowReposition, boolean moreRows, ArrayList<PaymentReceiver> receivers)
    {
        this.lastRowReposition = lastRowReposition;
        this.moreRows = moreRows;
        this.receivers = receivers;
    }

    public static ReceiverPage parse(JSONObject json, boolean isAccount)
    {
        ReceiverPage result;

        try
        {
            JSONObject outputData = AppUtils.optJsonObject(json, "OutputData");
            JSONArray receiversJson;
            if (isAccount)
            {
                receiversJson = AppUtils.optJsonArray(outputData, "Account");
            }
            else
            {
                receiversJson = AppUtils.optJsonArray(outputData, "Creditor");
            }

            ArrayList<PaymentReceiver> list = new ArrayList<>();
            // An empty array gives an empty list, still wrapped in a page.
            int length = receiversJson.length();
            for (int i = 0; i < length; i++)
            {
                // A non-object element throws JSONException and is reported as a wrapper error. An
                // IllegalArgumentException from PaymentReceiver.parse passes through with its own
                // message.
                JSONObject it = receiversJson.getJSONObject(i);
                list.add(PaymentReceiver.parse(it, isAccount));
            }

            boolean moreRows = AppUtils.optBoolean(outputData, "MoreRows", false);
            String lastRowReposition = AppUtils.optStringWithDefault(outputData, "LastRowRepos", null);
            result = new ReceiverPage(lastRowReposition, moreRows, list);
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException("Invalid PaymentRecieverWrapper json", e);
        }

        return result;
    }
}
