/*
 * Draws a row of dot bitmaps showing which of several pages is current. Both constructors decode
 * an inactive and an active bitmap and take the dot size from the active one. onMeasure and
 * setNumPages compute the width the same way: one dot per page plus a gap between each
 * neighbouring pair. onDraw lays an inactive dot per page and overlays the active dot at
 * currentPage. setCurrentPage and setNumPages keep currentPage between 0 and numPages - 1.
 */
package com.lorbelio.business.widget.pageindicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.resources.DrawableResources;

public class PageIndicator extends View
{
	
	/**
	 * setNumPages raises anything below 2 to 2.
	 */
	public int numPages = 2;
	public int currentPage = 0;
	public int dotSeparation = 10;
	
	public int dotWidth, dotHeight;
	public Bitmap inactiveBitmap, activeBitmap;
	public Paint paint;

    public PageIndicator( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        inactiveBitmap = BitmapFactory.decodeResource( this.getResources(), DrawableResources.investment_pager_inactive);
        activeBitmap = BitmapFactory.decodeResource( this.getResources(), DrawableResources.investment_pager_active);
        dotWidth = activeBitmap.getWidth();
        dotHeight = activeBitmap.getHeight();
        paint = new Paint();
    }

    public PageIndicator( Context context )
    {
        super( context );
        inactiveBitmap = BitmapFactory.decodeResource( this.getResources(), DrawableResources.investment_pager_inactive);
        activeBitmap = BitmapFactory.decodeResource( this.getResources(), DrawableResources.investment_pager_active);
        dotWidth = activeBitmap.getWidth();
        dotHeight = activeBitmap.getHeight();
        paint = new Paint();
    }

    @Override
    public void onDraw( Canvas canvas )
    {
    	for ( int i = 0; i < numPages; i++ )
    	{
    		// Dot i starts at i * (dotWidth + dotSeparation): with 12-pixel dots and a gap of 10,
    		// the third dot sits at x = 44. The active bitmap is drawn over the inactive one at
    		// the same spot.
    		canvas.drawBitmap( inactiveBitmap, i * dotWidth + i * dotSeparation, 0, paint );
    		if ( i == currentPage )
    		{
    			canvas.drawBitmap( activeBitmap, i * dotWidth + i * dotSeparation, 0, paint );
    		}
    	}
    }
    
    public int getCurrentPage()
    {
    	return currentPage;
    }
    
    public int getDotSeperation()
    {
    	return dotSeparation;
    }
    
    public int getNumPages()
    {
    	return numPages;
    }
    
    /**
     * Out-of-range values are clamped rather than rejected. With 3 pages, 5 becomes 2 and -1
     * becomes 0; the view then redraws.
     */
    public void setCurrentPage( int currentPage )
    {
    	if ( currentPage >= numPages )
    	{
    		this.currentPage = numPages - 1;
    	}
    	else if ( currentPage < 0 )
    	{
    		this.currentPage = 0;
    	}
    	else
    	{
    		this.currentPage = currentPage;
    	}
    	invalidate();
    }
    
    public void setDotSeperation( int dotSeperation )
    {
    	this.dotSeparation = dotSeperation;
    }
    
    public void setNumPages( int numPages )
    {
    	if ( numPages < 2 )
    	{
    		numPages = 2;
    	}
    	
    	int oldWidth = this.numPages * dotWidth + ( this.numPages - 1 ) * dotSeparation;
    	int newWidth = numPages * dotWidth + ( numPages - 1 ) * dotSeparation;
    	int left = getLeft();
    	// Moves left by half the width change so the row stays centred. Going from 2 to 4 pages
    	// with 12-pixel dots and a gap of 10 grows the width from 34 to 78, so left moves by 22.
    	// The bounds are set with layout() directly.
    	left -= ( ( newWidth - oldWidth ) / 2 );
    	int top = getTop();
    	int right = left + numPages * dotWidth + ( numPages - 1 ) * dotSeparation;
    	int bottom = getBottom();
    	layout( left, top, right, bottom );
    	
    	this.numPages = numPages;
    	// Pulls currentPage back inside a smaller range.
    	if ( currentPage >= numPages )
    	{
    		currentPage = numPages - 1;
    	}
    	invalidate();
    }
    
    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
    	// Both measure specs are ignored: the view is exactly as wide as its dots and as tall as
    	// one dot.
    	int width = numPages * dotWidth + ( numPages - 1 ) * dotSeparation;
    	setMeasuredDimension( width, dotHeight );
    	
    }
}
