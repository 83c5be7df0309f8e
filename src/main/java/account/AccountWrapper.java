/*
 * Turns a paged account-list reply into one summary object. fromJson reads the OutputData object
 * and converts each entry of its Account array with Account.fromJson. It keeps the MoreRows paging
 * flag and the LastRowRepos cursor alongside the list. A total group is attached only when
 * OutputData has a TotalCurrency key, so getGroupInfo can return null. Any JSONException raised
 * while parsing is rethrown as IllegalArgumentException.
 */
package account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public class AccountWrapper {

    /**
     * Taken from MoreRows, with false as the default.
     */
    public final boolean moreRows;
    /**
     * Cursor string from LastRowRepos, or null when the key is absent.
     */
    public final String lastRowRepos;
    public final AccountGroupInfo totalCurrency;

    /**
     * Not final, unlike the other fields, so the list reference can be replaced after
     * construction.
     */
    public ArrayList<Account> accounts;

    public AccountWrapper(boolean moreRows, ArrayList<Account> accounts, String lastRowRepos, AccountGroupInfo total) {
        this.moreRows = moreRows;
        this.lastRowRepos = lastRowRepos;
        this.accounts = accounts;
        this.totalCurrency = total;
    }

    public static AccountWrapper fromJson(JSONObject json) {
        try {
            JSONObject outputData = AppUtils.getJsonObject(json, "OutputData");

            boolean moreRows = AppUtils.getBoolean(outputData, "MoreRows", false);
            String lastRowRepos = AppUtils.getStringOrDefault(outputData, "LastRowRepos", null);

            JSONArray accountsArray = AppUtils.getJsonArray(outputData, "Account");
            ArrayList<Account> accounts = new ArrayList<>();
            // An empty Account array gives an empty list rather than null.
            int len = accountsArray.length();
            for (int i = 0; i < len; i++) {
                Account account = Account.fromJson(accountsArray.getJSONObject(i));
                accounts.add(account);
            }

            AccountGroupInfo total = null;
            // AccountGroupInfo.fromJson receives the whole OutputData object, not the
            // TotalCurrency value; without the key the total stays null.
            if (outputData.has("TotalCurrency")) {
                total = AccountGroupInfo.fromJson(outputData);
            }

            return new AccountWrapper(moreRows, accounts, lastRowRepos, total);

        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid AccountWrapper json", e);
        }
    }

    public AccountGroupInfo getGroupInfo() {
        return totalCurrency;
    }
}
