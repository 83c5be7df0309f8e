/*
 * Pairs a functionality name and active flag with the FunctionalityType whose label matches that
 * name.
 */
package app.logon;

import java.util.Arrays;

public class Functionality {
    public enum FunctionalityType {
        ACCOUNT_OVERVIEW("AccountOverview"),
        PAYMENT_OVERVIEW("PaymentOverview"),
        FRONTPAGE_MESSAGE("FrontPageMessage");

        public final String label;

        FunctionalityType(String displayLabel) {
            this.label = displayLabel;
        }
    }

    public final String name;
    public final boolean active;
    public final FunctionalityType type;

    public Functionality(final String name, final boolean active) {
        this.name = name;
        this.active = active;
        // Matching ignores case, so "accountoverview" maps to ACCOUNT_OVERVIEW. A name that
        // matches no label leaves type null.
        type = Arrays.stream(FunctionalityType.values()).filter( t -> t.label.equalsIgnoreCase(name)
        ).findAny().orElse(null);
    }
}
