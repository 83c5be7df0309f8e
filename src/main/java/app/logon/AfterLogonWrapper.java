/*
 * Holds the user profile returned after logon and builds it from JSON. fromJson reads the
 * OutputData object, converts each field with AppUtils helpers, assembles the functionality map,
 * payment type list and information messages, and hands everything to the constructor. Any
 * exception raised while reading is rethrown as IllegalArgumentException, so callers see one
 * failure type for a bad reply. The fields are final references, but the lists and map are the
 * ArrayList and HashMap built in fromJson and can still be changed through them.
 */
package app.logon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.message.InformationMessage;
import app.payment.PaymentType;
import app.user.UserManager;
import app.util3.AppUtils;

public class AfterLogonWrapper {
    public final String userId;
    public final String userName;
    public final String companyName;
    /**
     * Only the first character of the DecimalSeparator value is kept; see fromJson.
     */
    public final char decimalSeparator;
    public final char thousandsSeparator;
    public final String dateFormatUser;
    public final String agreementAffiliation;
    public final String pushProviderUserId;
    public final boolean canApprovePayments;
    public final boolean canInputToAccount;
    public final boolean canAdministrate;
    public final boolean canCreatePayment;
    public final boolean canReceiveNotifications;
    public final boolean canViewAccounts;
    /**
     * Holds only entries that PaymentType.fromJson did not map to UNKNOWN.
     */
    public final ArrayList<PaymentType> paymentTypes;
    /**
     * Keyed by the label of the FunctionalityType matched from each entry's Name, not by the raw
     * Name; a later entry with the same type replaces an earlier one.
     */
    public final Map<String, Functionality> functionality;
    /**
     * Raw SEPAComplianceIE string, with "0" passed as the default when it is read.
     */
    public final String sepaComplianceIe;
    public final boolean checkActionCentre;
    public final boolean checkNotifications;
    public final ArrayList<InformationMessage> informationMessages;
    public final String securityAgreement;
    public final AppDynamicsWrapper appDynamics;

    /**
     * Stores each argument by reference without copying or checking it, so the lists and map
     * passed in are shared with the caller.
     */
    public AfterLogonWrapper(final String securityAgreement, final String userId, final String userName,
                             final String companyName,
            final char decimalSeparator, final char thousandsSeparator, final String dateFormatUser, final String dateFormatUserShort, final String agreementAffiliation,
                             final String pushProviderUserId,
            final boolean canApprovePayments, final boolean canInputToAccount, final boolean canAdministrate,
                             final boolean canCreatePayment,
            final boolean canReceiveNotifications, final boolean canViewAccounts, final ArrayList<PaymentType> paymentTypes,
                             final Map<String, Functionality> functionality,
            final String sepaComplianceIe, final boolean checkActionCentre, final boolean checkNotifications,
            final ArrayList<InformationMessage> informationMessages, final AppDynamicsWrapper appDynamics) {
        this.securityAgreement = securityAgreement;
        this.userId = userId;
        this.userName = userName;
        this.companyName = companyName;
        this.decimalSeparator = decimalSeparator;
        this.thousandsSeparator = thousandsSeparator;
        this.dateFormatUser = dateFormatUser;
        this.agreementAffiliation = agreementAffiliation;
        this.pushProviderUserId = pushProviderUserId;
        this.canApprovePayments = canApprovePayments;
        this.canInputToAccount = canInputToAccount;
        this.canAdministrate = canAdministrate;
        this.canCreatePayment = canCreatePayment;
        this.canReceiveNotifications = canReceiveNotifications;
        this.canViewAccounts = canViewAccounts;
        this.paymentTypes = paymentTypes;
        this.functionality = functionality;
        this.sepaComplianceIe = sepaComplianceIe;
        this.checkActionCentre = checkActionCentre;
        this.checkNotifications = checkNotifications;
        this.informationMessages = informationMessages;
        this.appDynamics = appDynamics;
    }

    public static AfterLogonWrapper fromJson(final JSONObject jsonObject) {
        try {
            // Every lookup below reads from this nested OutputData object, not from the top-level
            // reply.
            final JSONObject outputData = AppUtils.getJsonObject(jsonObject, "OutputData");

            // The key name itself is passed as the default value, and the result goes through
            // UserManager.toUserKey before it is stored.
            final String securityAgreement = UserManager.getInstance()
                    .toUserKey(AppUtils.getStringOrDefault(outputData, "SecurityAgreement", "SecurityAgreement"));

            // Uses the same key-as-default pattern, but converts the value with decodeKey instead
            // of toUserKey.
            final String userId = UserManager.getInstance()
                    .decodeKey(AppUtils.getStringOrDefault(outputData, "UserID", "UserID"));
            final String userName = AppUtils.getTrimmedString(outputData, "UserName");
            final String companyName = AppUtils.getTrimmedString(outputData, "CompanyName");
            final String agreementAffiliation = AppUtils.getTrimmedString(outputData, "AgreementAffiliation");
            final String pushProviderUserId = AppUtils.getTrimmedString(outputData, "PushProviderUserId");
            final boolean canApprovePayments = AppUtils.getBoolean(outputData, "CanApprovePayments", false);
            final boolean canInputToAccount = AppUtils.getBoolean(outputData, "CanInputToAccount", false);
            final boolean canAdministrate = AppUtils.getBoolean(outputData, "CanAdministrate", false);
            final boolean canCreatePayment = AppUtils.getBoolean(outputData, "CanCreatePayment", false);
            final boolean canReceiveNotifications = AppUtils.getBoolean(outputData, "CanReceiveNotifications", false);
            final boolean canViewAccounts = AppUtils.getBoolean(outputData, "CanViewAccounts", false);
            final boolean checkActionCentre = AppUtils.getBoolean(outputData, "CheckActionCentre", false);
            final boolean checkNotifications = AppUtils.getBoolean(outputData, "CheckNotifications", false);
            // charAt(0) keeps only the first character, so a value of ".," yields '.'. If the
            // value has no characters, charAt throws, and the outer catch rethrows that as
            // IllegalArgumentException.
            final char decimalSeparator = AppUtils.getTrimmedString(outputData, "DecimalSeparator").charAt(0);
            final char thousandsSeparator = AppUtils.getTrimmedString(outputData, "ThousandsSeparator").charAt(0);
            final String dateFormatUser = AppUtils.getTrimmedString(outputData, "DateFormatUser");
            final String dateFormatUserShort = AppUtils.getTrimmedString(outputData, "DateFormatUserShortWithMonthName");
            // HashMap, so iteration order does not follow the order of the Functionality array.
            Map<String, Functionality> functionality = new HashMap<>();
            JSONArray functionalityArray = AppUtils.getJsonArray(outputData, "Functionality");
            for (int i = 0, n = functionalityArray.length(); i < n; i++) {
                JSONObject o = functionalityArray.getJSONObject(i);
                Functionality f;
                try {
                    f = new Functionality(AppUtils.getTrimmedString(o, "Name"),
                            AppUtils.getBoolean(o, "Active", false));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Invalid Functionality json", e);
                }
                // A Name that matches no FunctionalityType label leaves f.type null, so this line
                // throws, and the whole parse ends in IllegalArgumentException through the outer
                // catch.
                functionality.put(f.type.label, f);
            }
            ArrayList<PaymentType> paymentTypes = new ArrayList<>();
            final JSONArray paymentTypesArray = AppUtils.getJsonArray(outputData, "PaymentTypes");
            for (int i = 0, n = paymentTypesArray.length(); i < n; i++) {
                PaymentType paymentType = PaymentType.fromJson(paymentTypesArray.getJSONObject(i));
                // UNKNOWN results are left out rather than stored. For example, three entries with
                // one unrecognised give a list of two.
                if (paymentType != PaymentType.UNKNOWN) {
                    paymentTypes.add(paymentType);
                }
            }
            final ArrayList<InformationMessage> informationMessages = new ArrayList<>();
            final JSONArray informationMessagesArray = AppUtils.getJsonArray(outputData, "InformationMessages");
            for (int i = 0, n = informationMessagesArray.length(); i < n; i++) {
                // Messages keep the order of the InformationMessages array, and a failing entry
                // fails the whole parse.
                informationMessages.add(InformationMessage.fromJson(informationMessagesArray.getJSONObject(i)));
            }
            final String sepaComplianceIe = AppUtils.getStringOrDefault(outputData, "SEPAComplianceIE", "0");
            final AppDynamicsWrapper appDynamics;
            try {
                // AppDynamics is a plain flag inside OutputData, wrapped in its own object. A
                // failure here gets its own message before the outer catch wraps it again.
                final boolean appDynamicsEnabled = AppUtils.getBoolean(outputData, "AppDynamics", false);
                appDynamics = new AppDynamicsWrapper(appDynamicsEnabled);
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid AppDynamicsWrapper json", e);
            }

            return new AfterLogonWrapper(securityAgreement, userId, userName, companyName, decimalSeparator,
                    thousandsSeparator, dateFormatUser, dateFormatUserShort, agreementAffiliation,
                    pushProviderUserId,
                    canApprovePayments, canInputToAccount, canAdministrate, canCreatePayment, canReceiveNotifications,
                    canViewAccounts, paymentTypes,
                    functionality,
                    sepaComplianceIe, checkActionCentre, checkNotifications, informationMessages, appDynamics);
        } catch (Exception e) {
            // Catching Exception, not only JSONException, means null dereferences and index errors
            // from any step above also surface as IllegalArgumentException.
            throw new IllegalArgumentException("Invalid AfterLogonWrapper json", e);
        }
    }
}
