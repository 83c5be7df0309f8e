/*
 * Forwards every touch on the balance development graph to the canvas's handleTouch. It returns
 * true, so the canvas keeps receiving the rest of each gesture after the first touch.
 */
package app.account.detail;

import android.view.MotionEvent;
import android.view.View;

public class GraphTouchListener
    implements android.view.View.OnTouchListener
{

    public final BalanceDevelopmentGraphFragment owner;

    public GraphTouchListener(BalanceDevelopmentGraphFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        BalanceDevelopmentGraphFragment.getGraphCanvas(owner).handleTouch(event);
        return true;
    }
}
