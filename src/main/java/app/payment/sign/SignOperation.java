/*
 * Pairs each signing operation with a title resource, a message resource and a SignConfirmation,
 * which carries its own message resource. SignRequest holds one of these constants and reads the
 * confirmation through getConfirmation. Payment creation and approval map to CREATE_NEW_PAYMENT or
 * PAYMENT_OVERVIEW, action-center approvals map to an ADMINISTRATION_* confirmation, and DELETE
 * maps to PAYMENT_OVERVIEW.
 */
package app.payment.sign;

import static app.payment.sign.SignRequest.SignConfirmation.*;

import app.resources.StringResources;

public enum SignOperation {

	/**
	 * CREATE and CREATE_AND_APPROVE share a title and a confirmation, so code that branches only
	 * on the confirmation cannot tell them apart. Only the message resource differs.
	 */
	CREATE(
			StringResources.sign_authorize_payment_title,
			StringResources.sign_confirm_payment_created,
			CREATE_NEW_PAYMENT),

	CREATE_AND_APPROVE(
			StringResources.sign_authorize_payment_title,
			StringResources.sign_confirm_payment_created_and_authorized,
			CREATE_NEW_PAYMENT),


	/**
	 * Approvals of one payment, many payments, a folder or folders all lead to PAYMENT_OVERVIEW.
	 * Only the title and message switch between singular and plural forms.
	 */
	APPROVE(
			StringResources.sign_authorize_payment_title,
			StringResources.sign_confirm_payment_approved,
			PAYMENT_OVERVIEW),

	APPROVE_MANY(
			StringResources.sign_authorize_payments_title,
			StringResources.sign_confirm_payments_approved,
			PAYMENT_OVERVIEW),

	APPROVE_FOLDER(
			StringResources.sign_authorize_folder_title,
			StringResources.sign_confirm_payment_folder_approved,
			PAYMENT_OVERVIEW),

	APPROVE_FOLDERS(
			StringResources.sign_authorize_folders_title,
			StringResources.sign_confirm_payment_folders_approved,
			PAYMENT_OVERVIEW),


	/**
	 * Each action-center operation pairs an action-center title with one administration
	 * confirmation.
	 */
	APPROVE_ACTION_CENTER_BLOCK_USER(
			StringResources.action_center_approve_title_block_user,
			StringResources.sign_confirm_block_user_confirmed,
			ADMINISTRATION_BLOCK_USER),

	APPROVE_ACTION_CENTER_UNBLOCK_USER(
			StringResources.action_center_approve_title_unblock_user,
			StringResources.sign_confirm_unblock_user_confirmed,
			ADMINISTRATION_UNBLOCK_USER),

	APPROVE_ACTION_CENTER_DELETE_USER(
			StringResources.action_center_approve_title_delete_user,
			StringResources.sign_confirm_delete_user_confirmed,
			ADMINISTRATION_DELETE_USER),

	/**
	 * Has the same title and confirmation as APPROVE_ACTION_CENTER_DELETE_USER and differs from it
	 * only in the message resource.
	 */
	APPROVE_ACTION_CENTER_DELETE_USER_MISSING_APPROVAL(
			StringResources.action_center_approve_title_delete_user,
			StringResources.sign_confirm_delete_user_missing_second_approval_confirmed,
			ADMINISTRATION_DELETE_USER),

	APPROVE_ACTION_CENTER_ODER_NEW_USER_LOGIN(
			StringResources.action_center_approve_title_order_new_logon,
			StringResources.sign_confirm_new_user_logon_confirmed,
			ADMINISTRATION_ORDER_NEW_LOGON),

	APPROVE_ACTION_CENTER_USER_CHANGE(
			StringResources.action_center_approve_title_single_user,
			StringResources.sign_confirm_user_change_confirmed,
			ADMINISTRATION_USER_CHANGES),

	APPROVE_ACTION_CENTER_USER_CHANGES(
			StringResources.action_center_approve_title_multiple_users,
			StringResources.sign_confirm_user_changes_confirmed,
			ADMINISTRATION_USER_CHANGES),

	/**
	 * The single and multiple limit operations share ADMINISTRATION_ACCOUNT_CHANGES, just as the
	 * two user-change operations share ADMINISTRATION_USER_CHANGES.
	 */
	APPROVE_ACTION_CENTER_PAYMENT_ACCOUNT_LIMIT(
			StringResources.action_center_approve_title_single_payment_limit,
			StringResources.sign_confirm_payment_limit_confirmed,
			ADMINISTRATION_ACCOUNT_CHANGES),

	APPROVE_ACTION_CENTER_PAYMENT_ACCOUNT_LIMITS(
			StringResources.action_center_approve_title_multiple_payment_limits,
			StringResources.sign_confirm_payment_limits_confirmed,
			ADMINISTRATION_ACCOUNT_CHANGES),


	DELETE(
			StringResources.sign_delete_payment_title,
			StringResources.sign_confirm_payment_deleted,
			PAYMENT_OVERVIEW);



	/**
	 * These resource ids are plain ints from StringResources, and a Context turns them into text
	 * when they are displayed.
	 */
	public final int titleResId;
	public final int messageResId;
	/**
	 * Unlike the two ids, this field is not final. Enum constants exist once per class loader, so
	 * every SignRequest built with a constant reads whatever value that constant holds at the
	 * time.
	 */
	public SignRequest.SignConfirmation confirmation;

	SignOperation(int titleResId, int messageResId, SignRequest.SignConfirmation confirmation) {
		this.titleResId = titleResId;
		this.messageResId = messageResId;
		this.confirmation = confirmation;
	}
}
