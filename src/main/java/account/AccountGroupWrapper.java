/*
 * Wraps the list of account groups returned by AccountGroupWrapperRequest. The list field is
 * public and not final, so it can be replaced.
 */
package account;

import java.util.ArrayList;

public class AccountGroupWrapper {

    public ArrayList<AccountGroup> accountGroups;

    public AccountGroupWrapper(ArrayList<AccountGroup> groups) {
        accountGroups = groups;
    }
}
