/*
 * Shared instance that starts requests for account details. Both fetch methods store the new task
 * in their own field before executing it. The plain and masked variants differ only in the task
 * class and in the first argument to buildAccountTransactionPath, "C" or "F".
 */
package app.payment.transaction;

import app.ui.dialog.model.ModelRecord;
import app.common.ActionCenterBase;
import account.Account;
import app.common.base.JsonRequest;
import app.common.base.ResultCallback;

import app.util.AppUtils;

/**
 * Singleton that loads account details; a new request cancels the previous one of the same kind.
 */
public class AccountDetailsService extends ActionCenterBase {

	/**
	 * This field is public and not final; getInstance fills it on the first call.
	 */
	public static AccountDetailsService instance = null;

	/**
	 * Each field holds the most recent task of its kind. That reference is what cancelRequest
	 * receives on the next fetch.
	 */
	public JsonRequest<AccountDetails> accountDetailsTask;
	public JsonRequest<AccountDetails> maskedAccountDetailsTask;
	public JsonRequest<TransactionList> detailsTask;

	public static AccountDetailsService getInstance() {
		if (instance == null) {
			instance = new AccountDetailsService();
		}

		return instance;
	}

	public void fetchAccountDetails(
		ResultCallback<AccountDetails> callback,
		Account account, String key,
		ModelRecord config) {

		cancelRequest(accountDetailsTask);

		accountDetailsTask = new AccountDetailsTask(this, callback, account, key, config);
		// MaskedAccountDetailsTask receives the same path, except that "C" is replaced by "F".
		accountDetailsTask.execute(AppUtils.buildAccountTransactionPath("C", config, "40"));
	}

	public void fetchMaskedAccountDetails(
		ResultCallback<AccountDetails> callback,
		Account account, String key,
		ModelRecord config) {

		cancelRequest(maskedAccountDetailsTask);

		maskedAccountDetailsTask = new MaskedAccountDetailsTask(this, callback, account, key, config);
		maskedAccountDetailsTask.execute(AppUtils.buildAccountTransactionPath("F", config, "40"));
	}
}
