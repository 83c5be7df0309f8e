/*
 * Opens the element details screen for a tapped row. The screen gets the fragment's administration
 * type, the tapped element and the screen the signing flow started from. It is started without
 * waiting for a result.
 */
package app.actioncenter.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import actioncenter.ActionCenterType;

import com.lorbelio.business.mobile.ui.administration.AdministrationElementDetailsActivity;
import app.util.AppUtils;

public class ElementItemClickListener implements AdapterView.OnItemClickListener
{
    public final ActionCenterElementListFragment owner;

    public ElementItemClickListener(ActionCenterElementListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle extras = new Bundle();
        extras.putSerializable("ADMINISTRATION_TYPE", ActionCenterElementListFragment.getAdministrationType(owner));
        // The adapter's items must be ActionCenterType objects; any other type throws a
        // ClassCastException here.
        extras.putSerializable("ADMINISTRATION_ELEMENT", (ActionCenterType) ActionCenterElementListFragment.getAdapter(owner).items.get(position));
        extras.putSerializable("SIGN_CONFIRM_STARTED_FROM", ActionCenterElementListFragment.getSignStartedFrom(owner));
        AppUtils.startActivityWithExtras(owner.getActivity(), AdministrationElementDetailsActivity.class, extras);
    }
}
