/*
 * Holds one user's settings in a SecurePreferences store named by that user's agreement id, or in
 * a shared default store when nobody is logged in. Three constructors serve different cases. A
 * user restored from the saved list gets no capabilities and market UNKNOWN. A fresh login copies
 * identity, market, capabilities and formats from AfterLogonWrapper and migrates older keys. The
 * default user is seeded once with placeholder identity and locale formats. Most per-user values
 * live under keys prefixed with the user id, so USER_ID must be stored before they are used, and
 * lists are stored as strings joined with ';;;'.
 */
package app.user.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.base.BankApplication;
import app.currency.dialog.SdkVersion;
import app.logon.AfterLogonWrapper;
import app.logon.Functionality;
import app.logon.LoginRoleList;
import app.model.message.InformationMessage;
import app.payment.Currency;
import app.payment.PaymentType;
import app.resources.DrawableResources;
import app.resources.StringResources;
import app.secure.prefs.SecurePreferences;
import app.user.UserManager;
import app.core.crypto.CryptoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserPreferences extends SecurePreferences {

    /**
     * These fields are static and shared by every instance. setConsentType, setConsentGiven and
     * setTabIndex called on any user change the value for all users.
     */
    public static String consentType = "";
    public static boolean consentGiven;
    public static int tabIndex;

    /**
     * Capability flags copied from the login wrapper; both other constructors set every one of
     * them to false.
     */
    public final boolean canInputToAccount;
    public final boolean canReceiveNotifications;
    public final boolean canApprovePayments;
    public final boolean canViewAccounts;
    public final boolean canCreatePayment;
    public final boolean canAdministrate;
    public final boolean checkNotifications;
    public final boolean checkActionCentre;
    public final ArrayList<InformationMessage> infoMessages;
    public final ArrayList<PaymentType> paymentTypes;
    /**
     * Keyed by functionality label; isFunctionalityActive reads it.
     */
    public final Map<String, Functionality> permissions;
    public final Market market;

    public LoginRoleList loginRoles;
    /**
     * Role selection is held in memory only and is not written to the store.
     */
    public String selectedRoleId = null;
    public boolean roleSelected = false;
    public String pushProviderUserId = "";
    public String sepaComplianceIe = "";

    /**
     * Opens the store named agreementID without writing anything. UserManager uses this for each
     * id in its saved list, so such users keep their stored settings but report no capabilities
     * until a login object replaces them.
     */
    public UserPreferences(Context ctx, String agreementID) {

        super(ctx, agreementID, 0, false);
        market = Market.UNKNOWN;
        canApprovePayments = false;
        canCreatePayment = false;
        canInputToAccount = false;
        canAdministrate = false;
        canViewAccounts = false;
        canReceiveNotifications = false;
        checkNotifications = false;
        checkActionCentre = false;
        paymentTypes = new ArrayList<>();
        permissions = new HashMap<>();
        infoMessages = new ArrayList<InformationMessage>();
        loadWatchlist();
    }

    public UserPreferences(Context ctx, AfterLogonWrapper loginWrapper) {

        // The store is named by the security agreement, the same id UserManager saves in its list
        // and reopens on the next start.
        super(ctx, loginWrapper.securityAgreement, 0, false);

        // When USER_HAS_CUSTOM_NAME is true the stored name is kept; otherwise the login's name
        // overwrites it.
        if (!preferences.getBoolean("USER_HAS_CUSTOM_NAME", false)) {
            putString("USER_NAME", loginWrapper.userName, false);
        }

        putString("COMPANY_NAME", loginWrapper.companyName, false);
        // USER_ID must be stored here, before the migration below, because every prefixed key is
        // built from getUserId().
        putString("USER_ID", loginWrapper.userId, true);
        putString("SECURITY_AGREEMENT_ID", loginWrapper.securityAgreement, true);

        String aff = loginWrapper.agreementAffiliation;

        Market detectedMarket = Market.UNKNOWN;

        // Picks the first market whose code equals the affiliation ignoring case, so aff must be
        // non-null. Example: 'lo' selects LONDON, while 'UK' matches no code and leaves UNKNOWN.
        for (Market m : Market.values()) {

            if (aff.equalsIgnoreCase(m.code)) {
                detectedMarket = m;
                break;
            }
        }

        market = detectedMarket;
        // Runs after market is assigned because setDefaultUserName stores an empty name for FI.
        setDefaultUserName(loginWrapper.userName);
        pushProviderUserId = loginWrapper.pushProviderUserId;
        canApprovePayments = loginWrapper.canApprovePayments;
        canCreatePayment = loginWrapper.canCreatePayment;
        canAdministrate = loginWrapper.canAdministrate;
        canInputToAccount = loginWrapper.canInputToAccount;
        canViewAccounts = loginWrapper.canViewAccounts;
        canReceiveNotifications = loginWrapper.canReceiveNotifications;
        checkActionCentre = loginWrapper.checkActionCentre;
        checkNotifications = loginWrapper.checkNotifications;
        infoMessages = loginWrapper.informationMessages;
        paymentTypes = loginWrapper.paymentTypes;
        permissions = loginWrapper.functionality;
        sepaComplianceIe = loginWrapper.sepaComplianceIe;
        // Sets FIRST_SUCCESSFUL_LOGIN to true on every construction from a login, overwriting any
        // earlier value.
        SharedPreferences.Editor editor = getEditor();
        editor.remove("FIRST_SUCCESSFUL_LOGIN");
        editor.putBoolean("FIRST_SUCCESSFUL_LOGIN", true);
        editor.commit();

        // Each separator is stored as a one-character string, which getDecimalSeparator and
        // getGroupSeparator read back with charAt(0).
        putString("DECIMAL_SEPARATOR", String.valueOf(loginWrapper.decimalSeparator),
                false);
        putString("GROUP_SEPARATOR", String.valueOf(loginWrapper.thousandsSeparator),
                false);
        putString("DATE_FORMAT_USER", loginWrapper.dateFormatUser, false);

        // FI users are migrated from an older store named 'USER_' plus the user id. Each value is
        // copied here under its user-prefixed key only if that key is not yet present, so repeated
        // logins never overwrite newer values. The old user is then passed to
        // UserManager.removeUser, which clears the old store and the default user's store only if
        // the saved list holds the old store's agreement id.
        if (market == Market.FI) {

            UserPreferences oldUserPrefs = new UserPreferences(BankApplication.instance, "USER_" + getUserId());

            if (!contains(getUserId() + "IS_REGISTERED_FOR_NOTIFICATION")) {
                // Reads the unprefixed key from the old store and writes the prefixed key here; an
                // absent old key gives false.
                setRegisteredForNotification(oldUserPrefs.preferences.getBoolean("IS_REGISTERED_FOR_NOTIFICATION",
                        false));
            }

            if (!contains(getUserId() + "WILL_RECEIVE_NOTIFICATIONS")) {
                setWillReceiveNotifications(
                        oldUserPrefs.preferences.getBoolean("WILL_RECEIVE_NOTIFICATIONS", false));
            }

            if (!contains(getUserId() + "IS_ASKED_TO_RECEIVE_NOTIFICATIONS")) {
                setAskedToReceiveNotifications(
                        oldUserPrefs.preferences.getBoolean("IS_ASKED_TO_RECEIVE_NOTIFICATIONS", false));
            }

            if (!contains(getUserId() + "ACCOUNT_GROUP_LAST_SELECTED")) {
                // Defaults to 'ALL', the same default getAccountGroupLastSelected uses.
                setAccountGroupLastSelected(
                        oldUserPrefs.getString("ACCOUNT_GROUP_LAST_SELECTED", "ALL"));
            }

            if (!contains(getUserId() + "PAYMENT_LAST_USED_CURRENCIES")) {
                putString(getUserId() + "PAYMENT_LAST_USED_CURRENCIES",
                        oldUserPrefs.getString("PAYMENT_LAST_USED_CURRENCIES", ""),
                        false);
            }

            if (!contains(getUserId() + "USER_DASHBOARD")) {
                setUserDashboard(oldUserPrefs.getString("USER_DASHBOARD", ""));
            }

            if (!contains(getUserId() + "USER_WATCHLIST")) {
                putString(getUserId() + "USER_WATCHLIST",
                        oldUserPrefs.getString("USER_WATCHLIST", ""), false);
            }

            UserManager.getInstance().removeUser(oldUserPrefs);
        } else {

            if (preferences.contains("IS_REGISTERED_FOR_NOTIFICATION")) {
                setRegisteredForNotification(preferences.getBoolean(
                        "IS_REGISTERED_FOR_NOTIFICATION", false));
                SharedPreferences.Editor editorDelete = getEditor();
                editorDelete.remove("IS_REGISTERED_FOR_NOTIFICATION");
                editorDelete.commit();
            }

            if (preferences.contains("WILL_RECEIVE_NOTIFICATIONS")) {
                setWillReceiveNotifications(preferences.getBoolean(
                        "WILL_RECEIVE_NOTIFICATIONS", false));
                SharedPreferences.Editor editorDelete = getEditor();
                editorDelete.remove("WILL_RECEIVE_NOTIFICATIONS");
                editorDelete.commit();
            }

            if (preferences.contains("IS_ASKED_TO_RECEIVE_NOTIFICATIONS")) {
                setAskedToReceiveNotifications(preferences.getBoolean(
                        "IS_ASKED_TO_RECEIVE_NOTIFICATIONS", false));
                SharedPreferences.Editor editorDelete = getEditor();
                editorDelete.remove("IS_ASKED_TO_RECEIVE_NOTIFICATIONS");
                editorDelete.commit();
            }

            if (preferences.contains("ACCOUNT_GROUP_LAST_SELECTED")) {
                setAccountGroupLastSelected(
                        getString("ACCOUNT_GROUP_LAST_SELECTED", "ALL"));
                SharedPreferences.Editor editorDelete = getEditor();
                editorDelete.remove("ACCOUNT_GROUP_LAST_SELECTED");
                editorDelete.commit();
            }

            if (preferences.contains("PAYMENT_LAST_USED_CURRENCIES")) {
                putString(getUserId() + "PAYMENT_LAST_USED_CURRENCIES",
                        getString("PAYMENT_LAST_USED_CURRENCIES", ""), false);
                SharedPreferences.Editor editorDelete = getEditor();
                editorDelete.remove("PAYMENT_LAST_USED_CURRENCIES");
                editorDelete.commit();
            }

            if (preferences.contains("USER_DASHBOARD")) {
                setUserDashboard(getString("USER_DASHBOARD", ""));
                SharedPreferences.Editor editorDelete = getEditor();
                editorDelete.remove("USER_DASHBOARD");
                editorDelete.commit();
            }

            if (preferences.contains("USER_WATCHLIST")) {
                putString(getUserId() + "USER_WATCHLIST",
                        getString("USER_WATCHLIST", ""), false);
                SharedPreferences.Editor editorDelete = getEditor();
                editorDelete.remove("USER_WATCHLIST");
                editorDelete.commit();
            }
        }

        loadWatchlist();
    }

    public UserPreferences(Context context) {
        // Every instance built this way shares the one DEFAULT_USER_PREFERENCES store.
        super(context, "DEFAULT_USER_PREFERENCES", 0, false);
        market = Market.UNKNOWN;
        canApprovePayments = false;
        canInputToAccount = false;
        canCreatePayment = false;
        canAdministrate = false;
        canViewAccounts = false;
        canReceiveNotifications = false;
        checkActionCentre = false;
        checkNotifications = false;
        infoMessages = new ArrayList<InformationMessage>();
        paymentTypes = new ArrayList<>();
        permissions = new HashMap<>();

        // An absent flag reads as true, so seeding runs on first use and again after
        // clearPreferences wipes this store; setting the flag to false stops it from running
        // again.
        if (preferences.getBoolean("DEFAULT_USER_FIRST_INIT", true)) {
            SharedPreferences.Editor editor = getEditor();
            editor.remove("DEFAULT_USER_FIRST_INIT");
            editor.putBoolean("DEFAULT_USER_FIRST_INIT", false);
            editor.commit();

            putString("USER_NAME", "DEFAULT_USER", false);
            putString("COMPANY_NAME", "DEFAULT_USER", false);
            putString("USER_ID", "DEFAULT_USER", true);
            putString("SECURITY_AGREEMENT_ID", "DEFAULT_USER", true);

            // Stores the avatar's id number, 0 for STANDARD_AVATAR, not a drawable resource.
            int avatarId = Avatar.STANDARD_AVATAR.avatarId;

            SharedPreferences.Editor editor1 = getEditor();
            editor1.remove("AVATAR_RES_ID");
            editor1.putInt("AVATAR_RES_ID", avatarId);
            editor1.commit();

            // Removing AVATAR_FILE_NAME leaves the default user with no custom picture.
            SharedPreferences.Editor editor2 = getEditor();
            editor2.remove("AVATAR_FILE_NAME");
            editor2.commit();

            // Formats come from the app's string resources here, whereas a login user gets them
            // from the login wrapper.
            putString("DECIMAL_SEPARATOR",
                    context.getString(StringResources.decimal_seperator), false);
            putString("GROUP_SEPARATOR",
                    context.getString(StringResources.grouping_separator), false);
            putString("DATE_FORMAT_USER",
                    context.getString(StringResources.date_format), false);
        }

        loadWatchlist();
    }

    public void setLastSeenInfoMessage(InformationMessage lastMessage) {
        // A null message stores an empty id.
        putString("LAST_SEEN_INFO_MESSAGE_ID", lastMessage != null ? lastMessage.id : "", false);
    }

    public final void loadWatchlist() {
        String watchlist = getString(getUserId() + "USER_WATCHLIST", "");
        String[] watchlistSymbols = watchlist.split(";;;");
        HashSet<String> watchlistSymbolsSet = new HashSet<String>(Arrays.asList(watchlistSymbols));
    }

    public void setConsentType(String consentType) {

        this.consentType = consentType;

    }

    public void setRegisteredForNotification(boolean isRegistered) {
        putBoolean(getUserId() + "IS_REGISTERED_FOR_NOTIFICATION", isRegistered);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Splits the user-prefixed value on ';;;' into a new modifiable list. An absent or empty value
     * gives a list holding one empty string, not an empty list, and the same holds for the other
     * ';;;' list getters.
     */
    public List<String> getCommodityList() {
        String fundsMarket = getString(getUserId() + "USER_COMMODITIES_LIST", "");
        return new ArrayList<String>(
                Arrays.asList(fundsMarket.split(";;;")));
    }

    /**
     * Removes every key in this store, including identity, prefixed settings and flags; the
     * object's in-memory fields stay as they are.
     */
    public void clearPreferences() {
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    /**
     * The key embeds the value of SdkVersion.getVersion, so once that value changes this reads a
     * fresh key and returns false until setTermsOfUseShown is called again. Both methods must
     * build the key the same way.
     */
    public boolean hasShownTermsOfUse() {
        return getBoolean(
                "TERMS_OF_USE_SHOWN FOR VERSION: "
                        + SdkVersion.getVersion(BankApplication.instance.getApplicationContext()), false);
    }

    public void setTermsOfUseShown(boolean shown) {
        putBoolean(
                "TERMS_OF_USE_SHOWN FOR VERSION: "
                        + SdkVersion.getVersion(BankApplication.instance.getApplicationContext()),
                shown);
    }

    public List<String> getCurrencyList() {
        String currencyList = getString(getUserId() + "USER_CURRENCIES", "");
        return new ArrayList<String>(
                Arrays.asList(currencyList.split(";;;")));
    }

    /**
     * Returns the first character of the stored string, or ',' when nothing is stored.
     */
    public char getDecimalSeparator() {
        return getString("DECIMAL_SEPARATOR", ",").charAt(0);
    }

    public void setConsentGiven(boolean consentGiven) {
        this.consentGiven = consentGiven;
    }

    public List<String> getFundsMarketList() {
        String fundsMarket = getString(getUserId() + "USER_FUNDS_MARKET", "");
        return new ArrayList<String>(
                Arrays.asList(fundsMarket.split(";;;")));
    }

    public List<String> getGovernmentFundList() {
        String fundsList = getString(getUserId() + "USER_GOVERNMENT_FUNDS", "");
        return new ArrayList<String>(
                Arrays.asList(fundsList.split(";;;")));
    }

    public char getGroupSeparator() {
        return getString("GROUP_SEPARATOR", ".").charAt(0);
    }

    /**
     * UserManager compares this id ignoring case when matching users.
     */
    public String getSecurityAgreementId() {
        return getString("SECURITY_AGREEMENT_ID", "");
    }

    public boolean isAskedToReceiveNotifications() {
        return getBoolean(getUserId() + "IS_ASKED_TO_RECEIVE_NOTIFICATIONS", false);
    }

    public boolean isWillReceiveNotifications() {
        return getBoolean(getUserId() + "WILL_RECEIVE_NOTIFICATIONS", false);
    }

    public void setWillReceiveNotifications(boolean willReceiveNotifications) {
        putBoolean(getUserId() + "WILL_RECEIVE_NOTIFICATIONS",
                willReceiveNotifications);
    }

    public String getAccountGroupLastSelected() {
        return getString(getUserId() + "ACCOUNT_GROUP_LAST_SELECTED", "ALL");
    }

    /**
     * Entries are separated by ';;;' and each is split on '###'; the second part becomes the first
     * Currency argument and the first part the second. Example: 'A###B;;;C' yields one entry built
     * as new Currency("B", "A"), and 'C' has no second part so it is skipped. The empty check
     * avoids splitting an empty string.
     */
    public LinkedList<Currency> getLastUsedPaymentCurrencies() {
        String combinedSelectedAccountGroupCurrencies = getString(
                getUserId() + "PAYMENT_LAST_USED_CURRENCIES", "");
        final LinkedList<Currency> result = new LinkedList<Currency>();

        if (!combinedSelectedAccountGroupCurrencies.equals("")) {
            final String[] currencyArray = TextUtils.split(combinedSelectedAccountGroupCurrencies,
                    ";;;");

            for (String currency : currencyArray) {
                final String[] nestedArray = TextUtils.split(currency,
                        "###");
                if (nestedArray.length > 1) {
                    result.add(new Currency(nestedArray[1], nestedArray[0]));
                }
            }
        }

        return result;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public List<String> getMarketList() {
        String marketList = getString(getUserId() + "USER_MARKET_LIST", "");
        return new ArrayList<String>(
                Arrays.asList(marketList.split(";;;")));
    }

    public String getUserName() {
        return getString("USER_NAME", "");
    }

    public String getDefaultRoleId() {
        return getString("DEFAULT_ROLE_ID", "");
    }

    public String getUserId() {
        return getString("USER_ID", "");
    }

    /**
     * Reads the raw preferences directly, matching setUserIdSaved, which writes through getEditor
     * rather than putBoolean.
     */
    public boolean isUserIdSaved() {
        return preferences.getBoolean("SAVE_USER_ID", false);
    }

    @Override
    public void onCryptoError(CryptoException exception) {

    }

    public void setRoleNumber(String roleNumber) {

    }

    public boolean isRegisteredForNotification() {
        return getBoolean(getUserId() + "IS_REGISTERED_FOR_NOTIFICATION", false);
    }

    public void setUserIdSaved(boolean enabled) {
        // FI always stores false, whatever the argument.
        if (market == Market.FI) {
            SharedPreferences.Editor editorDelete = getEditor();
            editorDelete.remove("SAVE_USER_ID");
            editorDelete.putBoolean("SAVE_USER_ID", false);
            editorDelete.commit();
        } else {
            SharedPreferences.Editor editorDelete = getEditor();
            editorDelete.remove("SAVE_USER_ID");
            editorDelete.putBoolean("SAVE_USER_ID", enabled);
            editorDelete.commit();
        }
    }

    public String getConsentType() {

        return consentType;
    }

    public void setDefaultUserName(String userName) {
        // FI stores an empty default name instead of the given one.
        if (this.market == Market.FI) {
            putString("DEFAULT_USER_NAME", "", true);
        } else {
            putString("DEFAULT_USER_NAME", userName, true);
        }
    }

    public void setDefaultUserId(String userName) {
        // Values of exactly 8 characters are stored as empty
        if (userName.length() == 8) {
            putString("DEFAULT_USER_ID", "", true);
        } else {
            putString("DEFAULT_USER_ID", userName, true);
        }
    }

    public void setAccountGroupPaymentCurrencies(String combinedSelectedAccountGroupCurrencies) {

        putString(getUserId() + "ACCOUNT_GROUP_PAYMENT_CURRENCIES",
                combinedSelectedAccountGroupCurrencies, false);
    }

    public void setAccountGroupLastSelected(String combinedSelectedAccountGroupCurrencies) {
        putString(getUserId() + "ACCOUNT_GROUP_LAST_SELECTED", combinedSelectedAccountGroupCurrencies, false);
    }

    public void setDefaultRoleId(String roleId) {
        putString("DEFAULT_ROLE_ID", roleId, true);
    }

    /**
     * The default comes from the active user's market, not this object's. With nobody logged in,
     * the default user's market is UNKNOWN, which gives 'GBP'; a restored user also has UNKNOWN.
     */
    public String getAccountGroupPaymentCurrencies() {
        return getString(getUserId() + "ACCOUNT_GROUP_PAYMENT_CURRENCIES",
                UserManager.getInstance().getActiveUser().market.currency);
    }

    public void setAskedToReceiveNotifications(boolean isAsked) {
        putBoolean(getUserId() + "IS_ASKED_TO_RECEIVE_NOTIFICATIONS", isAsked);
    }

    /**
     * Skips null elements and trims the final ';;;'. Example: [A, null, B] becomes 'A;;;B', while
     * an empty list or one of only nulls stores an empty string. The key gets the user-id prefix,
     * so pass the unprefixed name the getters use, such as USER_MARKET_LIST.
     */
    public final void setListPreference(String key, List<String> list) {
        if (list.isEmpty()) {
            putString(getUserId() + key, "", false);
        } else {
            StringBuilder sb = new StringBuilder();

            for (String obj : list) {
                if (obj != null) {
                    sb.append(obj).append(";;;");
                }
            }

            if (sb.length() > 0) {
                putString(getUserId() + key, sb.substring(0, sb.length() - 3), false);
            } else {
                putString(getUserId() + key, "", false);
            }
        }
    }

    public void setLastUsedPaymentCurrencies(LinkedList<Currency> lastUsedCurrenciesPayment) {
        // TextUtils.join uses each Currency's toString, so getLastUsedPaymentCurrencies can read
        // an entry back only if that text has the 'part###part' form.
        String test = TextUtils.join(";;;", lastUsedCurrenciesPayment);

        putString(getUserId() + "PAYMENT_LAST_USED_CURRENCIES", test, false);
    }

    public boolean isInformedOfTabletBusiness() {
        return getBoolean(getUserId() + "IS_INFORMED_OF_TABLET_BUSINESS", false);
    }

    public void setInformedOfTabletBusiness(boolean isInformed) {
        putBoolean(getUserId() + "IS_INFORMED_OF_TABLET_BUSINESS", isInformed);
    }

    public boolean isFunctionalityActive(Functionality.FunctionalityType type) {

        // Looks the type up by its label; a label missing from the login's functionality map
        // counts as inactive.
        if (permissions.containsKey(type.label)) {

            return permissions.get(type.label).active;
        } else {
            return false;
        }
    }

    public void setUserDashboard(String dashboard) {
        putString(getUserId() + "USER_DASHBOARD", dashboard, true);
    }

    /**
     * avatarId runs from 0 to 5, and CUSTOM_AVATAR is given the same drawable as STANDARD_AVATAR.
     */
    public enum Avatar {
        STANDARD_AVATAR(0, DrawableResources.dashboard_standard_avatar),
        GIRL_AVATAR(1, DrawableResources.dashboard_girl_avatar),
        BOY_AVATAR(2, DrawableResources.dashboard_boy_avatar),
        WOMAN_AVATAR(3, DrawableResources.dashboard_woman_avatar),
        MAN_AVATAR(4, DrawableResources.dashboard_man_avatar),
        CUSTOM_AVATAR(5, DrawableResources.dashboard_standard_avatar);

        public final int avatarId;

        Avatar(int id, int resId) {
            avatarId = id;
        }
    }
}
