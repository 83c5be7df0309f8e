/*
 * Runs server-side searches of the fragment's folder for the search dialog. A search loads the
 * folder's payments for the given record through a PaymentDataCallback that reports to the
 * dialog's listener. Cancelling a search cancels the service's folder request.
 */
package app.payment.overview;

import app.payment.model.PaymentService;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.ModelRecord;

public class SearchRequestHandler implements SearchDialog.ServerSearchHandler {

    public final PaymentFolderFragment owner;

    public SearchRequestHandler(PaymentFolderFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void startSearch(ModelRecord mode, SearchDialog.ResultListener listener) {
        PaymentService.getInstance().loadPaymentsInFolder(new PaymentDataCallback(this, owner.getActivity(), null, null, true, listener), owner.getFolder(), null, mode);
    }

    @Override
    public void onSearchCancelled() {
        PaymentService msa = PaymentService.getInstance();
        msa.cancelRequest(msa.folderRequest);
    }
}
