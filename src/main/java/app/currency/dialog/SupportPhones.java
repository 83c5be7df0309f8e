/*
 * Groups two enums of fixed values and cannot be instantiated: Country gives each country a code,
 * a subtitle and an iconCode, and PhoneKind gives each kind of support number its symbol string.
 */
package app.currency.dialog;

/**
 * Kinds of the bank's support phone numbers, per country.
 */
public final class SupportPhones {

    private SupportPhones() {
    }

    public enum Country {
        /**
         * NOBA and LO share the iconCode "gbp", so iconCode cannot pick out one country.
         */
        DK("DK", "Denmark", "dkk"), NOBA("EN", "United Kingdom", "gbp"), LO("LO", "London", "gbp"),
        FI("FI", "Finland", "fi"), NO("NO", "Norway", "nok"), SE("SE", "Sweden", "sek"), IE("IE", "Ireland", "irl"),
        PL("PL", "Poland", "pln");

        public final String code;
        public final String subtitle;
        public final String iconCode;

        Country(String code, String subtitle, String iconCode) {
            this.code = code;
            this.subtitle = subtitle;
            this.iconCode = iconCode;
        }
    }

    public enum PhoneKind {
        NEW_CUSTOMER("NewCustomerPhoneNumber"), BUSINESS_ONLINE_SUPPORT("SupportPhoneNumber"),
        CARD_SUPPORT("CardSupportPhoneNumber"), PRODUCT_SUPPORT("ProductSupportPhoneNumber");

        public final String symbol;

        PhoneKind(String symbol) {
            this.symbol = symbol;
        }
    }
}
