/*
 * Finishes an expand animation for the list. It marks the item expanded, re-enables input, and
 * then releases transient state on each view the list recorded as detached during the animation.
 */
package app.ui.expanding;

import android.support.v4.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorbelio.business.widget.listview.expanding.ExpandingListView;

public class ExpandEndListener extends AnimatorListenerAdapter
{

    public final ExpandPreDrawListener expanding;


    public ExpandEndListener(final ExpandPreDrawListener listener)
    {
        expanding = listener;
    }


    @Override
    public void onAnimationEnd(final Animator anim)
    {
        // Marked before input is re-enabled, so a click arriving afterwards sees the item as
        // expanded and collapses it.
        expanding.expandable.setExpanded(true);
        // Re-enable the list.
        expanding.listView.setEnabled(true);
        expanding.listView.setClickable(true);

        // Release the Views that were detached during the animation.
        if (ExpandingListView.getExpandingViews(expanding.listView).size() > 0)
        {
            for (final View v : ExpandingListView.getExpandingViews(expanding.listView))
            {
                ViewCompat.setHasTransientState(v, false);
            }
        }

        // Emptied so that views from this animation are not carried into the next one.
        ExpandingListView.getExpandingViews(expanding.listView).clear();
    }

}
