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

/**
 * Pre-draw listener that collapses an item of an {@link ExpandingListView}:
 * the first pass adjusts the list's scroll position, the second pass
 * animates the rows into place.
 */
public class CollapsePreDrawListener implements ViewTreeObserver.OnPreDrawListener
{

    public final ExpandingListView listView;

    public final View              collapsingView;

    public final int               anchorTop;

    public final int               anchorBottom;

    public final ViewTreeObserver             observer;

    public final HashMap                          positions;

    public final ExpandableItem                   expandable;


    public CollapsePreDrawListener(
        final ExpandingListView view,
        final View clickedView,
        final int top,
        final int bottom,
        final ViewTreeObserver treeObserver,
        final HashMap relocate,
        final ExpandableItem currentExpandable)
    {
        listView = view;
        collapsingView = clickedView;
        anchorTop = top;
        anchorBottom = bottom;
        observer = treeObserver;
        positions = relocate;
        expandable = currentExpandable;
    }


    /**
     * Called prior to drawing. While the list is not yet marked as animating,
     * the scroll position is adjusted and a new layout is requested; on the
     * following call the collapse animations are started.
     */
    @Override
    public boolean onPreDraw()
    {
        // The flag logic is the reverse of the expand listener. Here true means the first pass has
        // already run, so this branch is the second pass.
        if (ExpandingListView.isAnimating(listView))
        {
            ExpandingListView.setAnimating(listView, false);

            // Removed first so that later frames do not start the animation again.
            observer.removeOnPreDrawListener(this);

            final int movementPerRow      = ExpandingListView.getChildHeights(listView)[0];
            final int collapsingRowHeight = ExpandingListView.getChildHeights(listView)[1];

            final int initialViewPosition = listView.indexOfChild(collapsingView);

            final int len = listView.getChildCount();

            for (int i = 0; i < len; i++)
            {
                final View view = listView.getChildAt(i);

                // Views with a recorded {top, bottom} pair are placed from the map. All other
                // Views are shifted by the row offsets.
                final int[] obj = (int[]) positions.get(view);
                if (obj != null)
                {
                    // Apply the recorded layout positions right away.
                    view.setTop(obj[0]);
                    view.setBottom(obj[1]);

                    ViewCompat.setHasTransientState(view, false);
                } else
                {
                    // No recorded position: shift the View by the row offset.
                    int shift;

                    // Comparing against the collapsing View's child index decides above or below.
                    if (i > initialViewPosition)
                    {
                        // Below the collapsing View.
                        shift = collapsingRowHeight;
                    }
                    else
                    {
                        // Above the collapsing View.
                        shift = -movementPerRow;
                    }

                    view.setTop(view.getTop() + shift);

                    view.setBottom(view.getBottom() + shift);
                }
            }

            // The details View of the collapsing item, which fades out.
            final View collapsedView = collapsingView.findViewById(ExpandingListView.readLayoutId(listView));

            final ArrayList<Animator> animations = new ArrayList<>();

            // Add an animation for each remaining view.
            for (int i = 0; i < len; i++)
            {
                final View view = listView.getChildAt(i);

                if (view != collapsingView)
                {
                    float initialY = 0.0F;
                    float desiredY = 0.0F;

                    // Rows below get -childHeights[1] and rows above get +childHeights[0], the
                    // reverse of the expand direction.
                    if (i > initialViewPosition)
                    {
                        // Below the collapsing View.
                        initialY = -collapsingRowHeight;
                        desiredY = -collapsingRowHeight;
                    }
                    else
                    {
                        // Above the collapsing View.
                        initialY = movementPerRow;
                        desiredY = movementPerRow;
                    }

                    animations.add(ExpandingListView.animateCell(listView, view, initialY, desiredY));
                }
            }

            // Give the collapsing View its own animation.
            animations.add(ExpandingListView.animateCell(listView,
                collapsingView,
                (float) movementPerRow,
                (float) -collapsingRowHeight));

            // Fade out the collapsed View contents.
            animations.add(ObjectAnimator.ofFloat(collapsedView,
                "alpha",
                1.0F,
                0.0F));

            // Block input while animating.
            listView.setEnabled(false);
            listView.setClickable(false);

            // Wire up and kick off all the transition animations.
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(animations);
            // The end listener receives the details View, so only the details are hidden and not
            // the whole row.
            set.addListener(new CollapseEndListener(this, collapsedView));
            set.setDuration(200L);
            set.start();

            return true;
        }

        // Marks that the first pass has run; the next pre-draw call takes the animation branch.
        ExpandingListView.setAnimating(listView, true);

        final int initialTop = collapsingView.getTop();
        final int initialHeight = collapsingView.getBottom() - initialTop;
        // The sign is reversed from expand. Worked example: anchorTop 250, anchorBottom 150 and
        // initialHeight 300 give 100 - 300 = -200.
        final int spaceToDivvy = anchorTop - anchorBottom - initialHeight;

        ExpandingListView.setChildHeights(listView,
            ExpandingListView.computeCollapseOffsets(listView, anchorBottom, anchorTop, spaceToDivvy, false));

        final int originalPositionOfSelectedView = collapsingView.getTop();
        // childHeights[0] is added here, whereas the expand pass subtracts it.
        final int currentPositionOfSelectedView = anchorBottom + ExpandingListView.getChildHeights(listView)[0];
        final int lastSelectionPixelOffset = listView.getChildAt(0).getTop();

        int selection = listView.getFirstVisiblePosition();
        int lastSelection = 0;

        // Worked example: original 400 and current 250 give 150. Whole children are skipped while
        // they fit, and the remainder becomes the offset.
        int distanceToScrollUp = originalPositionOfSelectedView - currentPositionOfSelectedView;

        final int count = listView.getChildCount();

        for (int j = 0; j < count; j++)
        {
            final View child = listView.getChildAt(j);

            // Clamping to 0 counts only the visible part of a first child that is partly scrolled
            // off.
            final int topOfEntry = Math.max(0, child.getTop());
            final int height = child.getBottom() - topOfEntry;

            if (distanceToScrollUp - height <= 0)
            {
                // This view will be the last one offscreen.
                break;
            }

            selection++;
            lastSelection++;

            distanceToScrollUp -= height;
        }

        // If we've omitted any Views at the top of the list, offset from the
        // list's top edge instead of the first child's top.
        final int topOffset = lastSelection > 0 ? 0 : lastSelectionPixelOffset;

        // A positive remaining distance places the selected row above the list's top edge. For
        // example, offset 0 and distance 50 give -50.
        listView.setSelectionFromTop(selection, topOffset - distanceToScrollUp);

        // Request a new layout...
        listView.requestLayout();
        // ...and then repeat the pre-draw process, this time on the animation path.

        return false;
    }

}
