/*
 * Launches the hybrid data test screen on click, handing the fragment's host activity and the
 * target class to AppUtils.startActivityChecked with no extras.
 */
package app.ui.about.listeners;

import android.view.View;

import app.util.AppUtils;

import com.lorbelio.business.mobile.ui.about.AboutFragment;
import com.lorbelio.business.mobile.ui.hybrid.HybridDataTestActivity;

public class HybridDataTestClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public HybridDataTestClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityChecked(fragment.getActivity(), HybridDataTestActivity.class);
    }
}
