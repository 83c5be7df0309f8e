/*
 * Serializable description of one signing step: the SignOperation, an optional PaymentType target
 * and the screen the step started from. None of the constructors sets both a target and a start
 * screen, and getConfirmation defers to the operation.
 */
package app.payment.sign;

import app.resources.StringResources;
import app.payment.PaymentType;

import java.io.Serializable;

public class SignRequest implements Serializable {

	public final SignOperation operation;

	/**
	 * This field is null when the request is built with the first or third constructor.
	 */
	public final PaymentType target;

	/**
	 * Defaults to MAIN_MENU. Only the third constructor sets it, but the field is not final and
	 * can still be reassigned after construction.
	 */
	public SignStartScreen startScreen = SignStartScreen.MAIN_MENU;

	public SignRequest(SignOperation operation) {
		this.operation = operation;
		this.target = null;
	}

	public SignRequest(SignOperation operation, PaymentType target) {
		this.operation = operation;
		this.target = target;
	}

	public SignRequest(SignOperation operation, SignStartScreen startScreen) {
		this.operation = operation;
		this.target = null;
		this.startScreen = startScreen;
	}

	public static enum SignStartScreen {
		NEW_ACTIVITY,
		MAIN_MENU
	}

	/**
	 * Reads the confirmation from the operation, so a request built with a null operation throws
	 * NullPointerException here.
	 */
	public SignConfirmation getConfirmation() {
		return operation.confirmation;
	}

	/**
	 * Each confirmation stores a single message resource id.
	 */
	public static enum SignConfirmation {

		CREATE_NEW_PAYMENT(StringResources.sign_confirm_create_new_payment),
		PAYMENT_OVERVIEW(StringResources.sign_confirm_goto_payment_overview),

		ADMINISTRATION_BLOCK_USER(StringResources.sign_confirm_goto_administration_block_user),
		ADMINISTRATION_UNBLOCK_USER(StringResources.sign_confirm_goto_administration_unblock_user),
		ADMINISTRATION_DELETE_USER(StringResources.sign_confirm_goto_administration_delete_user),
		ADMINISTRATION_USER_CHANGES(StringResources.sign_confirm_goto_administration_user_changes),
		ADMINISTRATION_ORDER_NEW_LOGON(StringResources.sign_confirm_goto_administration_order_new_logon),
		ADMINISTRATION_ACCOUNT_CHANGES(StringResources.sign_confirm_goto_administration_account_limit_changes),

		COMMUNICATION_SECURE_MESSAGE(StringResources.sign_confirm_goto_communication_secure_message);

		public final int messageResId;

		private SignConfirmation(int messageResId) {
			this.messageResId = messageResId;
		}
	}
}
