/*
 * Adds a tab-style indicator bar under the current title of the title strip, plus tap navigation
 * between pages. The constructor converts sizes from dp to pixels and gives the previous and next
 * titles click listeners that change the page. On each scroll update the strip recomputes the
 * bar's rectangle and an alpha value, and onDraw turns that alpha into the bar's height. A release
 * to the left or right of the current title moves the pager one page, unless the touch became a
 * drag.
 */
package dk.lorbelio.erhverv.mobilbank.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PagerTabStrip extends PagerTitleStripBase {

    protected static final String logTag = PagerTabStrip.class.getSimpleName();

    protected final Paint paint;

    protected final Rect indicatorRect;

    /**
     * Ranges from 0 to 255. It is set on each scroll and read by onDraw, which uses it to scale
     * the bar's height rather than its opacity.
     */
    protected int indicatorAlpha;

    protected int indicatorColor;

    protected float indicatorHeight;

    protected int sidePadding;

    protected int minHeight;

    protected int touchSlop;

    protected float downX;
    protected float downY;

    protected boolean dragging;

    public PagerTabStrip(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        indicatorRect = new Rect();

        indicatorAlpha = 0xFF;

        indicatorColor = Color.parseColor("#33b5e5");

        paint.setColor(indicatorColor);

        final float density = context.getResources().getDisplayMetrics().density;

        // Converts dp to pixels with rounding. On a density 2.0 screen, 6.5 dp gives (int)(13 +
        // 0.5) = 13 px, 16 dp gives 32 px and 32 dp gives 64 px.
        indicatorHeight = (int) ((6.5f * density) + 0.5f);
        sidePadding = (int) ((16F * density) + 0.5f);
        minHeight = (int) ((32F * density) + 0.5f);

        // A touch that moves more than this many pixels from its down point becomes a drag, and
        // onTouchEvent stops handling it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // Lets onDraw run for this view, which is where the indicator bar is drawn.
        setWillNotDraw(false);

        // The previous and next titles become focusable and get click listeners built with this
        // strip, so tapping or focusing them can change the page.
        prevText.setFocusable(true);
        prevText.setOnClickListener(new PrevPageClickListener(this));

        nextText.setFocusable(true);
        nextText.setOnClickListener(new NextPageClickListener(this));
    }

    @Override
    void onPageScrolled(final int position, final float positionOffset, final boolean updateText) {

        final Rect indicatorRect = this.indicatorRect;
        final int bottom = getHeight();
        final int left = currText.getLeft() - sidePadding;
        final int right = currText.getRight() + sidePadding;
        final int top = (int) (bottom - indicatorHeight);

        indicatorRect.set(left, top, right, bottom);
        super.onPageScrolled(position, positionOffset, updateText);

        // The alpha falls to 0 halfway between pages and is 255 on either page: offset 0 gives
        // 255, 0.25 gives (int)(255 * 0.5) = 127, and 0.5 gives 0.
        final float offset = Math.abs(positionOffset - 0.5f);

        indicatorAlpha = (int) (255F * (offset * 2F));

        indicatorRect.union(currText.getLeft() - sidePadding, top, currText.getRight() + sidePadding, bottom);
        invalidate(indicatorRect);
    }

    /**
     * Never less than the 32 dp minimum converted in the constructor, even when the base asks for
     * less.
     */
    @Override
    int getMinHeight() {
        return Math.max(super.getMinHeight(), minHeight);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final float alpha = indicatorAlpha;
        final int bottom = getHeight();
        final int left = currText.getLeft() - sidePadding;
        final int right = currText.getRight() + sidePadding;
        // The bar shrinks toward the bottom as the alpha drops. With a height of 100, a 13 px bar
        // and alpha 127, top = (int)(100 - 6.47) = 93.
        final int top = (int) (bottom - (indicatorHeight * (alpha / 255F)));

        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();

        // Handle the classic ViewPager touch events to advance the ViewPager
        if (action != MotionEvent.ACTION_DOWN && dragging) {
            // Once dragging, further events are not handled here
            return false;
        }

        boolean result = false;

        final float currentX = ev.getX();
        final float currentY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                // A down event clears the drag flag and records the start point that ACTION_MOVE
                // measures against.
                downX = currentX;
                downY = currentY;
                dragging = false;

                result = true;
            }
                break;
            case MotionEvent.ACTION_MOVE: {

                final float deltaX = Math.abs(currentX - downX);
                final float deltaY = Math.abs(currentY - downY);

                // Movement past the touch slop on either axis counts as a drag. From then on the
                // early return above drops events, so the ACTION_UP of a drag never changes the
                // page.
                if ((deltaX > touchSlop) || (deltaY > touchSlop)) {
                    dragging = true;
                }

                result = true;
            }
                break;
            case MotionEvent.ACTION_UP: {
                // Only a release outside the current title plus its side padding changes the page;
                // a tap on the title itself does nothing.
                if (currentX < currText.getLeft() - sidePadding) {
                    // Go back to the previous page
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                } else if (currentX > currText.getRight() + sidePadding) {
                    // Go forward to the next page
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }

                result = true;
            }
                break;
            // Other actions are also consumed, so the strip keeps receiving the rest of the
            // gesture.
            default: {
                result = true;
            }
                break;
        }

        return result;
    }

}
