package app.actioncenter.detail;

import android.view.View;

/**
 * Toggles between the active and the draft view of the user changes.
 */
public class ShowDraftClickListener implements android.view.View.OnClickListener
{
    public final UserDetailsFragment fragment;

    public ShowDraftClickListener(UserDetailsFragment a_fragment)
    {
        fragment = a_fragment;
    }

	@Override
	public void onClick(View v)
	{
        // Flips draft mode, updates the left button label and refreshes the visible pages.
        UserDetailsFragment.toggleDraft(fragment);
    }
}
