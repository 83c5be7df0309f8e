/*
 * Terms of use page shown by LoginFragment. onCreateView wires the terms view to
 * TermsAcceptClickListener and the continue button to TermsContinueClickListener. onResume tracks
 * the screen and sets the activity title.
 */
package app.login.logon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;

public class TermsOfUseFragment2 extends BaseLoginFragment {

    public static final String TAG = TermsOfUseFragment2.class.getCanonicalName();

    public View termsView;
    public View continueButton;

    @Override
    public void onResume() {
        super.onResume();

        // Unlike InfoMessageFragment, which tracks the same page name, this uses trackScreen with
        // an AppArea.
        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON,
                SectionName.LOGON, PageName.TERMS_OF_USE, ActionName.NONE);

        // getActivity is null while the fragment is detached, so the title is only set when there
        // is an activity.
        if (getActivity() != null)
            getActivity().setTitle(getString(R.string.terms_of_use_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, the layout_ attributes of the layout root are not applied.
        View view = inflater.inflate(R.layout.fragment_login_terms_of_use, null);

        termsView = view.findViewById(R.id.login_terms_of_use);
        termsView.setOnClickListener(new TermsAcceptClickListener(this));

        continueButton = view.findViewById(R.id.login_terms_of_use_contineu);
        continueButton.setOnClickListener(new TermsContinueClickListener(this));

        return view;
    }
}
