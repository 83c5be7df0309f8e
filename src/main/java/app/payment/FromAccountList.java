/*
 * Holds the accounts a payment can be drawn from; the list is stored and returned as given.
 */
package app.payment;

import java.util.ArrayList;

public class FromAccountList
{
    public final ArrayList<FromAccount> accounts;

    public FromAccountList(ArrayList<FromAccount> list)
    {
        accounts = list;
    }

    public ArrayList<FromAccount> getAccounts()
    {
        return accounts;
    }
}
