/*
 * Sends every touch on the in/out graph to the canvas's handleTouch and returns true, so later
 * events of the same gesture also reach the canvas.
 */
package app.account.detail;

import android.view.MotionEvent;
import android.view.View;

public class InOutGraphTouchListener
    implements android.view.View.OnTouchListener
{

    public final BalanceInOutGraphFragment owner;

    public InOutGraphTouchListener(BalanceInOutGraphFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        BalanceInOutGraphFragment.getGraphCanvas(owner).handleTouch(event);
        return true;
    }
}
