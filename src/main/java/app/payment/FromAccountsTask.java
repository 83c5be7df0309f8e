/*
 * Loads the accounts a payment can be made from. buildRequest issues an authenticated GET with no
 * parameters. parseJson reads OutputData's FromAccount array into FromAccount objects and stores
 * the resulting FromAccountList in the manager's pendingPayment field. It then returns that same
 * object, so the manager holds the list parsed most recently.
 */
package app.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class FromAccountsTask
    extends JsonRequest<FromAccountList>
{
    /**
     * Needed by parseJson, which writes its result into this manager.
     */
    public final PaymentManager manager;

    public FromAccountsTask(PaymentManager manager, RequestCallback callback)
    {
        super(callback);
        this.manager = manager;
    }

    @Override
    public JsonResponseParser buildRequest(String url)
        throws ResponseParseException
    {
        return BankApplication.instance.getSessionManager().getPrivateResponse(url, null);
    }

    @Override
    public FromAccountList parseJson(JSONObject content)
    {
        try
        {
            ArrayList<FromAccount> list;
            list = new ArrayList<FromAccount>();
            // Without an OutputData key the loop is skipped, and an empty list is stored and
            // returned rather than null.
            if (content.has("OutputData"))
            {
                JSONObject ouputData = AppUtils.optJsonObject(content, "OutputData");
                JSONArray fromAccountsJson = AppUtils.optJsonArray(ouputData, "FromAccount");
                int size = fromAccountsJson.length();
                for (int i = 0; i < size; i++)
                {
                    JSONObject it = fromAccountsJson.getJSONObject(i);

                    FromAccount fromAccount;
                    try
                    {
                        String id = AppUtils.optStringWithDefault(it, "ID", null);
                        String name = AppUtils.optStringWithDefault(it, "Name", null);
                        String number = AppUtils.optStringWithDefault(it, "Number", null);
                        // Currency is read through a different AppUtils class, named in full
                        // because app.util.AppUtils is imported, and its value is trimmed.
                        String currency = app.util3.AppUtils.getTrimmedString(it, "Currency");

                        fromAccount = new FromAccount(id, name, number, currency);
                    }
                    catch (JSONException e)
                    {
                        // This IllegalArgumentException is not caught by the outer JSONException
                        // handler, so item errors keep their own message.
                        throw new IllegalArgumentException("Invalid PaymentFromAccount json",e);
                    }

                    list.add(fromAccount);
                }
            }

            // the parsed accounts are kept on the manager
            manager.pendingPayment = new FromAccountList(list);
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException("Invalid PaymentPrepareWrapper json", e);
        }

        // Read back from the manager field; a parse that throws leaves the previous pendingPayment
        // in place.
        return manager.pendingPayment;
    }
}
