/*
 * A LinearLayout that passes touch events to the visible list on the current page of a
 * user-details pager, once its first child's bottom has scrolled into view. Whether that list is
 * at its scroll edge decides if the gesture is claimed. The Marker given to
 * setOnInterceptTouchEventListener must be a UserDetailsTouchListener, or the cast fails. With no
 * marker or no children, both touch methods defer to LinearLayout. Interception and touch handling
 * share the same offset check but use different conditions for returning true.
 */
package com.lorbelio.business.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.actioncenter.detail.UserDetailsFragment;
import app.actioncenter.detail.UserDetailsTouchListener;
import app.actioncenter.userchange.UserChangeBaseFragment;
import app.ui.marker.Marker;

public class ScrollableView extends LinearLayout
{

    public Marker interceptListener;
    /**
     * Both touch methods compare this with the current offset. It starts at -1.
     */
    public int lastOffset = -1;

    public ScrollableView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
    }

    public ScrollableView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public ScrollableView( Context context )
    {
        super( context );
    }

    public void setOnInterceptTouchEventListener( Marker marker )
    {
        interceptListener = marker;
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev )
    {
        if ( interceptListener != null && getChildCount() > 0 )
        {
            boolean retValue = false;

            int childBottomHit = getChildAt( 0 ).getBottom();
            int foldLineY = getHeight();
            // Distance from the first child's bottom to the bottom of the visible area. A child
            // bottom of 1200 with scrollY 400 and height 800 gives 0, so the handling below runs.
            int finalValue = childBottomHit - ( getScrollY() + foldLineY );

            // Only handled once the bottom of the content has been scrolled into view
            if ( finalValue <= 0 )
            {
                UserDetailsTouchListener listener = (UserDetailsTouchListener) interceptListener;
                // Asks the pager's adapter for the item at the current page and casts it to the
                // fragment that owns both lists.
                UserChangeBaseFragment userChangeFragment = (UserChangeBaseFragment) UserDetailsFragment.getPagerAdapter( listener.fragment )
                        .instantiateItem( UserDetailsFragment.getViewPager( listener.fragment ),
                                UserDetailsFragment.getViewPager( listener.fragment ).getCurrentItem() );

                ListView draftingList = userChangeFragment.draftListView;
                // The drafting list takes priority. The active list is only used when the drafting
                // list is missing or not visible.
                if ( draftingList != null && draftingList.getVisibility() == View.VISIBLE )
                {
                    // The list's own result is ignored. retValue is true only while the fragment
                    // reports it is not at its scroll edge.
                    draftingList.onInterceptTouchEvent( ev );
                    boolean isBottom = userChangeFragment.isAtScrollEdge();
                    retValue = !isBottom;
                }
                else
                {
                    ListView activeList = userChangeFragment.activeListView;
                    if ( activeList != null && activeList.getVisibility() == View.VISIBLE )
                    {
                        activeList.onInterceptTouchEvent( ev );
                        boolean isBottom = userChangeFragment.isAtScrollEdge();
                        retValue = !isBottom;
                    }
                }

                // Claims the gesture when the list is at its edge, or when lastOffset differs from
                // the current offset. Otherwise LinearLayout decides.
                if ( !retValue || lastOffset != finalValue )
                    return true;
            }
        }
        return super.onInterceptTouchEvent( ev );
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev )
    {
        if ( interceptListener != null && getChildCount() > 0 )
        {
            boolean retValue = false;

            int childBottomHit = getChildAt( 0 ).getBottom();
            int foldLineY = getHeight();
            int finalValue = childBottomHit - ( getScrollY() + foldLineY );

            // Only handled once the bottom of the content has been scrolled into view
            if ( finalValue <= 0 )
            {
                UserDetailsTouchListener listener = (UserDetailsTouchListener) interceptListener;
                UserChangeBaseFragment userChangeFragment = (UserChangeBaseFragment) UserDetailsFragment.getPagerAdapter( listener.fragment )
                        .instantiateItem( UserDetailsFragment.getViewPager( listener.fragment ),
                                UserDetailsFragment.getViewPager( listener.fragment ).getCurrentItem() );

                ListView draftingList = userChangeFragment.draftListView;
                if ( draftingList != null && draftingList.getVisibility() == View.VISIBLE )
                {
                    // The visible list receives the event directly, and its result is ignored.
                    draftingList.onTouchEvent( ev );
                    boolean isBottom = userChangeFragment.isAtScrollEdge();
                    retValue = !isBottom;
                }
                else
                {
                    ListView activeList = userChangeFragment.activeListView;
                    if ( activeList != null && activeList.getVisibility() == View.VISIBLE )
                    {
                        activeList.onTouchEvent( ev );
                        boolean isBottom = userChangeFragment.isAtScrollEdge();
                        retValue = !isBottom;
                    }
                }

                // Unlike interception, the event is consumed only when the list is away from its
                // edge and the offset differs from lastOffset.
                if ( retValue && lastOffset != finalValue )
                    return true;
            }
        }
        return super.onTouchEvent( ev );
    }

}
