/*
 * Lists the markets a user's agreement can belong to, each with its currency, region and country
 * codes, a currencies-list header resource, optional terms and delete-user sheet links and three
 * feature flags. UserPreferences picks the entry whose code equals the login's agreement
 * affiliation ignoring case, and falls back to UNKNOWN when none matches.
 */
package app.user.settings;

import app.resources.StringResources;

public enum Market {
    DK("DK", "DK", StringResources.currencies_list_header_dk, "DK", "", false, false, false, true, ".CO",
            "https://www.lender-dk.example/PDF/BO/Information_sheet_delete_user_DK.pdf", "DKK"),
    FI("FI", "FI", StringResources.currencies_list_header_fi, "FI", "", false, false, false, true, ".HE", "", "EUR"),
    IE("IE", "IE", StringResources.currencies_list_header_ie, "IE",
            "https://app.lender-ie.example/en-ie/BusinessOnline-content/MobileBanking/Pages/TermsOfUseBusinessBank.aspx",
            false, true, true, true, ".I",
            "https://www.lender-ie.example/PDF/Business/BeB/Information_sheet_delete_user.pdf", "EUR"),
    /**
     * The code is 'LO' while the country and region are 'UK', so an affiliation of 'UK' matches no
     * entry and resolves to UNKNOWN; NOBA, PL and UNKNOWN share the same UK header.
     */
    LONDON("LO", "UK", StringResources.currencies_list_header_uk, "UK",
            "https://www.lender-group.example/EN-GB/CORPORATE-BANKING/TERMS-AND-CONDITIONS/Pages/Terms-and-conditions.aspx",
            false, true, true, true, ".L", "https://www.lender-dk.example/PDF/BO/Information_sheet_delete_user.pdf", "GBP"),
    NO("NO", "NO", StringResources.currencies_list_header_no, "NO", "", false, false, false, true, ".OL",
            "https://www.lender-no.example/PDF/BO/Information_sheet_delete_user.pdf", "NOK"),
    NOBA("GB", "UK", StringResources.currencies_list_header_uk, "UK",
            "https://app.lender-uk.example/en-gb/BusinessOnline-content/app/Pages/terms-use-beb-app.aspx", true,
            true, true, false, ".L", "https://www.lender-uk.example/PDF/Business/BeB/Information_sheet_delete_user.pdf", "GBP"),
    SV("SE", "SE", StringResources.currencies_list_header_se, "SE", "", false, false, false, true, ".ST",
            "https://www.lender-se.example/PDF/Business%20Online/Information_sheet_delete_user.pdf", "SEK"),
    PL("PL", "UK", StringResources.currencies_list_header_uk, "UK", "", false, false, false, true, ".L",
            "https://www.lender-uk.example/PDF/Business/BeB/Information_sheet_delete_user.pdf", "PLN"),
    /**
     * Fallback entry; its 'GBP' currency is the default getAccountGroupPaymentCurrencies returns
     * while the active user has this market.
     */
    UNKNOWN("UNKNOWN", "UK", StringResources.currencies_list_header_uk, "UK", "", false, false, false, true, ".CO", "",
            "GBP");

    public final int headerResId;
    public final String currency;
    public final String code;
    public final String countryCode;
    public final String regionCode;
    public final String termsUrl;
    public final String deleteUserSheetUrl;
    /**
     * True only for IE, LONDON and NOBA.
     */
    public final boolean tradedOutsideRegion;
    public final boolean requiresTermsAcceptance;
    /**
     * False only for NOBA.
     */
    public final boolean supportsTablet;
    /**
     * True for the markets that show their terms of use after logon (those with a termsUrl).
     */
    public final boolean allowsNotifications;

    Market(String shortname, String countryCode, int headerResId, String regionCode, String termsUrl,
                  boolean useToolbarButton, boolean tradedOutsideRegion, boolean allowsNotifications,
                  boolean supportsTablet, String appendix, String deleteUserSheetUrl, String currency) {
        // Arguments do not follow field order: shortname fills code, and useToolbarButton fills
        // requiresTermsAcceptance, which is true only for NOBA.
        this.code = shortname;
        this.countryCode = countryCode;
        this.headerResId = headerResId;
        this.regionCode = regionCode;
        this.termsUrl = termsUrl;
        this.requiresTermsAcceptance = useToolbarButton;
        this.tradedOutsideRegion = tradedOutsideRegion;
        this.supportsTablet = supportsTablet;
        this.allowsNotifications = allowsNotifications;
        this.deleteUserSheetUrl = deleteUserSheetUrl;
        this.currency = currency;
    }
}
