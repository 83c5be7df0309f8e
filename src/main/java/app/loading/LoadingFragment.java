/*
 * Shows a dialog fragment that cannot be dismissed and holds a full-size StatusLayout in its
 * loading state. newInstance stores the message and colour scheme in the arguments bundle.
 * createContentView reads them back, falling back to the standard wait message and the light
 * scheme when no arguments are set. Callers should use newInstance, so the settings come through
 * the bundle and are restored when the fragment is recreated.
 */
package app.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseDialogFragment;
import app.resources.StringResources;

import com.lorbelio.business.widget.StatusLayout;

public class LoadingFragment extends BaseDialogFragment
{
	public static final String TAG = "b.d.a.n.f.a";
	public StatusLayout statusLayout2;

	public static LoadingFragment newInstance(String loadingText)
	{
		return LoadingFragment.newInstance(loadingText, StatusLayout.ColorScheme.LIGHT);
	}

	public static LoadingFragment newInstance(String loadingText, StatusLayout.ColorScheme colorScheme)
	{
		LoadingFragment fragment = new LoadingFragment();
		// The dialog cannot be cancelled with back or outside taps, so the caller has to dismiss
		// it when loading ends.
		fragment.setCancelable(false);

		Bundle arguments = new Bundle();
		// These keys have to match the ones read in createContentView.
		arguments.putString("LOADING_TEXT", loadingText);
		arguments.putSerializable("COLOR_SCHEME", colorScheme);

		fragment.setArguments(arguments);

		return fragment;
	}

    @Override public View createContentView(ViewGroup container, LayoutInflater inflater)
    {
		statusLayout2 = new StatusLayout(getActivity());
        // -1 is MATCH_PARENT, so the status layout fills the dialog in both directions.
        statusLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The fallback only applies when the fragment was created without newInstance, because
        // newInstance always sets arguments.
        statusLayout2.showLoading(null, getArguments() != null ? getArguments().getString("LOADING_TEXT") : getString(StringResources.common_waitdialog_message));
        statusLayout2.setColorScheme(getArguments() != null ? (StatusLayout.ColorScheme) getArguments().getSerializable("COLOR_SCHEME") : StatusLayout.ColorScheme.LIGHT);
        return statusLayout2;
    }
}
