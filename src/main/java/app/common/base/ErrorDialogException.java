/*
 * Exception that carries a dialog message and a dialog style up from response parsing. The
 * factories build it either from a DialogErrorType or as a timeout error, resolving the text
 * through the application instance.
 */
package app.common.base;

import app.resources.StringResources;
import app.base.BankApplication;
import app.http.error.ResponseParseException;

public class ErrorDialogException extends ResponseParseException
{
  /**
   * Every constructor except the (message, style) one leaves this at INFO; the factories overwrite
   * it after construction.
   */
  public DialogStyle style = DialogStyle.INFO;
  public boolean handled = false;
  public boolean autoDismiss = false;

  public ErrorDialogException(int statusCode, String reason)
  {
    super(statusCode, reason);
  }

  public ErrorDialogException(int statusCode, String reason, String message)
  {
    super(statusCode, reason, message);
  }

  public ErrorDialogException(Exception cause)
  {
    super(cause);
  }

  public ErrorDialogException(String message, DialogStyle style)
  {
    // Status code 0 and an empty reason, so only the message carries text.
    super(0, "", message);
    this.style = style;
  }

  public static ErrorDialogException fromErrorType(DialogErrorType errorType)
  {
    // This needs BankApplication.instance to be set. The resolved text becomes both the reason
    // and the message.
    String str = BankApplication.instance.getString(errorType.messageResId);
    ErrorDialogException exception = new ErrorDialogException(0, str, str);
    exception.style = errorType.style;
    return exception;
  }

  /**
   * Works like fromErrorType, but with a fixed timeout message and ALERT style.
   */
  public static ErrorDialogException timeoutError()
  {
    String str = BankApplication.instance.getString(StringResources.error_timed_out);
    ErrorDialogException exception = new ErrorDialogException(0, str, str);
    exception.style = DialogStyle.ALERT;
    return exception;
  }

  public enum DialogStyle
  {
    INFO,
    ALERT
  }
}
