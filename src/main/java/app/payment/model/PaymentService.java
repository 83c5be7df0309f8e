/*
 * Starts the payment list requests and maps signing operations to page paths. Each load method
 * passes the previous request of its kind to cancelRequest, stores the new request in a public
 * field and executes it. The URL ends in the filter's status code, with "40" as the fallback.
 */
package app.payment.model;

import app.common.ActionCenterBase;
import app.common.base.ResultCallback;
import app.payment.sign.SignOperation;
import app.ui.dialog.model.ModelRecord;
import app.util.StringUtils;
import app.util.AppUtils;

import net.rentarex.AsyncRequest;

public class PaymentService extends ActionCenterBase {

    /**
     * Latest request of each kind, kept so the next load of that kind can cancel it; null until
     * that load first runs.
     */
    public AsyncRequest<PaymentsForApprovalResult> approvalRequest;
    public AsyncRequest<PaymentFutureResult> futureRequest;
    public AsyncRequest<PaymentsInFolderResult> folderRequest;
    public AsyncRequest<PaymentDetailsResult> detailsRequest;

    public static PaymentService instance;

    /**
     * Creates the shared instance on the first call and returns it afterwards; instance is public
     * and can also be assigned directly.
     */
    public static PaymentService getInstance() {
        if (instance == null) {
            instance = new PaymentService();
        }

        return instance;
    }

    public void loadPaymentsForApproval(ResultCallback<PaymentsForApprovalResult> call,
                                        String accountId, ModelRecord filter) {
        cancelRequest(approvalRequest);
        approvalRequest = new PaymentsForApprovalRequest(this, call, accountId, filter);
        // When getStatusCodeOr falls back to "40", the URL is "PaymentsForApproval/40".
        String url = StringUtils.newBuilder("PaymentsForApproval/")
                .append(AppUtils.getStatusCodeOr(filter, "40")).toString();
        approvalRequest.execute(url);
    }

    public void loadFuturePayments(ResultCallback<PaymentFutureResult> call,
                                   String accountId, ModelRecord filter) {
        cancelRequest(futureRequest);
        futureRequest = new PaymentFutureRequest(this, call, accountId, filter);
        String url = StringUtils.newBuilder("FuturePayments/")
                .append(AppUtils.getStatusCodeOr(filter, "40")).toString();
        futureRequest.execute(url);
    }

    public void loadPaymentsInFolder(ResultCallback<PaymentsInFolderResult> call, Payment folder,
                                     String accountId, ModelRecord filter) {
        cancelRequest(folderRequest);
        folderRequest = new PaymentsInFolderRequest(this, call, accountId, filter);
        // The folder's paymentId is URL-encoded as its own path segment; with id X and the
        // fallback code this gives "PaymentFolderOverview/X/40". folder must be non-null.
        String url = StringUtils.newBuilder("PaymentFolderOverview/")
                .append(AppUtils.urlEncode(folder.paymentId)).append("/")
                .append(AppUtils.getStatusCodeOr(filter, "40")).toString();
        folderRequest.execute(url);
    }

    /**
     * Same as urlFor(operation, false), so the result depends only on the operation.
     */
    public static String urlFor(SignOperation operation) {
        return urlFor(operation, false);
    }

    /**
     * isFolder takes precedence over the operation. One or many payments share one page,
     * and one or many folders share another. Any other operation yields "", and a null
     * operation with isFolder false throws.
     */
    public static String urlFor(SignOperation operation, boolean isFolder) {
        // The operation is not read on this branch, so a null operation is accepted when isFolder
        // is true.
        if (isFolder) {
            return StringUtils.concat("MobileTablet", "/PaymentsInFolderApprove.aspx");
        } else {
            switch (operation) {
                case APPROVE:
                    return StringUtils.concat("MobileTablet", "/PaymentsApprove.aspx");
                case APPROVE_MANY:
                    return StringUtils.concat("MobileTablet", "/PaymentsApprove.aspx");
                case APPROVE_FOLDER:
                    return StringUtils.concat("MobileTablet", "/PaymentFolderApprove.aspx");
                case APPROVE_FOLDERS:
                    return StringUtils.concat("MobileTablet", "/PaymentFolderApprove.aspx");
            }
        }
        return "";
    }
}
