/*
 * Shows up to five bid and five ask price levels, each row holding two texts and a bar scaled
 * against the largest count found across both sides. Views come from onCreateView and data from
 * setData, and both end in refreshRows, which waits until both are present, so either call order
 * works. Before binding, each side's texts are measured so that each column gets one minimum
 * width. measureAskWidth measures counts rounded to whole numbers, and measureBidWidth measures
 * values with their own decimals.
 */
package app.paperlist.details;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.securities.Instrument;
import app.securities.PriceLevel;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.paperlist.VerticalGraphImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BidAskFragment extends BaseFragment {

	@SuppressWarnings("unused")
	private static final String TAG = BidAskFragment.class.getName();
	
	public View rootView;
	public View bidRow1, bidRow2, bidRow3, bidRow4, bidRow5, askRow1, askRow2, askRow3, askRow4, askRow5;
	
	public ArrayList<PriceLevel> bids;
	public ArrayList<PriceLevel> asks;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_paperdetails_bidandask, null);
		
		bidRow1 = rootView.findViewById(R.id.row1bid);
		bidRow2 = rootView.findViewById(R.id.row2bid);
		bidRow3 = rootView.findViewById(R.id.row3bid);
		bidRow4 = rootView.findViewById(R.id.row4bid);
		bidRow5 = rootView.findViewById(R.id.row5bid);
		
		askRow1 = rootView.findViewById(R.id.row1ask);
		askRow2 = rootView.findViewById(R.id.row2ask);
		askRow3 = rootView.findViewById(R.id.row3ask);
		askRow4 = rootView.findViewById(R.id.row4ask);
		askRow5 = rootView.findViewById(R.id.row5ask);
		
		refreshRows();
		
		return rootView;
	}
	
	/**
	 * Returns the widest pixel width of each level's value, formatted with that level's decimals
	 * at the bid/ask text size, or 0 for a null or empty list. It needs an attached context for
	 * the dimension lookup.
	 */
	public final float measureBidWidth(ArrayList<PriceLevel> bids) {
		if(bids == null) {
			return 0;
		}
		Paint paint = new Paint();
		paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.bid_and_ask_text_size));
		
		float longest = 0;
		for(int i = 0; i < bids.size(); i++) {
			float len = paint.measureText(Formats.formatDecimalDigits(bids.get(i).value, bids.get(i).valueDecimals));
			if(longest < len) {
				longest = len;
			}
		}
		
		return longest;
	}
	
	/**
	 * Works like measureBidWidth but measures each level's count rounded to 0 decimals, which is
	 * the text bindRow puts in the amount column.
	 */
	public final float measureAskWidth(ArrayList<PriceLevel> asks) {
		if(asks == null) {
			return 0;
		}
		Paint paint = new Paint();
		paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.bid_and_ask_text_size));
		
		float longest = 0;
		for(int i = 0; i < asks.size(); i++) {
			float len = paint.measureText(Formats.formatRounded(asks.get(i).count, 0));
			if(longest < len) {
				longest = len;
			}
		}
		
		return longest;
	}
	
	/**
	 * Blanks both texts and hides the bar with GONE, so slots past the end of a list show nothing.
	 */
	public final void clearRow(View row) {
		//textview
		TextView amount = (TextView)row.findViewById(R.id.leftText);
		amount.setText("");
		TextView price = (TextView)row.findViewById(R.id.rightText);
		price.setText("");
		//image
		VerticalGraphImageView graph = (VerticalGraphImageView)row.findViewById(R.id.imageFilled);
		graph.setVisibility(View.GONE);
	}
	
	/**
	 * Keeps references to the instrument's lists rather than copies and redraws at once if the
	 * view already exists.
	 */
	public void setData(Instrument instrument) {
		this.bids = instrument.bids;
		this.asks = instrument.asks;
		
		refreshRows();
	}	
	
	/**
	 * Does nothing until the view exists and both lists are set.
	 */
	public final void refreshRows() {		
		if(rootView == null || this.bids == null || this.asks == null) {
			return;
		}
		
		// The maximum is taken over bids and asks together so bars are comparable between sides;
		// with bid counts 100 and 50 and an ask count of 200, maxCount is 200 and the first bid's
		// bar is 0.5.
		double maxCount = 0;
		ArrayList<PriceLevel> bids = this.bids;
		ArrayList<PriceLevel> asks = this.asks;
		
		if(bids != null) {
			for(int i = 0; i < bids.size(); i++) {
				if(bids.get(i).count.doubleValue() > maxCount) {
					maxCount = bids.get(i).count.doubleValue();
				}
			}
		}
		if(asks != null) {
			for(int i = 0; i < asks.size(); i++) {
				if(asks.get(i).count.doubleValue() > maxCount) {
					maxCount = asks.get(i).count.doubleValue();
				}
			}
		}
		
		// BIDS - 5 rows
		float amountWidth = measureAskWidth(bids);
		float priceWidth = measureBidWidth(bids);
		
		// Only the first five levels are shown, and missing levels clear their row so stale values
		// from an earlier instrument don't remain.
		if(bids != null && bids.size() > 0) bindRow(bidRow1, bids.get(0), 11, maxCount, amountWidth, priceWidth);
		else clearRow(bidRow1);
		if(bids != null && bids.size() > 1) bindRow(bidRow2, bids.get(1), 11, maxCount, amountWidth, priceWidth);
		else clearRow(bidRow2);
		if(bids != null && bids.size() > 2) bindRow(bidRow3, bids.get(2), 11, maxCount, amountWidth, priceWidth);
		else clearRow(bidRow3);
		if(bids != null && bids.size() > 3) bindRow(bidRow4, bids.get(3), 11, maxCount, amountWidth, priceWidth);
		else clearRow(bidRow4);
		if(bids != null && bids.size() > 4) bindRow(bidRow5, bids.get(4), 11, maxCount, amountWidth, priceWidth);
		else clearRow(bidRow5);

		// ASKS - 5 rows
		amountWidth = measureAskWidth(asks);
		priceWidth = measureBidWidth(asks);
		
		// Align 9 marks ask rows; bindRow treats any value other than 11 as an ask.
		if(asks != null && asks.size() > 0) bindRow(askRow1, asks.get(0), 9, maxCount, amountWidth, priceWidth);
		else clearRow(askRow1);
		if(asks != null && asks.size() > 1) bindRow(askRow2, asks.get(1), 9, maxCount, amountWidth, priceWidth);
		else clearRow(askRow2);
		if(asks != null && asks.size() > 2) bindRow(askRow3, asks.get(2), 9, maxCount, amountWidth, priceWidth);
		else clearRow(askRow3);
		if(asks != null && asks.size() > 3) bindRow(askRow4, asks.get(3), 9, maxCount, amountWidth, priceWidth);
		else clearRow(askRow4);
		if(asks != null && asks.size() > 4) bindRow(askRow5, asks.get(4), 9, maxCount, amountWidth, priceWidth);
		else clearRow(askRow5);
	}
	

	/**
	 * For align 11 the count goes in leftText and the value in rightText, and for other values the
	 * two swap places. The widths are truncated to int for setMinWidth. The bar fraction is count
	 * divided by maxCount, for example 30 / 120 = 0.25, and 0 when maxCount is 0.
	 */
	public final void bindRow(View row, PriceLevel priceLevel, int align, double maxCount, float amountWidth, float priceWidth) {
			
		TextView amount = (TextView)row.findViewById(R.id.leftText);
		TextView price = (TextView)row.findViewById(R.id.rightText);
		
		if(align == 11) {
			//its bid row
			//if bid, amount on left price on right
			
			setPriceText(amount, priceLevel.count, 0);
			amount.setMinWidth((int)amountWidth);
			
			setPriceText(price, priceLevel.value, priceLevel.valueDecimals);
			price.setMinWidth((int)priceWidth);
			
		} else {
			// if ask, price on left and amount on right
			setPriceText(price, priceLevel.count, 0);				
			price.setMinWidth((int)amountWidth);
			
			setPriceText(amount, priceLevel.value, priceLevel.valueDecimals);
			amount.setMinWidth((int)priceWidth);
		}
		
		VerticalGraphImageView graph = (VerticalGraphImageView)row.findViewById(R.id.imageFilled);
		graph.setVisibility(View.VISIBLE);
		graph.setAlignment(align);
		graph.setSizeOfGraph(maxCount > 0 ? priceLevel.count.doubleValue() / maxCount : 0);
	}	
	
	/**
	 * A null or zero amount makes the label INVISIBLE, which keeps its space so the row layout
	 * doesn't shift. The text is set in both cases.
	 */
	public final void setPriceText(TextView label, BigDecimal cost, int decimals) {
		if(cost == null || cost.floatValue() == 0) {
			label.setVisibility(View.INVISIBLE);
		} else {
			label.setVisibility(View.VISIBLE);
		}
		
		label.setText(Formats.formatRounded(cost, decimals));
	}
}
