/*
 * Shows an equity's quote figures in a page of text views: last price and time, bid, ask, volume,
 * trade count, today's and 52-week highs and lows, ISIN and share capital. onCreateView inflates
 * the layout, looks up every view, blanks it and calls updateViews. setData stores the
 * StockDetails of an Equity and also calls updateViews. updateViews draws only once both the view
 * and the details exist, so setData may come before or after the view is built, and whichever call
 * comes later draws the data.
 */
package app.paperlist.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.securities.Equity;
import app.securities.Instrument;
import app.securities.StockDetails;
import app.securities.TradingQuote;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;

public class EquityPage2Fragment extends BaseFragment {

    public TextView lastPriceText;
    public TextView latestTimeText;
    public TextView bidPriceText;
    public TextView askPriceText;
    public TextView volumeText;
    public TextView noTradesText;
    public TextView todaysHighText;
    public TextView todaysLowText;
    public TextView weeksHighText;
    public TextView weeksLowText;
    public TextView codeText;
    public TextView sharesOutstandingText;

    /**
     * Null until setData receives an Equity; any other Instrument leaves this field, and the
     * values on screen, as they were.
     */
    public StockDetails details;

    /**
     * Set only in onCreateView; updateViews treats null as meaning the view does not exist yet.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_paperdetails_equity_page2, null);

        lastPriceText = (TextView) rootView.findViewById(R.id.Investment_Latest_Price_Value);
        latestTimeText = (TextView) rootView.findViewById(R.id.Investment_Latest_Time_Value);
        bidPriceText = (TextView) rootView.findViewById(R.id.Investment_Bide_Price_Value);
        askPriceText = (TextView) rootView.findViewById(R.id.Investment_Ask_Price_Value);
        volumeText = (TextView) rootView.findViewById(R.id.Investment_Volume_Value);
        noTradesText = (TextView) rootView.findViewById(R.id.Investment_No_Trades_Value);
        todaysHighText = (TextView) rootView.findViewById(R.id.Investment_Todays_High_Value);
        todaysLowText = (TextView) rootView.findViewById(R.id.Investment_Todays_Low_Value);
        weeksHighText = (TextView) rootView.findViewById(R.id.Investment_52Weeks_High_Value);
        weeksLowText = (TextView) rootView.findViewById(R.id.Investment_52Weeks_Low_Value);
        codeText = (TextView) rootView.findViewById(R.id.Investment_Code_Value);
        sharesOutstandingText = (TextView) rootView.findViewById(R.id.Investment_Shares_Outstanding_Value);

        // Blanked here so the page stays empty when updateViews returns early because no details
        // have arrived.
        lastPriceText.setText("");
        latestTimeText.setText("");
        bidPriceText.setText("");
        askPriceText.setText("");
        volumeText.setText("");
        noTradesText.setText("");
        todaysHighText.setText("");
        todaysLowText.setText("");
        weeksHighText.setText("");
        weeksLowText.setText("");
        codeText.setText("");
        sharesOutstandingText.setText("");


        // Draws data that setData stored before the view was created.
        updateViews();

        return rootView;
    }
    
    public void        setData(Instrument instrument) 
    {
        if (instrument instanceof Equity)
        {
            // The result of getStockDetails is cast to StockDetails, so it must be of that type.
            details = (StockDetails)((Equity)instrument).getStockDetails();
            updateViews();
        }
        
    }
    
    public final void updateViews()
    {
        // Both call orders stop here once: before onCreateView rootView is null, and before
        // setData details is null.
        if (rootView == null || details == null)
        {
            return;
        }

        // The same object seen as a TradingQuote; the high and low values below are read through
        // it.
        TradingQuote quote = details;

        // formatRounded takes the value together with the decimal count the details supply for
        // that field.
        lastPriceText.setText(Formats.formatRounded(details.getLatestPrice(), details.getLatestPriceDecimals()));
        latestTimeText.setText(details.getLatestPriceTime());

        // Bid, ask and the four high/low prices are written only when non-null and non-zero.
        // Otherwise the field is left blank.
        bidPriceText.setText("");
        askPriceText.setText("");
        todaysHighText.setText("");
        todaysLowText.setText("");
        weeksHighText.setText("");
        weeksLowText.setText("");
        // compareTo is used rather than equals so that a zero of any scale, such as 0.00, also
        // counts as zero; BigDecimal.equals treats 0.00 and 0 as different, and 0.00 would then be
        // shown.
        if ((details.getLatestBid() != null) && (details.getLatestBid().compareTo(BigDecimal.ZERO) != 0))
        {
            bidPriceText.setText(Formats.formatRounded(details.getLatestBid(), details.getLatestBidDecimals()));
        }

        if ((details.getLatestAsk() != null) && (details.getLatestAsk().compareTo(BigDecimal.ZERO) != 0))
        {
            askPriceText.setText(Formats.formatRounded(details.getLatestAsk(), details.getLatestAskDecimals()));
        }

        // Volume is written without the null or zero check the prices get, so a zero volume is
        // shown.
        volumeText.setText(Formats.formatRounded(details.getVolume(), details.getVolumeDecimals()));
        // The trade count is always rounded to 0 decimals.
        noTradesText.setText(new StringBuilder("").append(Formats.formatRounded(details.getTrades(), 0)).toString());

        if ((quote.getTodaysHigh() != null) && (quote.getTodaysHigh().compareTo(BigDecimal.ZERO) != 0))
        {
            todaysHighText.setText(Formats.formatRounded(quote.getTodaysHigh(), quote.getTodaysHighDecimals()));
        }
        if ((quote.getTodaysLow() != null) && (quote.getTodaysLow().compareTo(BigDecimal.ZERO) != 0))
        {
            todaysLowText.setText(Formats.formatRounded(quote.getTodaysLow(), quote.getTodaysLowDecimals()));
        }
        if ((quote.getWeeks52High() != null) && (quote.getWeeks52High().compareTo(BigDecimal.ZERO) != 0))
        {
            weeksHighText.setText(Formats.formatRounded(quote.getWeeks52High(), quote.getWeeks52HighDecimals()));
        }
        if ((quote.getWeeks52Low() != null) && (quote.getWeeks52Low().compareTo(BigDecimal.ZERO) != 0))
        {
            weeksLowText.setText(Formats.formatRounded(quote.getWeeks52Low(), quote.getWeeks52LowDecimals()));
        }

        
        
        codeText.setText(details.getIsin());

        // Share capital goes into the shares-outstanding field, rounded to 0 decimals.
        sharesOutstandingText.setText(Formats.formatRounded(details.getShareCapital(), 0));
    }
}
