/*
 * Entry point for account requests, created lazily by getInstance and stored in a public static
 * field. Each load method passes the earlier request of its kind to cancelRequest, stores the new
 * request in a field and executes it with a relative path. A new load therefore replaces the
 * previous one of the same kind. The two group loads differ in path and in where the currency
 * goes.
 */
package account;

import app.common.ActionCenterBase;
import app.common.base.JsonRequest;
import app.common.base.ResultCallback;
import app.ui.dialog.model.ModelRecord;
import net.rentarex.AsyncRequest;
import app.util.StringUtils;
import app.util.AppUtils;

public class AccountService extends ActionCenterBase {
    public static AccountService instance;
    public AsyncRequest<AccountGroupWrapper> accountGroupsTask;
    public AsyncRequest<AccountWrapper> accountsInGroupCall;

    public AsyncRequest<AccountGroupBalanceDevelopment> balanceRequest;

    public JsonRequest<Consumption> balanceInOutTask;
    public AsyncRequest<AccountWrapper> accountsInGroupCcyCall;
    public JsonRequest<AccountBalanceDevelopment> balanceDevelopmentTask;

    static {
        // Result is not used.
    }

    /**
     * Returns AccountService object
     */
    public static AccountService getInstance() {
        // Creates the instance on the first call and then returns the stored one. Because the
        // field is public, other code can also reassign it.
        if (instance == null) {
            instance = new AccountService();
        }

        return instance;
    }


    public void loadAccountsInGroup(ResultCallback<AccountWrapper> accountsWrapperResultCallback,
                                    AccountGroup group,
                                    String currency,
                                    ModelRecord filter) {
        // group must be non-null; only its id is passed on.
        String accountGroupId = group.groupId;
        cancelRequest(accountsInGroupCall);
        accountsInGroupCall = new AccountsInGroupRequest(this, accountsWrapperResultCallback,
                accountGroupId, currency, filter);
        // The path ends with the filter's status code or the fallback "40", for example
        // "AccountsInGroup/FBI/40".
        accountsInGroupCall.execute(StringUtils.newBuilder("AccountsInGroup/FBI/")
                .append(AppUtils.getStatusCodeOr(filter, "40"))
                .toString());
    }

    public void loadAccountsInGroupCcy(ResultCallback<AccountWrapper> accountsWrapperResultCallback,
                                       String accountGroupId,
                                       String currency,
                                       ModelRecord filter,
                                       String ccy
    ) {
        cancelRequest(accountsInGroupCcyCall);
        accountsInGroupCcyCall = new AccountsInGroupCcyRequest(this, accountsWrapperResultCallback,
                accountGroupId, currency, filter);
        // ccy goes into the path while currency goes into the request parameters. For example, ccy
        // "EUR" with the fallback code gives "AccountsInGroupCCY/READ/EUR/40".
        accountsInGroupCcyCall.execute(String.format("AccountsInGroupCCY/READ/%s/%s",
                ccy, AppUtils.getStatusCodeOr(filter, "40")));
    }


}
