package bank.mobile.core.helper;

import java.util.ArrayList;

import app.currency.dialog.SupportPhones;
import app.logon.PhoneNumber;
import app.logon.QueryKey;

/**
 * Holds the bank's support phone numbers received before logon and picks those of one kind for the
 * contact dialog.
 */
public class ContactSearch {

    public static ContactSearch instance;

    public ArrayList<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();

    public static void setPhoneNumbers(ArrayList<PhoneNumber> phoneNumbers) {
        if (instance == null) {
            instance = new ContactSearch();
        }
        instance.phoneNumbers = phoneNumbers;
    }

    /**
     * One key per country that has a number of the given kind; "-" marks a number the server did not
     * send.
     */
    public ArrayList<QueryKey> buildQueryKeys(SupportPhones.PhoneKind kind) {
        ArrayList<QueryKey> keys = new ArrayList<QueryKey>();
        for (PhoneNumber phoneNumber : phoneNumbers) {
            if (phoneNumber.kind == kind && phoneNumber.number != null && !phoneNumber.number.equals("-")) {
                keys.add(new QueryKey(phoneNumber.country, kind, phoneNumber.number));
            }
        }
        return keys;
    }
}
