/*
 * Keeps the header of a group drawn over an expandable list. After the rows are drawn,
 * dispatchDraw asks the adapter for the view of the first visible row's group, measures it, and
 * computes an upward offset when the next group's row reaches it; dispatchTouchEvent then treats a
 * gesture that starts inside the drawn header as a header tap that toggles that group. The
 * listener setters only store the caller's listeners, while the constructor installs its own
 * listener objects on the superclass. headerGroup of -1 means no header is drawn.
 */
package com.lorbelio.business.widget.listview.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.widget.list.listener.PinnedChildClickHandler;
import app.widget.list.listener.PinnedChildClickListener;
import app.widget.list.listener.PinnedGroupCollapseListener;
import app.widget.list.listener.PinnedGroupExpandCallback;
import app.widget.list.listener.PinnedGroupExpandListener;

/**
 * Expandable list that keeps the header of the group at the top pinned above its children. A tap
 * on the pinned header collapses or expands that group; a click on a child hidden under the header
 * collapses its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /** The group whose row was clicked last, or -1. */
    public static int clickedGroupPosition = -1;

    public OnChildClickListener childClickListener;
    /**
     * Built once in the constructor and never replaced in this class.
     */
    public OnChildClickListener pinnedChildClickListener;
    public OnGroupCollapseListener groupCollapseListener;
    public PinnedGroupExpandCallback groupExpandCallback;
    /**
     * Kept between frames and handed back to the adapter for reuse while the same group stays
     * pinned.
     */
    public View headerView;
    /**
     * -1 while nothing is pinned; drawing and touch handling both check it before using
     * headerView.
     */
    public int headerGroup = -1;
    /**
     * Zero or negative: how far the header is moved up so that it ends where the next group's row
     * begins.
     */
    public int pinnedHeaderOffset;
    /**
     * Whether the current gesture began on the header; it is set only on ACTION_DOWN, so all
     * events of one gesture go to the same place.
     */
    public boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinnedChildClickListener = new PinnedChildClickHandler(this);
        // These go to the superclass directly, because this class's overrides of the setters only
        // store a listener and register nothing.
        super.setOnChildClickListener(new PinnedChildClickListener(this));
        super.setOnGroupCollapseListener(new PinnedGroupCollapseListener(this));
        super.setOnGroupExpandListener(new PinnedGroupExpandListener(this));
        super.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Stored in a static field, shared by every instance; returning false lets the
                // list expand or collapse the group as usual.
                clickedGroupPosition = groupPosition;
                return false;
            }
        });
    }

    public static OnChildClickListener getChildClickListener(PinnedHeaderExpandableListView listView) {
        return listView.childClickListener;
    }

    public static OnChildClickListener getPinnedChildClickListener(PinnedHeaderExpandableListView listView) {
        return listView.pinnedChildClickListener;
    }

    public static OnGroupCollapseListener getGroupCollapseListener(PinnedHeaderExpandableListView listView) {
        return listView.groupCollapseListener;
    }

    public static PinnedGroupExpandCallback getGroupExpandCallback(PinnedHeaderExpandableListView listView) {
        return listView.groupExpandCallback;
    }

    public static int getPinnedHeaderOffset(PinnedHeaderExpandableListView listView) {
        return listView.pinnedHeaderOffset;
    }

    @Override
    public void setOnChildClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }

    @Override
    public void setOnGroupCollapseListener(OnGroupCollapseListener listener) {
        groupCollapseListener = listener;
    }

    /** Only a PinnedGroupExpandCallback is kept; it also learns of expansions from the header. */
    @Override
    public void setOnGroupExpandListener(OnGroupExpandListener listener) {
        groupExpandCallback = listener instanceof PinnedGroupExpandCallback ? (PinnedGroupExpandCallback) listener : null;
    }

    public int getHeaderViewHeight() {
        // 0 while no group is pinned, so no touch counts as a header touch then.
        return headerView != null && headerGroup >= 0 ? headerView.getHeight() : 0;
    }

    /**
     * Binds the header of the group at the top and moves it up while the next group's row pushes
     * it out.
     */
    public void updatePinnedHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        // A collapsed group shows no children, so nothing is pinned; the same holds for an empty
        // list or a first row with no group.
        if (adapter == null || getChildCount() == 0 || group < 0 || !isGroupExpanded(group)) {
            headerGroup = -1;
            return;
        }
        // The old view is offered for reuse only if it was built for this same group; otherwise
        // the adapter gets null and makes a new one.
        headerView = adapter.getGroupView(group, true, group == headerGroup ? headerView : null, this);
        headerGroup = group;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Exact width of the list's content area, unspecified height, so the header takes its
        // natural height.
        headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = headerView.getMeasuredHeight();
        headerView.layout(0, 0, width, height);
        pinnedHeaderOffset = 0;
        // The next group's flat position minus the first visible position gives its child index; a
        // row not on screen yields null. E.g. header height 60 and next row top at 40 give an
        // offset of -20, so the header spans -20 to 40.
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View nextGroupRow = getChildAt(nextGroupFlat - first);
        // The group count check keeps the last group from being pushed by a row that does not
        // exist.
        if (group + 1 < adapter.getGroupCount() && nextGroupRow != null && nextGroupRow.getTop() < height) {
            pinnedHeaderOffset = nextGroupRow.getTop() - height;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Recomputed on every draw, after the rows, so the header paints over them and follows
        // scrolling without a scroll listener.
        updatePinnedHeader();
        if (headerGroup >= 0) {
            canvas.save();
            // The header was laid out at x 0, so the left padding is added here to line it up with
            // the rows.
            canvas.translate(getPaddingLeft(), pinnedHeaderOffset);
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The hit area moves with the header: height 60 at offset -20 catches touches with y under
        // 40.
        boolean onHeader = headerGroup >= 0 && event.getY() < getHeaderViewHeight() + pinnedHeaderOffset;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            headerTouched = onHeader;
        }
        // A gesture not begun on the header goes to the list unchanged, even when it later moves
        // over it.
        if (!headerTouched) {
            return super.dispatchTouchEvent(event);
        }
        // The group is toggled only if the finger lifts while still over the header; after a
        // collapse, the group's own row is selected so the list shows it once its children are
        // gone.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onHeader) {
            int group = headerGroup;
            if (isGroupExpanded(group)) {
                collapseGroup(group);
                setSelectedGroup(group);
            } else {
                expandGroup(group);
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            headerTouched = false;
        }
        // Every event of a header gesture is consumed, so the rows beneath never see it.
        return true;
    }
}
