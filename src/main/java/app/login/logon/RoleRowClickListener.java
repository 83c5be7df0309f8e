/*
 * Click handler bound to a single role row. It keeps the role and position from when the row was
 * drawn and forwards them to the adapter's item listener, which it casts to RoleItemClickHandler
 * because that is what the fragment gives its adapter.
 */
package app.login.logon;

import android.view.View;

import app.logon.LoginRole;

public class RoleRowClickListener implements View.OnClickListener {
    public final RoleSelectionFragment.RoleAdapter adapter;
    public final LoginRole role;
    public final int position;

    public RoleRowClickListener(RoleSelectionFragment.RoleAdapter adapter, LoginRole role, int position) {
        this.adapter = adapter;
        this.role = role;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((RoleItemClickHandler) this.adapter.getItemListener()).onRoleItemSelected(this.role, this.position);
    }
}
