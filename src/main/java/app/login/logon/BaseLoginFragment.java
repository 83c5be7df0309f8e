/*
 * Base for the login child fragments, adding a public hasLoaded flag.
 */
package app.login.logon;

import app.base.BaseFragment;

public abstract class BaseLoginFragment extends BaseFragment {

    public boolean hasLoaded = false;

}
