/*
 * Server-side search handler for the future transactions page. startSearch fetches masked account
 * details for the fragment's account with the search input and delivers them to the dialog's
 * listener through a CurrentTransactionsLoader. onSearchCancelled cancels that request through the
 * service's maskedAccountDetailsTask.
 */
package app.account.detail;

import app.payment.transaction.AccountDetailsService;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.ModelRecord;

public class FutureTransactionsCallback implements SearchDialog.ServerSearchHandler {
    private final FutureTransactionsFragment fragment;

    public FutureTransactionsCallback(FutureTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startSearch(ModelRecord input, SearchDialog.ResultListener listener) {
        AccountDetailsService service = AccountDetailsService.getInstance();
        CurrentTransactionsLoader loader = new CurrentTransactionsLoader(
                this, fragment.getActivity(), null, null, true, listener);
        service.fetchMaskedAccountDetails(loader, fragment.getAccount(), null, input);
    }

    @Override
    public void onSearchCancelled() {
        AccountDetailsService service = AccountDetailsService.getInstance();
        service.cancelRequest(service.maskedAccountDetailsTask);
    }
}
