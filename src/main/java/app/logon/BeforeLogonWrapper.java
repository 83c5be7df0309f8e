/*
 * Wraps the parsed contact information returned by the pre-logon request.
 */
package app.logon;

public class BeforeLogonWrapper {
    public final ContactInformationWrapper contactInformation;

    public BeforeLogonWrapper(final ContactInformationWrapper contactInformation) {
        this.contactInformation = contactInformation;
    }
}
