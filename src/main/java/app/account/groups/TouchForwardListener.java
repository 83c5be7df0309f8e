/*
 * Passes every touch on the view it is attached to on to the graph canvas.
 */
package app.account.groups;

import android.view.MotionEvent;
import android.view.View;

public class TouchForwardListener
implements View.OnTouchListener
{
	private final AccountGroupBalanceGraphFragment target;

	public TouchForwardListener(AccountGroupBalanceGraphFragment accountGroupBalanceGraphFragment)
	{
		this.target = accountGroupBalanceGraphFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		AccountGroupBalanceGraphFragment.getGraphCanvas(this.target).onTouchEvent(event);
		// Returning true consumes the event, so the touched view itself never handles it.
		return true;
	}
}
