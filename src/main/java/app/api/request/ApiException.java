/*
 * Unchecked exception type that declares no fields or constructors of its own.
 */
package app.api.request;

public class ApiException extends RuntimeException
{
}
