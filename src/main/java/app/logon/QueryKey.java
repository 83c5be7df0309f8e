/*
 * Holds a country, a phone kind and a value, and renders them as "code:symbol:value;", writing a
 * single space when the value is null or empty.
 */
package app.logon;

import app.currency.dialog.SupportPhones;

public class QueryKey{
    public final SupportPhones.Country queryType;
    public final SupportPhones.PhoneKind queryField;
    public final String queryValue;

    public QueryKey(SupportPhones.Country queryType, SupportPhones.PhoneKind queryField, String queryValue){
            this.queryType = queryType;
            this.queryField = queryField;
            this.queryValue = queryValue;
        }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(this.queryType.code).append(":").append(this.queryField.symbol).append(":");
        // With value null or "", a country code "X" and kind symbol "Y" give "X:Y: ;", so the
        // value slot is never left empty.
        String str = " ";
        if (this.queryValue != null && this.queryValue.length() > 0) {
            str = this.queryValue;
        }
        builder.append(str).append(";");
        return builder.toString();
    }
}
