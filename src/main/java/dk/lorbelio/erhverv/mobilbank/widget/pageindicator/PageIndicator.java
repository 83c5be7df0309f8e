/*
 * Draws a horizontal row of page dots, one per page, using an inactive bitmap for every dot and an
 * active bitmap over the dot at currentPage. The view sizes itself to exactly fit the dots: each
 * dot is dotWidth wide and dots are dotSeparation apart. setCurrentPage clamps the index and
 * redraws. setNumPages keeps at least two pages, re-lays the view out around its old centre and
 * redraws.
 */
package dk.lorbelio.erhverv.mobilbank.widget.pageindicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;

public class PageIndicator extends View {
	
	/**
	 * Never below 2 once set through setNumPages; the default also starts at 2.
	 */
	private int numPages = 2;
	/**
	 * Kept within 0..numPages-1 by both setters.
	 */
	private int currentPage = 0;
	private int dotSeparation = 10;
	
	protected Bitmap inactiveBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.investment_pager_inactive);
	protected Bitmap activeBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.investment_pager_active);
	
	/**
	 * Dot size comes from the active bitmap only; inactive dots are drawn at the same offsets.
	 */
	protected int dotWidth = activeBitmap.getWidth();
	protected int dotHeight = activeBitmap.getHeight();

	protected Paint paint = new Paint();
	
	public PageIndicator(Context context) {
		super(context);
	}
	
	public PageIndicator(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}
	
	public int getCurrentPage() {
		return this.currentPage;
	}
	
	public int getDotSeperation() {
		return this.dotSeparation;
	}
	
	public int getNumPages() {
		return this.numPages;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Dot i starts at x = i * (dotWidth + dotSeparation). With dotWidth 12 and separation 10,
		// dots start at 0, 22 and 44.
		for (int i = 0 ; i < numPages ; i++) {
			canvas.drawBitmap(
					inactiveBitmap,
					dotWidth * i + (dotSeparation * i),
					0, // top
					paint
					);
			
			// The active dot is drawn after the inactive one at the same spot, so it covers it.
			if (i==currentPage){
				canvas.drawBitmap(
						activeBitmap,
						dotWidth * i + (dotSeparation * i),
						0, // top
						paint
						);
			}
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Both measure specs are ignored. With 3 pages, dotWidth 12 and separation 10, the width
	    // is 36 + 20 = 56 and the height is one dot.
	    setMeasuredDimension(
	    		
	    		(dotWidth * numPages + ( dotSeparation * (numPages - 1) ))   ,
	    		dotHeight
	    );
	}
	
	public void setCurrentPage(int currentPage) {
		// Out-of-range requests are clamped: with 3 pages, 5 becomes 2 and -1 becomes 0.
		if (currentPage >= numPages) {
			this.currentPage = numPages - 1;
		}
		else if (currentPage < 0) {
			this.currentPage = 0;
		}
		else {
			this.currentPage = currentPage;
		}
		invalidate();
	}
	
	public void setDotSeperation(int dotSeperation) {
		// Neither a redraw nor a layout is requested here, so the new spacing shows on the next
		// measure and draw.
		this.dotSeparation = dotSeperation;
	}
	
	public void setNumPages(int numPages) {
		if (numPages < 2) {
			numPages = 2;
		}
		
		// Lays the view out at once rather than waiting for a layout pass, and shifts it left by
		// half the width change so the row stays centred. Going from 2 to 4 pages with dotWidth 12
		// and separation 10 changes the width from 34 to 78, so left moves by 22. Odd differences
		// truncate toward zero.
		int oldWidth = (this.numPages * dotWidth) + (dotSeparation * (this.numPages - 1));
		int newWidth = (dotWidth * numPages) + (dotSeparation * (numPages - 1));
		
		int widthDiff = newWidth - oldWidth;
		
		int widthDiffLeft = widthDiff;
		
		widthDiffLeft /= 2;
		
		int left = getLeft();
		int top = getTop();

		left -= widthDiffLeft;
		
		int right = (dotWidth * numPages) + (dotSeparation * (numPages - 1));
		int bottom = getBottom();
		
		layout(left, top, (right + left), bottom);
		
		this.numPages = numPages;
		// Shrinking the page count pulls the current page back to the new last page.
		if (this.currentPage >= numPages) {
			this.currentPage = numPages - 1;
		}
		invalidate();
	}
}
