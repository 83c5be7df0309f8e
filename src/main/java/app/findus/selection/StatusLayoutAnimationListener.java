/*
 * Drives a view swap on a StatusLayout: the incoming view is made visible when the animation
 * starts. At the end, whatever the layout's currentView is at that moment is hidden with GONE.
 */
package app.findus.selection;

import android.view.View;
import android.view.animation.Animation;

import com.lorbelio.business.widget.StatusLayout;

public class StatusLayoutAnimationListener implements Animation.AnimationListener {
	public final View view;
	public final StatusLayout layout;

	public StatusLayoutAnimationListener(StatusLayout layout, View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.currentView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
