/*
 * Contract that the host activity must implement. RoleSelectionFragment enforces it in onAttach
 * and passes it the chosen role id.
 */
package app.login.logon;

public interface RoleSelectionCallback {
    void onRoleSelected(String id);
}
