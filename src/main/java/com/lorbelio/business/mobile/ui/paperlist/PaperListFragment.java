package com.lorbelio.business.mobile.ui.paperlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.api.request.ApiSession;
import app.base.BaseFragment;
import app.market.Paper;
import app.market.PaperSearchResult;
import app.paperlist.listeners.PaperListDataCallback;
import app.paperlist.listeners.PaperListErrorCallback;
import app.paperlist.listeners.PaperListItemClickListener;
import app.paperlist.listeners.PaperListRefreshListener;
import app.util2.Formats;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;

/**
 * Fragment for displaying the list of papers for a given account
 */
public class PaperListFragment
	extends BaseFragment
{
	/**
	 * Instance of adapter
	 * List paper & 3 parts: Name paper, value paper, change percent
	 */
	public PaperListAdapter adapter;

	/**
	 * List view that renders the rows
	 */
	public ListView listView;

	/**
	 * Listener used to communicate with the parent activity
	 */
	public PaperListListener listener;

    // Position of the selected paper
	public int selectedPosition = 0;

    /**
     * Get the instance of adapter
     * @return instance of adapter
     */
    public static PaperListAdapter getAdapter(PaperListFragment fragment)
    {
        return fragment.adapter;
    }

    public static ListView getListView(PaperListFragment fragment)
    {
        return fragment.listView;
    }

    public static PaperListListener getListener(PaperListFragment fragment)
    {
        return fragment.listener;
    }
    public static SwipeRefreshLayout getSwipeRefreshLayout(PaperListFragment fragment)
    {
        return fragment.swipeRefresh;
    }

    public static int getSelectedPosition(PaperListFragment fragment)
    {
        return fragment.selectedPosition;
    }

    /**
     * Returns the stored position so a caller can assign and use it in one expression.
     */
    public static int setSelectedPosition(PaperListFragment fragment, int position){
        fragment.selectedPosition = position;
        return position;
    }
    public static void reloadPapers(PaperListFragment fragment){
        fragment.loadPapers();
    }

    public static void onPapersLoaded(PaperListFragment fragment, PaperSearchResult result){
        fragment.showPapers(result);
    }

	/**
	 * Constructor
	 */
	public PaperListFragment()
	{
		super();
	}

	/**
	 * Let the super class create the status layout & set the refresh listener
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflating with a null parent means the layout_* attributes on the XML root are not
		// applied against any container.
		View topView = inflater.inflate(R.layout.common_listview, null);

		bindStatusLayout(topView);
		setRefreshListener(topView, new PaperListRefreshListener(this));

		listView = (ListView) topView.findViewById(R.id.listview);

		// The adapter is created before loadPapers starts the request, because showPapers adds its
		// results into adapter.items.
		adapter = new PaperListAdapter(inflater);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new PaperListItemClickListener(this));

		// Start loading paper list
		showStatus(listView, getString(R.string.common_waitdialog_message));
		
		// loadPapers reads listener.getAccountId(), so listener must already be set; onAttach runs
		// before onCreateView in the fragment lifecycle.
		loadPapers();

		return topView;
	}

	/**
	 * Make an API call to get the list of papers
	 */
	public final void loadPapers()
	{
		// Results arrive through PaperListDataCallback and failures through
		// PaperListErrorCallback, which also receives the hosting activity.
		ApiSession.instance.client.getPaperList(
				listener.getAccountId(),
				new PaperListDataCallback(this),
				new PaperListErrorCallback(this, getActivity()));
	}

	/**
	 * Shows the paper list
	 * @param result The list of papers to render
	 */
	public final void showPapers(PaperSearchResult result)
	{
		// Add all the new paper items
		for (Paper p : result.papers)
		{
			// Rows are appended to whatever the adapter already holds; only reset() empties items.
			adapter.items.add(p);
		}
		
		// Select the previously selected paper if it is in the list
		if(listener.getSelectedPaperId() != null)
		{
			// A match on the remembered paperId takes precedence over selectedPosition; the first
			// matching row is reported, the list is notified and the method returns.
			for(int i = 0; i < adapter.getCount();i++)
			{
				if(((Paper)adapter.getItem(i)).paperId.equals(listener.getSelectedPaperId()))
                {
                    listener.onPaperSelected((Paper) adapter.getItem(i));
                    adapter.notifyDataSetChanged();
                    return;
                }
			}
		}

        // With no id match, the row at selectedPosition is reported (0 unless changed through
        // setSelectedPosition); an empty list reports nothing.
        if(adapter.getCount() > 0) {
            // Select the paper at the saved position
            listener.onPaperSelected((Paper) adapter.getItem(selectedPosition));
        }
        adapter.notifyDataSetChanged();
	}

	/**
	 * Simple container to store references to rows child views
	 * The object is attached to the row as a tag
	 */
	private class ViewHolder
	{
        /**
         * Name and value paper TextView
         */
        public TextView topLeftText, topRightText;

        /**
         * Change percent paper TextView
         */
        public TextView bottomRightText;
	}

	/**
	 * Adapter for organizing collections of and displaying rows
	 */
	public class PaperListAdapter
		extends SectionAdapter
	{
		/**
		 * Create the adapter
		 * @param inflater An inflater for creating the rows
		 */
		public PaperListAdapter(LayoutInflater inflater)
		{
			super(inflater);
		}

		/**
		 * Clear all items and sections, and tell list to refresh
		 */
		@Override
		public void reset()
		{
			// Items and sections are emptied together before notifying, so the list redraws with
			// no rows.
			items.clear();
			sections.clear();
			notifyDataSetChanged();
		}

		/**
		 * Create the child view row item
		 * Each paper row shows the name, the price and the change percent of the paper
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder vh;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.row_default_four_text_fields, null);
				vh = new ViewHolder();

				//Assign each value for paper component
				vh.topLeftText = (TextView) convertView.findViewById(R.id.RowTopLeft);
				vh.topRightText = (TextView) convertView.findViewById(R.id.RowTopRight);
				vh.bottomRightText = (TextView) convertView.findViewById(R.id.RowBottomRight);
				
				// Don't show the bottom left text
				((TextView)convertView.findViewById(R.id.RowBottomLeft)).setText("");
				// The blanked text and hidden arrow are set only when a row is first inflated; a
				// recycled row keeps both, so they are not repeated in the else branch.
				convertView.findViewById(R.id.arrow).setVisibility(View.GONE);

				// Attach view holder to row
				convertView.setTag(vh);
			}
			else
			{
				// Retrieve holder from row
				vh = (ViewHolder)convertView.getTag();
			}

			// Every row is treated as a Paper; the cast fails if anything else sits in items.
			Paper item = (Paper) items.get(position);

			// Fill in values in holder
			vh.topLeftText.setText(item.name);
			// The price is rounded to the number of decimals given by the paper itself.
			vh.topRightText.setText(Formats.formatRounded(item.price, item.priceDecimals));
            
            Formats.showAmountSigned(vh.bottomRightText, item.changePercent);
            
            // The background is set on every bind, not only on inflate, because a recycled view
            // can still carry the highlight or stripe of its previous position.
            if (selectedPosition == position)
            {
            	// Show pressed background color
            	convertView.setBackgroundResource(R.drawable.table_bar_pressed_background);
            }
            else
            {
	            // Alternate cells colors
	            if ((position & 1) == 1)
	            {
	                // Odd positions get the light selector and even ones, including 0, the dark
	                // one.
	                convertView.setBackgroundResource(R.drawable.selector_list_item_light);
	            }
	            else
	            {
	                convertView.setBackgroundResource(R.drawable.selector_list_item_dark);
	            }
          	}
	        return convertView;
		}
	}

	/**
	 * Activity holding this list fragment must implement this interface 
	 */
	public interface PaperListListener
	{
		void onPaperSelected(Paper paper);
		public String getAccountId();
		public String getSelectedPaperId();
	}

	/**
	 * Bind parent activity & assert it has the implemented listener
	 */
	@Override
	public void onAttach(Activity activity)
	{
		// The superclass runs before the cast, so it has run even if the activity does not
		// implement the listener.
		super.onAttach(activity);

		try
		{
			// The hosting activity must implement PaperListListener; otherwise the
			// ClassCastException is rethrown with the activity's name in the message.
			listener = (PaperListListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnMarkedSelectedListener");
		}
	}
}
