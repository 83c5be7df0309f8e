/*
 * Opens a selectable-list dialog when the disclaimer view is tapped, titled with the disclaimer
 * string and with an OK button. It lists the page's notice messages from
 * TransactionsFragment2.adapterOf, so the dialog shows whatever showMessage has added to that
 * adapter.
 */
package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import app.currency.dialog.DialogManager;

import com.lorbelio.business.mobile.R;

public class DisclaimerClickListener implements View.OnClickListener {
    public final TransactionsFragment2 page;

    public DisclaimerClickListener(TransactionsFragment2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        DialogManager dialogManager = page.getCallbacks();
        Fragment tFragment = page;
        dialogManager.showSelectableListDialog(tFragment.getActivity(), tFragment.getFragmentManager(),
                tFragment.getString(R.string.common_disclaimer), page.getString(R.string.common_ok), Integer.valueOf(-1),
                TransactionsFragment2.adapterOf(page), null,
                null, -1, null, null);
    }
}
