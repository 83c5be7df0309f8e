/*
 * Result type of RegistrationRequest, built from the return code and text.
 */
package app.notifications;

public class RegistrationResponse
{

	public RegistrationResponse(String returnCode, String returnText)
	{
	}
}
