/*
 * Wraps the list of login roles parsed by LoginRolesRequest. hasRoles reports whether that list
 * has at least one entry.
 */
package app.logon;

import java.io.Serializable;
import java.util.ArrayList;

import app.auth.TokenData;

public class LoginRoleList implements Serializable{
    public final ArrayList<LoginRole> roles;

    public LoginRoleList(final ArrayList<LoginRole> roles, final TokenData parameters) {
        this.roles = roles;
    }

    public boolean hasRoles() {
        return roles.size() > 0;
    }
}
