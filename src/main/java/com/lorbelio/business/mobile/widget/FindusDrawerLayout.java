/*
 * A vertical container whose one sliding panel, holding a headline and a selection layer, moves
 * between fully open at the top padding and collapsed, where only a header-height strip of it
 * stays inside the content area. Touch handling starts a drag or a tap only when the gesture
 * begins on the headline. ViewDragHelper then moves the panel, and the drag callback turns each
 * new top into slideOffset; when motion stops it sets the title and the opened flag. onLayout
 * places the panel from slideOffset, which it first resets from opened after attach, detach or a
 * height change. openDrawer, tryOpen and closeDrawer animate through smoothSlideTo, or only record
 * the target state while a layout is still pending.
 */
package com.lorbelio.business.mobile.widget;

import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import app.findus.selection.FindusSelectionLayer;
import app.findus.selection.LocationFilter;
import app.drawer.DrawerSelectionHandler;
import app.drawer.DrawerToggleListener;

import com.lorbelio.business.mobile.R;
import com.obnefen.shared.view.TextViewHeadline;

public class FindusDrawerLayout extends ViewGroup {

    /**
     * The drag helper itself, which handles user input during the drag operation.
     */
    public final ViewDragHelper dragHelper;

    /**
     * <code>true</code> if the drawer is fully opened. The drawer is only open if the panel is opened;
     * the panel may be visible, but the drawer may still be <code>false</code>.
     */
    public boolean opened;

    /**
     * Height in pixels of the headline and of the strip left showing when collapsed; slideRange is
     * the panel height minus this value.
     */
    public int headerHeight;
    /**
     * Pixel padding applied on all four sides of the headline.
     */
    public int padding;

    public DrawerSelectionListener selectionListener;

    /**
     * While true, the next onLayout recomputes slideOffset from opened, and tryOpen/closeDrawer
     * set opened without animating. Attach, detach and a height change set it; the end of onLayout
     * clears it.
     */
    public boolean needsLayout = true;
    /**
     * When false, touches go to the superclass, any settle animation is aborted, isOpen reports
     * false and layout places the panel collapsed.
     */
    public boolean enabled = true;
    /**
     * Set once a move goes past the touch slop mostly sideways; the rest of that gesture is then
     * ignored until the next ACTION_DOWN clears it.
     */
    public boolean dragBlocked = false;
    // True if the touch started on the drawer header
    public boolean touchOnHeader = false;

    /**
     * 0 means fully open and 1 means collapsed. The panel top sits slideOffset * slideRange below
     * the top padding.
     */
    public float slideOffset = 0.f;
    /**
     * Computed in onLayout from the panel's measured height, and used as the drag range and the
     * clamp bound.
     */
    public int slideRange;

    /**
     * Reused by drawChild so that no Rect is allocated on each draw.
     */
    public Rect clipBounds = new Rect();
    public LinearLayout panel;
    public TextViewHeadline headline;
    public FindusSelectionLayer selectionLayer;

    /**
     * Read by setSelectedTitle; ALL keeps the default headline text.
     */
    public LocationFilter filter = LocationFilter.ALL;

    /**
     * Touch-down x position, used for the touch slop checks.
     */
    public float initialX;

    /**
     * Touch-down y position, used for the touch slop checks.
     */
    public float initialY;

    public FindusDrawerLayout(Context context) {
        this(context, null, 0);
    }

    public FindusDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindusDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final float density = context.getResources().getDisplayMetrics().density;

        // Converts dp to pixels with rounding: at density 2, 45 * 2 + .5 = 90.5 truncates to 90.
        headerHeight = (int) (45 * density + .5f);
        padding = (int) (10 * density + .5f);

        setWillNotDraw(false);
        // A sensitivity of .5 makes ViewDragHelper scale its touch slop by 1 / .5, doubling the
        // distance needed before a drag starts.
        dragHelper = ViewDragHelper.create(this, .5f, new DragCallback());
        // Flings slower than 400 dp per second are treated as zero velocity, so onViewReleased
        // falls back to the halfway rule.
        dragHelper.setMinVelocity(400 * density);

        enabled = true;

        // Create panel dynamically
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Marks the panel as the child that DragCallback may capture and that onLayout offsets by
        // slideOffset.
        layoutParams.slideable = true;
        panel.setLayoutParams(layoutParams);

        // Add headline
        headline = new TextViewHeadline(context);
        LinearLayout.LayoutParams headlineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        headline.setLayoutParams(headlineLayoutParams);
        headline.setText(R.string.findus_location_filter_text);
        headline.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        headline.setPadding(padding, padding, padding, padding);
        headline.setOnClickListener(new DrawerToggleListener(this));

        // Add selection layer
        selectionLayer = new FindusSelectionLayer(context);
        selectionLayer.setFindusSelectionLayerItemClickListener(new DrawerSelectionHandler(this));

        // Add views to drawer
        panel.addView(headline);
        panel.addView(selectionLayer);
        panel.setBackgroundResource(R.drawable.findus_background_normal);

        // In the layout editor, the styled text appearance is skipped and a plain black colour is
        // used instead.
        if (!isInEditMode()) {
            headline.setTextAppearance(context, R.style.TextLarge);
            headline.setTypeface(Typeface.DEFAULT);
        } else {
            // Make it work better in Android designer
            headline.setTextColor(0xFF000000);
        }

        addView(panel);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other types makes the framework convert them through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps the margins when the source already carries them.
        return p instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) p)
                : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation by one step and returns true while the
        // panel is still moving. Posting an invalidate asks for another computeScroll on the next
        // frame.
        if (dragHelper.continueSettling(true)) {
            if (!enabled) {
                // If the layout was disabled during an animation, abort jumps the panel to the
                // animation's end and stops settling.
                dragHelper.abort();
                return;
            }

            ViewCompat.postInvalidateOnAnimation(this);

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes the next layout place the panel from opened rather than from a leftover drag
        // position.
        needsLayout = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        needsLayout = true;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        final int save = canvas.save();

        // Non-slideable children are clipped to the area above the panel top, so nothing is drawn
        // where the panel covers it.
        if (enabled && !lp.slideable && panel != null) {
            // Clip against the slider; no sense drawing what will immediately be covered.
            canvas.getClipBounds(clipBounds);
            clipBounds.bottom = Math.min(clipBounds.bottom, panel.getTop());
            canvas.clipRect(clipBounds);
        }

        final boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);

        // Once a gesture is blocked, only a new ACTION_DOWN gets past this check. Cancelling drops
        // any pointer state the helper is tracking.
        if (!enabled || (dragBlocked && action != MotionEvent.ACTION_DOWN)) {
            dragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }

        // At the end of a gesture the helper is reset and the event is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        boolean interceptForDrag = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                dragBlocked = false;
                initialX = x;
                initialY = y;
                // Intercepting from the down itself when it lands on the headline sends the whole
                // gesture to onTouchEvent, for both tapping and dragging.
                touchOnHeader = isHeadlineTouched((int) x, (int) y);
                interceptForDrag = touchOnHeader;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                final float adx = Math.abs(x - initialX);
                final float ady = Math.abs(y - initialY);
                final int slop = dragHelper.getTouchSlop();
                // Blocks only a move that is both past the slop vertically and more horizontal
                // than vertical. With a slop of 16, a move of (40, 20) blocks, while (40, 10) does
                // not because 10 is within the slop.
                if (ady > slop && adx > ady) {
                    dragHelper.cancel();
                    dragBlocked = true;
                    return false;
                }
            }
        }

        // The helper is asked about interception only for gestures that began on the header.
        final boolean dragIntercept = touchOnHeader && dragHelper.shouldInterceptTouchEvent(ev);

        return dragIntercept || interceptForDrag || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.onTouchEvent(ev);
        }

        // Each event is fed to the helper so it can capture the slideable panel and follow the
        // drag.
        dragHelper.processTouchEvent(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                initialX = x;
                initialY = y;
                // Claiming the down when it is on the panel keeps the later events of the gesture
                // coming to this view.
                if (isPanelTouched((int) x, (int) y)) {
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (isPanelTouched((int) x, (int) y)) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                final float dx = x - initialX;
                final float dy = y - initialY;
                final int slop = dragHelper.getTouchSlop();
                // Compares squared distance with squared slop to avoid a square root. With a slop
                // of 16, a release (10, 10) from the down gives 200 < 256, so it counts as a tap.
                if (dx * dx + dy * dy < slop * slop) {
                    // Taps on the headline toggle the drawer.
                    if (isHeadlineTouched((int) x, (int) y)) {
                        if (!isOpen()) {
                            tryOpen(panel, 0);
                            return true;
                        }
                        closeDrawer();
                        return true;
                    }
                }
            }
            break;
        }

        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so the view fills all the space it is offered.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measure tree
        final int childHeightSize = heightSize - getPaddingTop() - getPaddingBottom();
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            final int childWidthSpec;
            if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }

            final int childHeightSpec;
            if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.AT_MOST);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int nc;
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        int nextTop = paddingTop;
        t = paddingTop;
        final int childCount = getChildCount();

        if (needsLayout) {
            // Only the first layout after a reset derives the position from state: 0 if enabled
            // and opened, otherwise 1.
            slideOffset = enabled && opened ? 0.f : 1.f;
        }

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();

            if (lp.slideable) {
                // For example, a 600 px panel with a 90 px header gives a range of 510. At offset
                // 1 the panel top is 510 below the running top, leaving 90 px in view.
                slideRange = childHeight - headerHeight;
                t += (int) (slideRange * slideOffset);
            } else {
                t = nextTop;
            }

            nc = t + childHeight;
            child.layout(paddingLeft, t, paddingLeft + child.getMeasuredWidth(), nc);
            // Read after child.layout, so getHeight already reflects the new bounds; non-slideable
            // children stack below the running sum.
            nextTop += child.getHeight();
        }

        needsLayout = false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a height change resets the panel position; width-only changes keep it.
        if (h != oldh) {
            needsLayout = true;
        }
    }

    public void setFindusDrawerSelectionListener(DrawerSelectionListener inDrawerSelectionListener) {
        this.selectionListener = inDrawerSelectionListener;
    }

    /**
     * @return <code>true</code> is the drawer is completely opened.
     */
    public boolean isOpen() {
        // Only exactly 0 counts as open. Any position in between, even during an opening
        // animation, returns false.
        return enabled && (slideOffset == 0);
    }

    /**
     * @return <code>true</code> is the drawer is visible at all.
     */
    public boolean isPanelVisible() {
        return panel.getVisibility() == VISIBLE;
    }

    /**
     * Open the drawer, showing the panel first if needed.
     *
     * @return true if successful
     * @see #closeDrawer()
     */
    public boolean openDrawer() {
        if (!isPanelVisible()) {
            showPanel();
        }

        return tryOpen(panel, 0);
    }

    /**
     * Close the drawer.
     *
     * @return true if successful.
     * @see #openDrawer()
     */
    public boolean closeDrawer() {
        // While a layout is pending, only opened is recorded, and onLayout then places the panel
        // from it. Otherwise the panel animates, and a false return leaves opened unchanged.
        if (needsLayout || smoothSlideTo(1.f, 0)) {
            opened = false;
            return true;
        }
        return false;
    }

    /**
     * Show the panel on the screen.
     */
    public void showPanel() {
        panel.setVisibility(VISIBLE);
        requestLayout();
    }

    /**
     * Animate a slide to a slideOffset.
     *
     * @param slideOffset Position to animate to
     * @param initialVelocity Initial velocity, currently unused.
     */
    public boolean smoothSlideTo(float slideOffset, int initialVelocity) {
        if (!enabled) {
            // Nothing to do.
            return false;
        }

        final int topBound = getPaddingTop();

        // Target top for the panel: with no padding and a range of 510, offset 1 gives 510 and
        // offset 0 gives 0.
        final int y = (int) (topBound + slideOffset * slideRange);

        // smoothSlideViewTo returns false when the panel already sits at the target, so no
        // animation is started.
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), y)) {
            restoreChildrenVisibility();
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    public void onSlideChanged() {
    }

    /**
     * Makes every invisible child visible again.
     */
    public void restoreChildrenVisibility() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == INVISIBLE) {
                child.setVisibility(VISIBLE);
            }
        }
    }

    public void setDefaultTitle() {
        setTitleRes(R.string.findus_location_filter_text);
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public void setTitle(String title) {
        this.headline.setText(title);
    }

    public void addFilter(LocationFilter filter) {
        this.selectionLayer.addItem(filter);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public static final int[] ATTRS = new int[] {
                android.R.attr.layout_weight
        };

        public boolean slideable;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, ATTRS);
            a.recycle();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only slideable children can be captured, and none while the current gesture is
            // blocked.
            return !dragBlocked && ((LayoutParams) child.getLayoutParams()).slideable;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            restoreChildrenVisibility();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Turns the new top into slideOffset on every step of a drag or settle.
            FindusDrawerLayout.this.updateSlideOffset(top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Update title and state once the drag has come to rest
            if (dragHelper.getViewDragState() == 0) {
                // Resting exactly at 0 means open; resting anywhere else, including partway,
                // counts as closed and shows the selected-filter title.
                if (slideOffset == 0) {
                    setDefaultTitle();
                    opened = true;
                } else {
                    setSelectedTitle();
                    opened = false;
                }
            }
        }


        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = topBound + slideRange;
            // Keeps the panel between the top padding (open) and slideRange below it (collapsed).
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final int topBound = getPaddingTop();
            int top;

            // A downward fling closes and an upward one opens. With zero velocity the halfway
            // point decides: at offset 0.7 the panel settles closed.
            if (yvel > 0 || (yvel == 0 && slideOffset > 0.5f)) {
                top = topBound + slideRange;
            } else {
                top = topBound;
            }

            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            invalidate();
        }
    }

    public void setSelectedTitle() {
        // ALL shows the default text; any other filter is inserted, lowercased, into the
        // selected-text format string.
        if (filter == LocationFilter.ALL) {
            setTitleRes(R.string.findus_location_filter_text);
        } else {
            setTitle(String.format(
                    getContext().getString(R.string.findus_location_filter_selected_text),
                    getContext().getString(filter.positionRes).toLowerCase()));
        }

        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public void setTitleRes(int stringId) {
        setTitle(getResources().getString(stringId));
    }

    /**
     * Test if the panel was touched
     *
     * @return <code>true</code> if <code>x, y</code> was on top of the panel.
     */
    public final boolean isPanelTouched(int x, int y) {
        View v = panel;

        if (v == null) {
            return false;
        }

        int[] panelLocation = new int[2];

        v.getLocationOnScreen(panelLocation);

        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);

        // Shifts the local touch point into screen coordinates, so it can be compared with the
        // panel's screen position. The bounds test is half-open: the right and bottom edges are
        // outside.
        x += parentLocation[0];
        y += parentLocation[1];

        return !(x < panelLocation[0] ||
                x >= (panelLocation[0] + v.getWidth()) ||
                y < panelLocation[1] ||
                y >= (panelLocation[1] + v.getHeight()));

    }

    /**
     * Test if the headline was touched
     *
     * @return <code>true</code> if <code>x, y</code> was on top of the headline.
     */
    public final boolean isHeadlineTouched(int x, int y) {
        View v = headline;

        if (v == null) {
            return false;
        }

        int[] panelLocation = new int[2];

        v.getLocationOnScreen(panelLocation);

        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);

        // Same test as isPanelTouched: with this view at screen y 100, a touch at local y 50
        // becomes 150, which is inside a headline at screen y 140 that is 90 px high.
        x += parentLocation[0];
        y += parentLocation[1];

        return !(x < panelLocation[0] ||
                x >= (panelLocation[0] + v.getWidth()) ||
                y < panelLocation[1] ||
                y >= (panelLocation[1] + v.getHeight()));

    }

    /**
     * Used internally to update the slideOffset and notify {@link #onSlideChanged()}.
     *
     * @param top The top position of the sliding drawer
     */
    void updateSlideOffset(int top) {
        // Example: top 255, no padding and a range of 510 give an offset of 0.5.
        slideOffset = (float) (top - getPaddingTop()) / slideRange;
        onSlideChanged();
    }

    /**
     * Try to open the drawer.
     *
     * @param pane the panel to open
     * @param initialVelocity the velocity associated with the intended animation.
     * @return <code>true</code> if the drawer could be moved to the wanted location
     */
    public final boolean tryOpen(View pane, int initialVelocity) {
        // Mirrors closeDrawer: while a layout is pending it only records opened = true. Otherwise
        // it animates to offset 0 and sets opened only if that animation starts.
        if (needsLayout || smoothSlideTo(0.f, initialVelocity)) {
            opened = true;
            return true;
        }
        return false;
    }

    public interface DrawerSelectionListener {
    }


}
