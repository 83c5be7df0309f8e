/*
 * Collects support phone numbers and the AppDynamics flag from the pre-logon reply. fromJson reads
 * the ContactInformation object and builds four lists, one per PhoneKind. Each list holds one
 * PhoneNumber for the same eight Country values in the same order, with "-" passed as the default
 * for every key. The constructor concatenates the four lists into phoneNumbers, which
 * BeforeLogonRequest hands to ContactSearch. Only JSONException is caught and rewrapped here;
 * other exceptions pass through unchanged.
 */
package app.logon;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.currency.dialog.SupportPhones;
import app.util3.AppUtils;

public class ContactInformationWrapper {
    /**
     * Read from the object passed to fromJson, not from its ContactInformation child.
     */
    public final boolean appDynamics;
    /**
     * Created at declaration so the constructor can append to it. When built by fromJson it holds
     * 32 entries: 8 countries times 4 kinds.
     */
    public final ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();

    /**
     * Appends the lists in the order new customer, business online support, card support, product
     * support. With eight entries per list, indexes 0 to 7 are new customer numbers, 8 to 15
     * business online support, 16 to 23 card support and 24 to 31 product support. addAll copies
     * the elements into this object's own list, so later structural changes to the argument lists
     * do not reach phoneNumbers.
     */
    public ContactInformationWrapper(final ArrayList<PhoneNumber> newCustomerNumbers,
                                     final ArrayList<PhoneNumber> businessOnlineSupportNumbers,
                                     final ArrayList<PhoneNumber> cardSupportNumbers,
                                     final ArrayList<PhoneNumber> productSupportNumbers,
                                     final boolean appDynamics) {
        this.appDynamics = appDynamics;
        phoneNumbers.addAll(newCustomerNumbers);
        phoneNumbers.addAll(businessOnlineSupportNumbers);
        phoneNumbers.addAll(cardSupportNumbers);
        phoneNumbers.addAll(productSupportNumbers);
    }

    public static ContactInformationWrapper fromJson(final JSONObject jsonObject) {
        try {
            // Every phone number key below is looked up in this ContactInformation child.
            final JSONObject contactInformation = AppUtils.getJsonObject(jsonObject, "ContactInformation");
            final ArrayList<PhoneNumber> newCustomerNumbers = new ArrayList<>();
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.DK, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_DK", "-")));
            // Country NOBA is paired with the _EN key suffix; the other seven countries use their
            // own code as the suffix, and all four groups repeat this pairing.
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.NOBA, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_EN", "-")));
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.LO, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_LO", "-")));
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.FI, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_FI", "-")));
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.NO, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_NO", "-")));
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.SE, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_SE", "-")));
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.IE, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_IE", "-")));
            newCustomerNumbers.add(new PhoneNumber(SupportPhones.Country.PL, SupportPhones.PhoneKind.NEW_CUSTOMER,
                    AppUtils.getStringOrDefault(contactInformation, "NewCustomerPhoneNumber_PL", "-")));
            // Business online support keys use the bare SupportPhoneNumber_ prefix, unlike the
            // other three groups, which name the kind in the key.
            final ArrayList<PhoneNumber> businessOnlineSupportNumbers = new ArrayList<>();
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.DK,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_DK", "-")));
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.NOBA,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_EN", "-")));
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.LO,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_LO", "-")));
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.FI,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_FI", "-")));
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.NO,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_NO", "-")));
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.SE,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_SE", "-")));
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.IE,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_IE", "-")));
            businessOnlineSupportNumbers.add(new PhoneNumber(SupportPhones.Country.PL,
                    SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "SupportPhoneNumber_PL", "-")));
            // Card support follows the same country order and NOBA-to-_EN pairing as the groups
            // above.
            final ArrayList<PhoneNumber> cardSupportNumbers = new ArrayList<>();
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.DK, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_DK", "-")));
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.NOBA, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_EN", "-")));
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.LO, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_LO", "-")));
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.FI, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_FI", "-")));
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.NO, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_NO", "-")));
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.SE, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_SE", "-")));
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.IE, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_IE", "-")));
            cardSupportNumbers.add(new PhoneNumber(SupportPhones.Country.PL, SupportPhones.PhoneKind.CARD_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "CardSupportPhoneNumber_PL", "-")));
            // Every group lists the same countries in the same order. A country added to one group
            // but not the others would shift the index ranges of every later group in
            // phoneNumbers.
            final ArrayList<PhoneNumber> productSupportNumbers = new ArrayList<>();
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.DK,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_DK", "-")));
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.NOBA,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_EN", "-")));
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.LO,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_LO", "-")));
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.FI,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_FI", "-")));
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.NO,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_NO", "-")));
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.SE,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_SE", "-")));
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.IE,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_IE", "-")));
            productSupportNumbers.add(new PhoneNumber(SupportPhones.Country.PL,
                    SupportPhones.PhoneKind.PRODUCT_SUPPORT,
                    AppUtils.getStringOrDefault(contactInformation, "ProductSupportPhoneNumber_PL", "-")));
            // Read from jsonObject itself, which is the OutputData object in BeforeLogonRequest,
            // not from contactInformation; false is passed as the default.
            final boolean appDynamics = AppUtils.getBoolean(jsonObject, "AppDynamics", false);

            return new ContactInformationWrapper(newCustomerNumbers, businessOnlineSupportNumbers, cardSupportNumbers,
                    productSupportNumbers, appDynamics);
        } catch (JSONException e) {
            // Only JSONException is rewrapped here. A runtime exception from AppUtils or
            // PhoneNumber propagates as it is, and BeforeLogonRequest's catch of Exception then
            // wraps it.
            throw new IllegalArgumentException("Invalid ContactInformationWrapper json", e);
        }
    }
}
