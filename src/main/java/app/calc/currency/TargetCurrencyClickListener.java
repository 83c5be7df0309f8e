/*
 * Opens the target currency picker. On click it asks the fragment's callbacks to show a list
 * dialog over the target adapter, with the current target currency preselected. A selection
 * listener stores the choice, and a dismiss listener redraws the views.
 */
package app.calc.currency;

import android.view.View;

import com.lorbelio.business.mobile.R;

/**
 * OnClickListener that is invoked to show the target currency list dialog
 */

public class TargetCurrencyClickListener implements View.OnClickListener {

    public final CalculatorFragment fragment;

    /**
     * @param fragment instanceof CalculatorFragment
     */
    public TargetCurrencyClickListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With an empty adapter the click is ignored, so no empty dialog appears.
        if (fragment.getToAdapter().getCount() > 0) {
            fragment.getCallbacks().showListDialog(fragment.getActivity(), fragment.getFragmentManager(),
                    fragment.getString(R.string.currency_list_selector), fragment.indexOfToCurrency(),
                    fragment.getToAdapter(), new TargetCurrencySelectedListener(this), null, -1,
                    new TargetDismissListener(this), null);
        }
    }
}
