package app.logon;

import java.io.Serializable;

import app.currency.dialog.SupportPhones;

/**
 * One support phone number: its country, its kind and the number.
 */
public class PhoneNumber implements Serializable {

    public final SupportPhones.Country country;
    public final SupportPhones.PhoneKind kind;
    public final String number;

    public PhoneNumber(SupportPhones.Country country, SupportPhones.PhoneKind kind, String number) {
        this.country = country;
        this.kind = kind;
        this.number = number;
    }
}
