/*
 * Finishes a collapse animation for the list. When the animation ends, it hides the details view
 * it was given and resets the collapsed row to match-parent width and wrap-content height. It then
 * marks the item collapsed and re-enables list input.
 */
package app.ui.expanding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.AbsListView;

public class CollapseEndListener extends AnimatorListenerAdapter
{

    public final CollapsePreDrawListener owner;

    public final View collapsingView;


    public CollapseEndListener(final CollapsePreDrawListener listener, final View view)
    {
        owner = listener;
        collapsingView = view;
    }


    @Override
    public void onAnimationEnd(final Animator anim)
    {
        collapsingView.setVisibility(View.GONE);

        owner.collapsingView.setLayoutParams(new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT));

        owner.expandable.setExpanded(false);

        owner.listView.setEnabled(true);
        owner.listView.setClickable(true);

        // Opacity is reset after hiding, since the collapse animation faded this view to zero.
        collapsingView.setAlpha(1.0F);
    }

}
