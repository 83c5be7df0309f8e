/*
 * Inflates a layout holding a PageIndicator and forwards the page count and current page to it.
 * pageIndicator is only assigned in onCreateView, so both setters need the view to exist first.
 */
package com.lorbelio.business.widget.pageindicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.resources.Layouts;
import app.resources.ViewIds;

public class PageIndicatorFragment extends BaseFragment
{

	public PageIndicator pageIndicator;
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // inflate view
        View view = inflater.inflate( Layouts.fragment_page_indicator, null);

        pageIndicator = (PageIndicator) view.findViewById( ViewIds.page_indicator );

        return view;
    }
    
    public void setNumPages( int numPages )
    {
    	pageIndicator.setNumPages( numPages );
    }
    
    public void setCurrentPage( int currentPage )
    {
    	pageIndicator.setCurrentPage( currentPage );
    }
}
