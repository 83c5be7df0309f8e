/*
 * Handles a tap on a screenshot tile. While an action mode is open, the tap becomes a long click
 * and so toggles selection. Otherwise it opens the tapped file in the screenshot editor with an
 * opening animation.
 */
package app.securemessage.screenshots;

import android.os.Bundle;
import android.view.View;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.widget.sharing.EditScreenShotActivity;
import com.lorbelio.business.widget.imageview.ImageLoadingLayout;

import app.currency.dialog.ActionBarHelper;
import app.util.AppUtils;

import java.io.File;

public class ScreenShotClickListener implements View.OnClickListener {

	public final ScreenShotsFragment.ScreenShotGridAdapter  adapterHolder;

	public ScreenShotClickListener(ScreenShotsFragment.ScreenShotGridAdapter adapterHolder) {
		this.adapterHolder = adapterHolder;
	}

	@Override
	public void onClick(View view) {
		ScreenShotSelectionListener listener = (ScreenShotSelectionListener) ScreenShotsFragment.ScreenShotGridAdapter.getListener(adapterHolder);
		ActionBarHelper presenter = ScreenShotsFragment.getPresenterForDisplay(listener.screenShotsFragment);

		// performLongClick reaches ScreenShotLongClickListener, which getView sets on the same
		// wrapper.
		if(presenter.actionMode != null){
			view.performLongClick();
			return;
		}

		// getView rewrites the wrapper's position tag on every bind, so a recycled tile resolves
		// to the file it currently shows.
		Integer position = (Integer) view.getTag();
		File screenShotFile = (File) ScreenShotsFragment.getAdapter(listener.screenShotsFragment).getItem(position);

		ImageLoadingLayout imageLoader = (ImageLoadingLayout) view.findViewById(R.id.imageLoader);
		imageLoader.invalidate(screenShotFile);

		Bundle args = new Bundle();
		args.putSerializable("FILE", screenShotFile);
		args.putBoolean("USE_ALT_ONBACK", true);
		AppUtils.startActivityWithAnimation(listener.screenShotsFragment.getActivity(),
				EditScreenShotActivity.class, args, R.anim.open_in, R.anim.open_out);
	}
}
