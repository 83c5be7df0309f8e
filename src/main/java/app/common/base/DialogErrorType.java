/*
 * Lists the user-facing error cases, pairing each with the string resource id of its dialog
 * message and the style of dialog to show. ErrorDialogException.fromErrorType turns a constant
 * into an exception by resolving the resource to text and copying the style. Adding a constant
 * here is therefore enough to make a new case throwable. Of the 31 constants, the first 27 use
 * INFO and the last four use ALERT.
 */
package app.common.base;

import app.resources.StringResources;

public enum DialogErrorType
{
  ACCOUNT_NOT_AVAILABLE(StringResources.accounts_not_available_dialog_message, ErrorDialogException.DialogStyle.INFO),
  ADMINISTRATE_NOT_AVAILABLE(StringResources.administration_no_administration_access, ErrorDialogException.DialogStyle.INFO),
  DIALER_NOT_FOUND(StringResources.error_dialer_not_found, ErrorDialogException.DialogStyle.INFO),
  GOOGLE_PLAY_SERVICES_NOT_FOUND(StringResources.error_findus_not_available, ErrorDialogException.DialogStyle.INFO),
  INCORRECT_USER_ID_OR_PASSWORD(StringResources.error_login_user_pass_wrong, ErrorDialogException.DialogStyle.INFO),
  MAP_NOT_FOUND(StringResources.error_map_not_found, ErrorDialogException.DialogStyle.INFO),
  MAX_SELECTION_REACHED(StringResources.action_center_elements_max_selection, ErrorDialogException.DialogStyle.INFO),
  NO_CAMERA_SUPPORT(StringResources.error_device_has_no_camera_support, ErrorDialogException.DialogStyle.INFO),
  NO_DEBIT_ACCOUNTS(StringResources.create_payment_debit_accounts_no_relevant, ErrorDialogException.DialogStyle.INFO),
  NO_ACCOUNT_GROUPS_FOUND(StringResources.accountgroup_no_groups, ErrorDialogException.DialogStyle.INFO),
  NO_PAYMENTS_AVAILABLE(StringResources.create_payment_payment_types_not_available_dialog_message, ErrorDialogException.DialogStyle.INFO),
  NO_PAYMENTS_TO_APPROVE(StringResources.sign_details_no_payments_to_approve, ErrorDialogException.DialogStyle.INFO),
  NO_ROLE_SELECTED(StringResources.error_no_role_selected, ErrorDialogException.DialogStyle.INFO),
  /**
   * The four OCR rejection kinds are separate constants, yet DK, FI and SE point at the same
   * message resource and only NO has its own. Editing that shared text changes all three dialogs.
   */
  OCR_RESULT_REJECTED_DK(StringResources.create_payment_code_scan_failed, ErrorDialogException.DialogStyle.INFO),
  OCR_RESULT_REJECTED_FI(StringResources.create_payment_code_scan_failed, ErrorDialogException.DialogStyle.INFO),
  OCR_RESULT_REJECTED_NO(StringResources.create_payment_code_scan_failed_no, ErrorDialogException.DialogStyle.INFO),
  OCR_RESULT_REJECTED_SE(StringResources.create_payment_code_scan_failed, ErrorDialogException.DialogStyle.INFO),
  PAYMENT_TIMEOUT(StringResources.error_communication_timed_out_check_payment_overview, ErrorDialogException.DialogStyle.INFO),
  PAYMENT_OVERVIEW_MAX_SELECTION_REACHED(StringResources.payment_overview_max_payment_for_approval_selected, ErrorDialogException.DialogStyle.INFO),
  PAYMENT_OVERVIEW_NOT_AVAILABLE(StringResources.payment_overview_not_available_dialog_message, ErrorDialogException.DialogStyle.INFO),
  SECURE_MESSAGE_ATTACHMENT_MAX_SELECTION_REACHED(StringResources.communication_center_secure_message_max_attachment_selected, ErrorDialogException.DialogStyle.INFO),
  SIGN_PASS_WRONG(StringResources.error_sign_pass_wrong, ErrorDialogException.DialogStyle.INFO),
  SLOW_LOGON(StringResources.error_login_timed_out, ErrorDialogException.DialogStyle.INFO),
  SWEDISH_FOLDER_NO_DETAILS(StringResources.payment_details_swedish_payment_folder_no_details, ErrorDialogException.DialogStyle.INFO),
  USER_BLOCKED_BY_ADMIN(StringResources.error_user_blocked_by_admin, ErrorDialogException.DialogStyle.INFO),
  WRONG_DEVICE_KEY(StringResources.error_login_devicekey_wrong, ErrorDialogException.DialogStyle.INFO),
  WRONG_USER_SELECTED(StringResources.login_id_does_not_match_profile, ErrorDialogException.DialogStyle.INFO),
  /**
   * From here to the end every constant uses ALERT style, and every constant above this line uses
   * INFO.
   */
  APP_DISABLED(StringResources.common_empty_fill, ErrorDialogException.DialogStyle.ALERT),
  GENERIC_ERROR(StringResources.error_generic_error, ErrorDialogException.DialogStyle.ALERT),
  NO_INTERNET(StringResources.error_no_internet_connection_message, ErrorDialogException.DialogStyle.ALERT),
  VERSION_NOT_VERIFIED(StringResources.error_version_not_verified, ErrorDialogException.DialogStyle.ALERT);

  /**
   * This is a resource id, not text; it is only turned into a string when fromErrorType builds the
   * exception.
   */
  public final int messageResId;
  /**
   * Copied onto the exception's style field by fromErrorType.
   */
  public final ErrorDialogException.DialogStyle style;

  DialogErrorType(int messageResId, ErrorDialogException.DialogStyle style)
  {
    this.messageResId = messageResId;
    this.style = style;
  }
}
