/*
 * Builds the three toggle buttons that choose which locations are shown. onAttach requires the
 * host activity to implement LocationTypeCallback and copies its current type. Android runs
 * onAttach before onCreateView, so the view opens with the matching button selected. Clicks go to
 * a LocationTypeClickListener that holds this fragment.
 */
package dk.lorbelio.erhverv.mobilbank.ui.findus;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseFragment;
import dk.lorbelio.erhverv.mobilbank.ui.findus.data.LocationType;
import dk.lorbelio.erhverv.mobilbank.widget.button.ButtonToggleController;

public class FindusLocationTypeFragment extends BaseFragment {

    /** The log. */
    private static final String TAG = FindusLocationTypeFragment.class.getSimpleName();

    LocationTypeCallback listener;

    /**
     * Stays NONE until onAttach reads the host's type; with NONE no button is selected.
     */
    LocationType locationType = LocationType.NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButtonToggleController buttonToggleController = (ButtonToggleController) inflater.inflate(
                LayoutIds.fragment_findus_location_type_selector, null);

        buttonToggleController.setBackgrounds(DrawableIds.actionbar_home_button,
                DrawableIds.actionbar_button, DrawableIds.actionbar_button);
        buttonToggleController.setOnClickListener(new LocationTypeClickListener(this));

        // SHOW_ATMS, SHOW_BRANCHES and SHOW_BOTH each select their own button; any other type
        // selects none.
        switch (this.locationType) {
        case SHOW_ATMS:
            buttonToggleController.setSelectedButton(IdRes.ShowATMButton);
            break;

        case SHOW_BRANCHES:
            buttonToggleController.setSelectedButton(IdRes.ShowBranchButton);
            break;

        case SHOW_BOTH:
            buttonToggleController.setSelectedButton(IdRes.ShowBranchATMButton);
            break;

        default:
            break;
        }

        return buttonToggleController;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement LocationTypeCallback fails when attached, with a
        // ClassCastException naming the activity, instead of failing later on first use.
        try {
            listener = (LocationTypeCallback) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMapTypeChangedListner");
        }

        locationType = listener.getLocationType();
    }
}
