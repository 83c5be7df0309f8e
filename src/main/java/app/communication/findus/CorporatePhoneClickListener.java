package app.communication.findus;

import android.view.View;

/**
 * Listen to corporate phone tag.
 *
 */
public class CorporatePhoneClickListener implements View.OnClickListener {

	/**
	 * The details fragment.
	 */
	public final FindusDetailsFragment fragment;

	/**
	 * The constructor.
	 *
	 * @param findUsDetailsFragment
	 *            the fragment.
	 */
	public CorporatePhoneClickListener(FindusDetailsFragment findUsDetailsFragment) {
		this.fragment = findUsDetailsFragment;
	}

	/**
	 * Overrides {@link android.view.View.OnClickListener#onClick(android.view.View)}
	 * and starts the phone dialer.
	 * 
	 * @param view
	 *            the views, not used by the implementation.
	 */
	@Override
	public void onClick(View view) {
		// dialCorporatePhone casts location to BranchLocation. This listener is attached only to
		// branches with a non-empty corporate phone.
		FindusDetailsFragment.callCorporatePhone(fragment);
	}
}
