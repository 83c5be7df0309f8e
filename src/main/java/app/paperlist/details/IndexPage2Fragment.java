/*
 * Shows an index's latest price and time, and its highs and lows for today and for 52 weeks. As on
 * the equity page, onCreateView and setData both call updateViews, which draws only when both the
 * view and the quote exist. Unlike that page, the fields are not blanked first, and the highs and
 * lows are written without a null or zero check.
 */
package app.paperlist.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.securities.Index;
import app.securities.Instrument;
import app.securities.TradingQuote;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;

public class IndexPage2Fragment extends BaseFragment {

    public TextView latestPriceText;
    public TextView latestTimeText;
    public TextView todaysHighText;
    public TextView todaysLowText;
    public TextView weeksHighText;
    public TextView weeksLowText;


    /**
     * The index quote stored by setData; null until then.
     */
    public TradingQuote details;

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_paperdetails_index_page2, null);

        latestPriceText = (TextView) rootView.findViewById(R.id.Investment_Latest_Price_Value);
        latestTimeText = (TextView) rootView.findViewById(R.id.Investment_Latest_Time_Value);
        todaysHighText = (TextView) rootView.findViewById(R.id.Investment_Todays_High_Value);
        todaysLowText = (TextView) rootView.findViewById(R.id.Investment_Todays_Low_Value);
        weeksHighText = (TextView) rootView.findViewById(R.id.Investment_52Weeks_High_Value);
        weeksLowText = (TextView) rootView.findViewById(R.id.Investment_52Weeks_Low_Value);

        updateViews();

        return rootView;
    }

    public void setData(Instrument instrument)
    {
        // The cast requires the instrument to be an Index.
        details = ((Index)instrument).getIndexQuote();
        updateViews();
    }

    public final void updateViews()
    {
        // Returns until both onCreateView and setData have run; the later of the two draws the
        // values.
        if (rootView == null || details == null)
        {
            return;
        }

        TradingQuote quote = details;

        latestPriceText.setText(Formats.formatRounded(details.getLatestPrice(), details.getLatestPriceDecimals()));
        latestTimeText.setText(details.getLatestPriceTime());

        // Each value goes straight to formatRounded, so a zero high or low is shown rather than
        // left blank.
        todaysHighText.setText(Formats.formatRounded(quote.getTodaysHigh(), quote.getTodaysHighDecimals()));
        todaysLowText.setText(Formats.formatRounded(quote.getTodaysLow(), quote.getTodaysLowDecimals()));
        weeksHighText.setText(Formats.formatRounded(quote.getWeeks52High(), quote.getWeeks52HighDecimals()));
        weeksLowText.setText(Formats.formatRounded(quote.getWeeks52Low(), quote.getWeeks52LowDecimals()));

    }

}
