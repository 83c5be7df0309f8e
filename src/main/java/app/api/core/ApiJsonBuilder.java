/*
 * Concrete builder for JSON requests, inheriting endpoint, path segments and query parameters.
 */
package app.api.core;

public class ApiJsonBuilder extends ApiRequestBase
{
}
