/*
 * Gives each supported country a lowercase currencyCode and an uppercase countryCode; UNKNOWN uses
 * the same text for both.
 */
package app.payment;

public enum Country {
    DA("dkk", "DK"),
    FI("fi", "FI"),
    IRL("irl", "IE"),
    NO("nok", "NO"),
    SWE("sek", "SE"),
    UK("gbp", "GB"),
    PL("pln", "PL"),
    UNKNOWN("UNKNOWN", "UNKNOWN");

    Country(String currency, String code) {
        currencyCode = currency;
        countryCode = code;
    }

    public final String currencyCode;
    public final String countryCode;
}
