/*
 * A ListView whose rows open and close an inner layout with an animated height change. Every
 * constructor registers an ExpandingItemClickListener bound to the list. expandCell and
 * collapseCell record each visible row's top and bottom, change the clicked row's layout, and hand
 * those records to a pre-draw listener on the view tree observer. computeCollapseOffsets and
 * createHeightAnimator supply the offsets and animators. The animating flag, childHeights and
 * expandingViews are exposed through static accessors.
 */
package com.lorbelio.business.widget.listview.expanding;

import android.support.v4.view.ViewCompat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import app.logging.Logger;
import app.ui.expanding.CollapsePreDrawListener;
import app.ui.expanding.ExpandPreDrawListener;
import app.ui.expanding.ExpandableItem;
import app.ui.expanding.ExpandingItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandingListView extends ListView
{

    public static final String TAG = ExpandingListView.class.getName();

    /**
     * Stays -1 until setExpandingLayoutId runs. expandCell looks up the inner layout by this id,
     * so it must be set before any row expands.
     */
    public int expandingLayoutId = -1;
    public OnItemClickListener onItemClickListener;
    public boolean animating = false;
    public int[] childHeights;
    /**
     * dispatchDraw paints these views over the children. The list starts empty, so nothing extra
     * is drawn.
     */
    public List<View> expandingViews = new ArrayList<View>();

    public ExpandingListView( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        // The listener is also kept in a field, so a later setOnItemClickListener call replaces
        // the registration but not this field.
        onItemClickListener = new ExpandingItemClickListener(this);
        setOnItemClickListener( onItemClickListener );
    }

    public ExpandingListView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );

        onItemClickListener = new ExpandingItemClickListener(this);
        setOnItemClickListener( onItemClickListener );
    }

    public ExpandingListView( Context context )
    {
        super( context );

        onItemClickListener = new ExpandingItemClickListener(this);
        setOnItemClickListener( onItemClickListener );
    }

    /**
     * Children are drawn first, then each expanding view on top of them. The canvas is shifted
     * down by that view's top and shifted back afterwards, so each view starts from the list's
     * origin: a view at top 150 is drawn 150 pixels down.
     */
    @Override
    public void dispatchDraw( Canvas canvas )
    {
        super.dispatchDraw( canvas );

        if ( expandingViews.size() == 0 ) return;

        for ( View expandingView : expandingViews )
        {
            canvas.translate( 0, expandingView.getTop() );
            expandingView.draw( canvas );
            canvas.translate( 0, -expandingView.getTop() );
        }
    }

    public int getExpandingLayoutId()
    {
        return expandingLayoutId;
    }

    public void setExpandingLayoutId( int expendableViewId )
    {
        this.expandingLayoutId = expendableViewId;
    }

    /**
     * The row's adapter item must be an ExpandableItem, or the cast fails. Every visible child's
     * top and bottom go into recordMap, keyed by view. The clicked row's original top and bottom
     * are passed to the pre-draw listener along with that map.
     */
    public static void expandCell( final ExpandingListView listView, final View cell )
    {
        final ExpandableItem expandable = (ExpandableItem)listView.getItemAtPosition( listView.getPositionForView( cell ) );
        final int startTop = cell.getTop();
        final int startBottom = cell.getBottom();
        final HashMap<View, int[]> recordMap = new HashMap<View, int[]>();

        // Save cells coordinates
        for ( int i = 0; i < listView.getChildCount(); i++ )
        {
            View child = listView.getChildAt( i );
            // Transient state stops the list from recycling this row while it is animating.
            ViewCompat.setHasTransientState( child, true );
            int[] coords = new int[ 2 ];
            coords[ 0 ] = child.getTop();
            coords[ 1 ] = child.getBottom();
            recordMap.put( child, coords );
        }

        // Show the expanding layout
        View expandingLayout = cell.findViewById( listView.expandingLayoutId );
        // Making the inner layout visible changes the row's height at the next layout pass, before
        // the pre-draw listener runs.
        expandingLayout.setVisibility( View.VISIBLE );

        // Add ViewTreeObserver to command animations
        final ViewTreeObserver vto = listView.getViewTreeObserver();
        if ( vto != null )
        {
            vto.addOnPreDrawListener( new ExpandPreDrawListener( listView, cell, startBottom, startTop, vto, recordMap, expandable ) );
        }
    }

    /**
     * Records coordinates the same way expandCell does. Instead of hiding the inner layout, it
     * pins the row at its expanded height and registers a CollapsePreDrawListener.
     */
    public static void collapseCell( final ExpandingListView listView, final View cell )
    {
        final ExpandableItem expandable = (ExpandableItem)listView.getItemAtPosition( listView.getPositionForView( cell ) );
        final int startTop = cell.getTop();
        final int startBottom = cell.getBottom();
        final HashMap<View, int[]> recordMap = new HashMap<View, int[]>();

        // Save cells coordinates
        for ( int i = 0; i < listView.getChildCount(); i++ )
        {
            View child = listView.getChildAt( i );
            ViewCompat.setHasTransientState( child, true );
            int[] coords = new int[ 2 ];
            coords[ 0 ] = child.getTop();
            coords[ 1 ] = child.getBottom();
            recordMap.put( child, coords );
        }

        // Set fixed height
        cell.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, expandable.getExpandedHeight() ) );

        // Add ViewTreeObserver to command animations
        final ViewTreeObserver vto = listView.getViewTreeObserver();
        if ( vto != null )
        {
            vto.addOnPreDrawListener( new CollapsePreDrawListener( listView, cell, startBottom, startTop, vto, recordMap, expandable ) );
        }
    }

    /**
     * Moves top by fromDeltaY and bottom by toDeltaY, starting from the current values and
     * truncating to int. For top 100, bottom 200, fromDeltaY -20 and toDeltaY 80, top runs 100 to
     * 80 and bottom runs 200 to 280. The returned animator is not started.
     */
    public final Animator createHeightAnimator( View view, float fromDeltaY, float toDeltaY )
    {
        final int startTop = view.getTop();
        final int startBottom = view.getBottom();
        PropertyValuesHolder propertyTop = PropertyValuesHolder.ofInt( "top", startTop, (int)( startTop + fromDeltaY ) );
        PropertyValuesHolder propertyBottom = PropertyValuesHolder.ofInt( "bottom", startBottom, (int)( startBottom + toDeltaY ) );
        return ObjectAnimator.ofPropertyValuesHolder( view, propertyTop, propertyBottom );
    }

    // Returns { start offset, end offset } for the expand or collapse animation
    public static int[] computeCollapseOffsets( ExpandingListView listView, int startTop, int startBottom, int expendedHeight, boolean isExpandAnimation )
    {
        int animationFromOffset, animationToOffset;
        // expendedHeight is treated as the height added on top of startHeight.
        int startHeight = startBottom - startTop;

        // Take startTop 100, startBottom 200 and expendedHeight 300. With a list 500 high the row
        // ends at 500, which fits, so the result is {0, 300}. With a list 400 high it overflows by
        // 100, so the result is {100, 200}.
        if ( isExpandAnimation )
        {
            boolean isCollapsedItemAboveScreen = startTop < 0;
            boolean isExpandedItemBelowScreen = startTop + startHeight + expendedHeight > listView.getHeight();
            if ( !isCollapsedItemAboveScreen )
            {
                if ( !isExpandedItemBelowScreen )
                {
                    // It is possible to create expand animation starting from collapsed view
                    animationToOffset = expendedHeight;
                    animationFromOffset = 0;
                }
                else
                {
                    // We have to move list down
                    // Try to move the list the distance required to completely show the expanded item
                    int moveDownDistance = startTop + startHeight + expendedHeight - listView.getHeight();
                    // AND
                    // The list may only be moved so much that the top item is not positioned lower than the top of the screen
                    moveDownDistance = startTop - moveDownDistance < 0 ? startTop : moveDownDistance;
                    animationToOffset = expendedHeight - moveDownDistance;
                    animationFromOffset = moveDownDistance;
                }
            }
            else
            {
                // Top of cell is already out of sight
                animationToOffset = expendedHeight - startTop;
                animationFromOffset = startTop;
            }
        }
        else
        {
            // scrollMax is how far the list can still scroll, taken as an absolute value.
            int scrollY = listView.computeVerticalScrollOffset();
            int scrollMax = Math.abs( listView.computeVerticalScrollRange() - scrollY - listView.computeVerticalScrollExtent() );
            boolean isCollapsingBelowBottom = expendedHeight > scrollMax;
            // With startBottom 100 and expendedHeight 300 this is true, giving {200, 100}.
            boolean isCellCompletelyDisappearing = startBottom - expendedHeight < 0;
            Logger.logDebug( TAG, "isCollapsingBelowBottom: " + isCollapsingBelowBottom + ", isCellCompletelyDisappearing: " + isCellCompletelyDisappearing );
            if ( !isCollapsingBelowBottom )
            {
                if ( !isCellCompletelyDisappearing )
                {
                    // It is possible to create collapse animation starting from expanded view
                    animationFromOffset = 0;
                    animationToOffset = expendedHeight;
                }
                else
                {
                    // The expanded item has already moved up the screen
                    animationFromOffset = expendedHeight - startBottom;
                    animationToOffset = startBottom;
                }
            }
            else
            {
                // The list cannot scroll far enough below the expanded item
                int moveUpDistance = expendedHeight - scrollMax;
                animationFromOffset = moveUpDistance;
                animationToOffset = expendedHeight - moveUpDistance;
            }
        }
        return new int[] { animationFromOffset, animationToOffset };
    }

    /**
     * These accessors read and write the public fields directly. setChildHeights returns the array
     * it stores. getExpandingViews returns the live list that dispatchDraw iterates.
     */
    public static void setAnimating( ExpandingListView listview, boolean animating )
    {
        listview.animating = animating;
    }

    public static boolean isAnimating( ExpandingListView listView )
    {
        return listView.animating;
    }

    public static int[] getChildHeights( ExpandingListView listView )
    {
        return listView.childHeights;
    }

    public static int[] setChildHeights( ExpandingListView listView, int[] childHeights )
    {
        return listView.childHeights = childHeights;
    }

    public static List<View> getExpandingViews( ExpandingListView listView )
    {
        return listView.expandingViews;
    }

    public static int readLayoutId( ExpandingListView listView )
    {
        return listView.expandingLayoutId;
    }

    public static Animator animateCell( ExpandingListView listView, View cell, float fromDeltaY, float toDeltaY )
    {
        return listView.createHeightAnimator( cell, fromDeltaY, toDeltaY );
    }

    public static void reset( ExpandingListView listView )
    {
    }

    public static interface OnExpandingListener{}

    /** Expanding listeners are not supported; always returns null */
    public OnExpandingListener getOnExpandingListener()
    {
        return null;
    }

    /** Has no effect */
    public void setOnExpandingListener( OnExpandingListener onExpandingListener )
    {
    }
}
