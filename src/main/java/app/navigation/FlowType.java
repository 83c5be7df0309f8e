/*
 * Flow kinds a page can name in a securityready event; value holds the wire text, which is
 * compared ignoring case.
 */
package app.navigation;

public enum FlowType {
    SIGNATURE("signature"),
    CHANGE_PASSWORD("ChangePassword"),
    LOGON_STEP_1("LogonStep1"),
    LOGON_STEP_2("LogonStep2");

    public final String value;

    FlowType(String value) {
        this.value = value;
    }

}
