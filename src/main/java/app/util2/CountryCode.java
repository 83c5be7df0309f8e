/*
 * Enumerates six country codes: DK, NO, FI, SE, UK and IE.
 */
package app.util2;

public enum CountryCode {

    DK,

    NO,

    FI,

    SE,

    UK,

    IE;

    CountryCode() {
        toString();
    }

}
