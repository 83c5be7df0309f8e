/*
 * Shows a bond's detail fields, such as prices, volume, trades, highs and lows, code and
 * circulating quantity, in text views. onCreateView finds the views, blanks them, then fills them.
 * setData stores the details and refreshes only when the view exists. populateTexts returns until
 * both view and details exist, so details set before the view are shown once onCreateView runs.
 */
package app.paperlist.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.securities.Bond;
import app.securities.BondDetails;
import app.securities.Instrument;
import app.util.StringUtils;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;

public class BondFragment extends BaseFragment {

	public BondDetails bondInfo;
	
	public View rootView;
	
	public TextView latestPriceText;
	public TextView latestTimeText;
	public TextView bidPriceText;
	public TextView askPriceText;
	public TextView volumeText;
	public TextView tradesText;
	public TextView highText;
	public TextView lowText;
	public TextView high52WeeksText;
	public TextView low52WeeksText;
	public TextView codeText;
	
	public TextView circQuantityText;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_paperdetails_bond_page2, null);
		
		latestPriceText = (TextView)rootView.findViewById(R.id.Investment_Latest_Price_Value);
		latestTimeText = (TextView)rootView.findViewById(R.id.Investment_Latest_Time_Value);
		bidPriceText = (TextView)rootView.findViewById(R.id.Investment_Bide_Price_Value);
		askPriceText = (TextView)rootView.findViewById(R.id.Investment_Ask_Price_Value);
		volumeText = (TextView)rootView.findViewById(R.id.Investment_Volume_Value);
		tradesText = (TextView)rootView.findViewById(R.id.Investment_No_Trades_Value);
		highText = (TextView)rootView.findViewById(R.id.Investment_Todays_High_Value);
		lowText = (TextView)rootView.findViewById(R.id.Investment_Todays_Low_Value);
		high52WeeksText = (TextView)rootView.findViewById(R.id.Investment_52Weeks_High_Value);
		low52WeeksText = (TextView)rootView.findViewById(R.id.Investment_52Weeks_Low_Value);
		codeText = (TextView)rootView.findViewById(R.id.Investment_Code_Value);
		
		circQuantityText = (TextView)rootView.findViewById(R.id.Investment_Circquantity);
		
		// Blanking first leaves every field empty when no details have been set yet, because
		// populateTexts then returns without writing.
		clearTexts();
		populateTexts();
		
		return rootView;
	}	
	
	/**
	 * Each number is rounded with its own decimals field from the details; circulating quantity is
	 * always shown with 0 decimals.
	 */
	public final void populateTexts() {
		if(rootView == null || bondInfo == null) {
			return;
		}
		
		latestPriceText.setText(Formats.formatRounded(bondInfo.latestPrice, bondInfo.latestPriceDecimals));
		latestTimeText.setText(bondInfo.latestPriceTime);
		bidPriceText.setText(Formats.formatRounded(bondInfo.latestBid, bondInfo.latestBidDecimals));
		askPriceText.setText(Formats.formatRounded(bondInfo.latestAsk, bondInfo.latestAskDecimals));		
		volumeText.setText(Formats.formatRounded(bondInfo.volume, bondInfo.volumeDecimals));
		// trades is turned into text by appending it to an empty builder.
		tradesText.setText(StringUtils.newBuilder("").append(bondInfo.trades).toString());
		highText.setText(Formats.formatRounded(bondInfo.todaysHigh, bondInfo.todaysHighDecimals));
		lowText.setText(Formats.formatRounded(bondInfo.todaysLow, bondInfo.todaysLowDecimals));
		high52WeeksText.setText(Formats.formatRounded(bondInfo.weeks52High, bondInfo.weeks52HighDecimals));
		low52WeeksText.setText(Formats.formatRounded(bondInfo.weeks52Low, bondInfo.weeks52LowDecimals));
		codeText.setText(bondInfo.isin);
		
		circQuantityText.setText(Formats.formatRounded(bondInfo.circulatingQuantity, 0));
	}
	
	/**
	 * Needs the text view fields that onCreateView fills; before that they are null, which is why
	 * setData checks rootView first.
	 */
	public final void clearTexts() {		
		latestPriceText.setText("");
		latestTimeText.setText("");
		bidPriceText.setText("");
		askPriceText.setText("");
		volumeText.setText("");
		tradesText.setText("");
		highText.setText("");
		lowText.setText("");
		high52WeeksText.setText("");
		low52WeeksText.setText("");
		codeText.setText("");
		
		circQuantityText.setText("");
	}
	
	/**
	 * The instrument must be a Bond, or the cast throws. Before onCreateView only the details are
	 * kept; onCreateView shows them.
	 */
	public void setData(Instrument instrument) {
		this.bondInfo = ((Bond)instrument).details;				
		
		// populateTexts has its own rootView guard, so only clearing needs the check here.
		if (rootView != null) clearTexts();
		populateTexts();
	}	
}
