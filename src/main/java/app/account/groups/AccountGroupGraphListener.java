/*
 * Declares no members, so implementing it adds no obligations.
 */
package app.account.groups;

public interface AccountGroupGraphListener
{
}
