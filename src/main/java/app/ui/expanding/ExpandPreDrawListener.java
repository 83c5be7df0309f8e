package app.ui.expanding;

import android.support.v4.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorbelio.business.widget.listview.expanding.ExpandingListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Expands an item over two pre-draw calls. The first call shifts the scroll position, requests a
 * layout and returns false, so that frame is never drawn. The second call places and animates the
 * rows.
 */
public class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final View                 expandedView;
    public final int                  anchorTop;
    public final int                  anchorBottom;
    public final ViewTreeObserver     observer;
    /**
     * Maps each View to an int[] of {top, bottom}, applied before the rows are animated.
     */
    public final HashMap              positions;
    public final ExpandableItem       expandable;
    public final ExpandingListView    listView;

    public ExpandPreDrawListener(
        ExpandingListView listView,
        View view,
        int top,
        int bottom,
        ViewTreeObserver observer,
        HashMap positions,
        ExpandableItem expandable)
    {
        this.listView     = listView;
        this.expandedView = view;
        this.anchorTop    = top;
        this.anchorBottom = bottom;
        this.observer     = observer;
        this.positions    = positions;
        this.expandable   = expandable;
    }

    @Override
    public boolean onPreDraw()
    {
        // The list-wide animating flag picks the pass. It is set to true here and cleared on the
        // second call.
        if (!ExpandingListView.isAnimating(listView))
        {
            ExpandingListView.setAnimating(listView, true);

            // Calculate some values we'll need later.
            final int initialTop     = expandedView.getTop();
            final int initialHeight  = expandedView.getBottom() - initialTop;
            // Worked example: initialHeight 300, anchorTop 250 and anchorBottom 150 give 300 - 100
            // = 200.
            final int spaceToDivvy   = initialHeight - (anchorTop - anchorBottom);

            // Determine how to divvy up the space between the expanded view and
            // the rest of the list before touching the list's child Views.
            ExpandingListView.setChildHeights(listView,
                ExpandingListView.computeCollapseOffsets(listView,
                    anchorBottom,
                    anchorTop,
                    spaceToDivvy,
                    true));

            // Next we adjust how much of the list is scrolled off the top of the
            // screen so that the targeted view stays where it was.
            final int  originalPositionOfSelectedView          = expandedView.getTop();
            // childHeights[0] is the shift later used for rows above; childHeights[1] is used for
            // rows below.
            final int  currentPositionOfSelectedView           = anchorBottom - ExpandingListView.getChildHeights(listView)[0];
            final int  lastSelectionPixelOffset                = listView.getChildAt(0).getTop();
                 int  selection                                = listView.getFirstVisiblePosition();
                 // Worked example: original 400 and current 250 give 150. With child heights 100
                 // then 120, the first child is skipped (50 left) and the loop stops at the
                 // second. The result is setSelectionFromTop(first + 1, 0 - 50).
                 int  distanceToScrollUp                       = originalPositionOfSelectedView - currentPositionOfSelectedView;
                 int  lastSelection                            = 0;
            final int  count                                   = listView.getChildCount();

            for (int k = 0; k < count; k++)
            {
                // Get the size of the current child View.
                final View child      = listView.getChildAt(k);
                // Clamping to 0 counts only the visible part of a first child that is partly
                // scrolled off.
                final int  topOfEntry = Math.max(0, child.getTop());
                final int  height     = child.getBottom() - topOfEntry;


                // `distanceToScrollUp` starts as
                // `originalPositionOfSelectedView` - `currentPositionOfSelectedView`.
                if (distanceToScrollUp - height <= 0)
                {
                    break;
                }

                selection++;
                lastSelection++;
                distanceToScrollUp -= height;
            }

            // If one or more Views were skipped at the top of the list, offset
            // from the list's top edge instead of the first child's top.
            final int topOffset = lastSelection > 0 ? 0 : lastSelectionPixelOffset;

            listView.setSelectionFromTop(selection, topOffset - distanceToScrollUp);
            listView.requestLayout();  // Causes this method to get invoked again, now on the animation path.

            // Returning false cancels this frame, so the layout before the scroll is never shown.
            return false;
        }

        // Now that the layout has been adjusted, animate.
        ExpandingListView.setAnimating(listView, false);
        // Removed before animating so that later frames do not run this listener again.
        observer.removeOnPreDrawListener(this);

        final int movementPerRow             = ExpandingListView.getChildHeights(listView)[0];
        final int expandingRowHeight         = ExpandingListView.getChildHeights(listView)[1];
        final ArrayList<Animator>        animations           = new ArrayList<>();
        // Taken after the relayout, so the index reflects the new child order.
        final int initialViewPosition        = listView.indexOfChild(expandedView);

        for (final View view : (Set<View>) positions.keySet())
        {
            final int[]        positionsPair = (int[]) positions.get(view);

            view.setTop(positionsPair[0]);
            view.setBottom(positionsPair[1]);

            // A View with no parent is no longer a list child. It is kept until ExpandEndListener
            // runs at the end of the animation.
            if (view.getParent() == null)
            {
                // Keep track of detached Views until the animation ends.
                ExpandingListView.getExpandingViews(listView).add(view);
                // Rows that started above the anchor move up by childHeights[0]; the rest move
                // down by childHeights[1].
                final boolean appearToScrollUp = positionsPair[0] < anchorBottom;
                final float   translation      = appearToScrollUp ? -movementPerRow : expandingRowHeight;

                animations.add(ExpandingListView.animateCell(listView,
                    view,
                    translation,
                    translation));
            }
            else
            {
                final int finalViewPosition  = listView.indexOfChild(view);

                if (view != expandedView)
                {
                    float initialTranslationY = 0f;
                    float desiredTranslationY = 0f;
                    // Above or below is judged by child index relative to the expanded View's
                    // index.
                    if (finalViewPosition > initialViewPosition)
                    {
                        // Below the expanded View.
                        initialTranslationY = expandingRowHeight;
                        desiredTranslationY = expandingRowHeight;
                    }
                    else
                    {
                        // Above the expanded View.
                        initialTranslationY = -movementPerRow;
                        desiredTranslationY = -movementPerRow;
                    }

                    animations.add(ExpandingListView.animateCell(listView,
                        view,
                        initialTranslationY,
                        desiredTranslationY));
                }

                ViewCompat.setHasTransientState(view, false);
            }
        }

        // Give the newly expanded View its own animation.
        animations.add(ExpandingListView.animateCell(listView, expandedView, -movementPerRow, expandingRowHeight));

        // Fade in the details of the expanded View.
        int detailsViewId = ExpandingListView.readLayoutId(listView);
        animations.add(ObjectAnimator.ofFloat(expandedView.findViewById(detailsViewId),
            "alpha",
            0.0F,
            1.0F));

        // Block input while animating.
        listView.setEnabled(false);
        listView.setClickable(false);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animations);

        // The end listener re-enables input and processes the tracked detached Views.
        set.addListener(new ExpandEndListener(this));

        // Every animation shares the 200 ms duration and starts together.
        set.setDuration(200L);

        set.start();
        // Returning true lets this frame draw with the animations already started.
        return true;
    }
}
