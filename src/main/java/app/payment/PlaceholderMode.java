/*
 * Pairs each placeholder variant with the string resource shown for it; NONE uses the common empty
 * string resource.
 */
package app.payment;

import app.resources.StringResources;

public enum PlaceholderMode {
    BOTH(StringResources.create_payment_to_placeholder),
    ACCOUNT_ONLY(StringResources.create_payment_to_placeholder_account_only),
    CREDITOR_ONLY(StringResources.create_payment_to_placeholder_creditor_only),
    NONE(StringResources.common_empty);

    PlaceholderMode(int message) {
        messageRes = message;
    }

    public int messageRes;
}
