package com.lorbelio.business.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view that keeps the separator of the section at the top pinned above the rows. The next
 * separator pushes it up as it scrolls in.
 */
public class PinnedSeparatorListView extends ListView {

    /**
     * Adapter of a list with separators. getSectionType gives 0 when no separator is pinned at the
     * position, 1 when it is pinned, and 2 when the next separator pushes it up.
     */
    public interface SeparatorAdapter {
        int getSectionType(int position);

        void renderSection(View separatorView, int position, int alpha);
    }

    public View pinnedHeaderView;
    public boolean pinnedHeaderVisible;
    public int pinnedHeaderWidth;
    public int pinnedHeaderHeight;
    public OnClickListener emptyAreaListener;

    public PinnedSeparatorListView(Context context) {
        super(context);
    }

    public PinnedSeparatorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSeparatorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        // The fading edge would draw over the pinned separator.
        if (pinnedHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * A list view takes no plain click listener; this one keeps it for taps that hit no row (the
     * search dialog closes its search on them).
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        emptyAreaListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && emptyAreaListener != null
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            emptyAreaListener.onClick(this);
        }
        return super.onTouchEvent(event);
    }

    public SeparatorAdapter getSeparatorAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SeparatorAdapter ? (SeparatorAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeaderView.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            updatePinnedSeparator(getFirstVisiblePosition());
        }
    }

    /**
     * Places and renders the pinned separator for the first visible position.
     */
    public void updatePinnedSeparator(int position) {
        SeparatorAdapter adapter = getSeparatorAdapter();
        if (pinnedHeaderView == null || adapter == null) {
            return;
        }
        switch (adapter.getSectionType(position)) {
            case 1:
                adapter.renderSection(pinnedHeaderView, position, 255);
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
                }
                pinnedHeaderVisible = true;
                break;
            case 2:
                View firstView = getChildAt(0);
                int y = 0;
                int alpha = 255;
                if (firstView != null && firstView.getBottom() < pinnedHeaderHeight) {
                    y = firstView.getBottom() - pinnedHeaderHeight;
                    alpha = 255 * (pinnedHeaderHeight + y) / pinnedHeaderHeight;
                }
                adapter.renderSection(pinnedHeaderView, position, alpha);
                if (pinnedHeaderView.getTop() != y) {
                    pinnedHeaderView.layout(0, y, pinnedHeaderWidth, pinnedHeaderHeight + y);
                }
                pinnedHeaderVisible = true;
                break;
            default:
                pinnedHeaderVisible = false;
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeaderVisible) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }
}
