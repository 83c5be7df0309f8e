/*
 * Lists up to three of an equity's dividends as date and amount rows under a header row. setData
 * stores the Equity and calls updateCells, and onCreateView calls it as well, so whichever of the
 * two runs last fills the rows. When there are no dividends, the header row is hidden too.
 */
package app.paperlist.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.securities.Dividend;
import app.securities.Equity;
import app.securities.Instrument;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;

public class EquityPage3Fragment extends BaseFragment {

    /**
     * Set by setData through a cast, so the instrument passed there must be an Equity.
     */
    public Equity data;

    public View rootView;

    public TextView cell11Text;
    public TextView cell11Value;
    public TextView cell21Text;
    public TextView cell21Value;
    public TextView cell31Text;
    public TextView cell31Value;
    public TextView cell41Text;
    public TextView cell41Value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_paperdetails_equity_page3, null);

        cell11Text = (TextView) rootView.findViewById(R.id.cell11_text);
        cell11Value = (TextView) rootView.findViewById(R.id.cell11_value);
        cell21Text = (TextView) rootView.findViewById(R.id.cell21_text);
        cell21Value = (TextView) rootView.findViewById(R.id.cell21_value);
        cell31Text = (TextView) rootView.findViewById(R.id.cell31_text);
        cell31Value = (TextView) rootView.findViewById(R.id.cell31_value);
        cell41Text = (TextView) rootView.findViewById(R.id.cell41_text);
        cell41Value = (TextView) rootView.findViewById(R.id.cell41_value);

        updateCells();

        return rootView;
    }
    
    public void setData(Instrument instrument) 
    {
        data = ((Equity)instrument);
        updateCells();
    }
    
    public final void updateCells()
    {
        if ((rootView == null) || (data == null))
        {
            return;
        }

        // rows is the smaller of 3 and the dividend count: 5 dividends give 3 rows, while 2 give 2
        // rows and leave the third row blank.
        int rows = 3;
        if (data.getDividends().size() < rows)
        {
            rows = data.getDividends().size();
        }

        // Shown again on every call because an earlier call with no dividends may have hidden it.
        cell11Text.setVisibility(View.VISIBLE);
        cell11Value.setVisibility(View.VISIBLE);

        // All rows are cleared first, so cells past the dividend count stay empty.
        cell21Text.setText("");
        cell21Value.setText("");
        cell31Text.setText("");
        cell31Value.setText("");
        cell41Text.setText("");
        cell41Value.setText("");
        for(int index = 0; index < rows; index++)
        {
            Dividend dividend = data.getDividends().get(index);
            // Index 0, 1 and 2 go to rows 21, 31 and 41; rows never exceeds 3, so default is never
            // reached.
            switch (index)
            {
                case 0:
                    bindLabel(cell21Text, dividend);
                    bindValue(cell21Value, dividend);
                    break;
                case 1:
                    bindLabel(cell31Text, dividend);
                    bindValue(cell31Value, dividend);
                    break;
                case 2:
                    bindLabel(cell41Text, dividend);
                    bindValue(cell41Value, dividend);
                    break;
                default:
            }
        }

        // With no dividends, the header is hidden along with the cleared rows.
        if (rows == 0)
        {
            cell11Text.setVisibility(View.GONE);
            cell11Value.setVisibility(View.GONE);
        }
    }

    /**
     * The row label is the dividend date in the user date format.
     */
    public final void bindLabel(TextView target, Dividend data)
    {
        target.setText(Formats.formatUserDate(data.getDate()));
    }

    /**
     * The value is the amount at its own decimal count, with the currency appended by
     * formatWithSuffix.
     */
    public final void bindValue(TextView valueTarget, Dividend data)
    {
        valueTarget.setText(Formats.formatWithSuffix(data.getValue(), data.getValueDecimals(), data.getCurrency()));
    }
}
