package app.currency.dialog;

/**
 * Kinds of the bank's support phone numbers, per country.
 */
public final class SupportPhones {

    private SupportPhones() {
    }

    public enum Country {
        DK, NOBA, LO, FI, NO, SE, IE, PL
    }

    public enum PhoneKind {
        NEW_CUSTOMER, BUSINESS_ONLINE_SUPPORT, CARD_SUPPORT, PRODUCT_SUPPORT
    }
}
