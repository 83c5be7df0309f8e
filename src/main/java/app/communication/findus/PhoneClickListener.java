package app.communication.findus;

import android.view.View;

/**
 * Listen to phone tag.
 *
 */
public class PhoneClickListener implements View.OnClickListener {

	/**
	 * The details fragment.
	 */
	public final FindusDetailsFragment fragment;

	/**
	 * The constructor.
	 *
	 * @param findUsDetailsFragment
	 *            the details fragment.
	 */
	public PhoneClickListener(FindusDetailsFragment findUsDetailsFragment) {
		this.fragment = findUsDetailsFragment;
	}

	/**
	 * Overrides {@link android.view.View.OnClickListener#onClick(android.view.View)}
	 * and starts the phone dialer.
	 * 
	 * @param view
	 *            the view, not used by the implementation.
	 */
	@Override
	public void onClick(View view) {
		// dialPhone casts location to BranchLocation. This listener is attached only to branches
		// with a non-empty phone.
		FindusDetailsFragment.callPhone(fragment);
	}
}
