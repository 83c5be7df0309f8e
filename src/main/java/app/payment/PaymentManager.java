/*
 * Process-wide holder of the payment requests and of the last parsed source-account list.
 * getInstance creates the single manager lazily. loadAccountList passes the earlier receiver
 * request to cancelRequest before it starts a new one. pendingPayment is filled by
 * FromAccountsTask.
 */
package app.payment;

import app.common.base.ResultCallback;
import app.common.ActionCenterBase;
import app.payment.model.PaymentBase;
import app.util.StringUtils;
import app.ui.dialog.model.ModelRecord;
import app.util.AppUtils;
import net.rentarex.AsyncRequest;

public class PaymentManager
    extends ActionCenterBase
{
    public static PaymentManager instance;

    public AsyncRequest<Object> approveTask;
    public AsyncRequest<PaymentBase> billTask;
    public AsyncRequest<FromAccountList> fromAccountsTask;
    public AsyncRequest<ReceiverPage> accountReceiversTask;
    public AsyncRequest<ReceiverPage> creditorReceiversTask;
    public AsyncRequest<CurrencyList> currencyTask;
    public AsyncRequest<Object> prepareTask;
    public AsyncRequest<Object> paymentTask;
    public AsyncRequest<Object> detailsTask;

    /**
     * Written by FromAccountsTask.parseJson each time source accounts are parsed.
     */
    public FromAccountList pendingPayment;

    static
    {
        // loads the class name; the result is not used
    }

    public static PaymentManager getInstance()
    {
        // Created on the first call and reused afterwards.
        if (instance == null)
        {
            instance = new PaymentManager();
        }

        return instance;
    }

    public void loadAccountList(ResultCallback<ReceiverPage> callback, PaymentType paymentType, String paymentId, ModelRecord account)
    {
        // On the first call this field is still null.
        cancelRequest(accountReceiversTask);

        accountReceiversTask = new AccountReceiversTask(this, callback, paymentId, account);
        // If getStatusCodeOr yields 40 and the type id is 12, the single URL argument is
        // AccountToList/40/12. The type id is the one PaymentType.fromJson stored on the constant.
        accountReceiversTask.execute(new String[]
            {
                StringUtils.newBuilder("AccountToList/").append(AppUtils.getStatusCodeOr(account, "40")).append("/")
                           .append(AppUtils.urlEncode(paymentType.id)).toString()
            });
    }
}
