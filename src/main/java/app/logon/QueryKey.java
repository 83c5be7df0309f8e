package app.logon;

import app.currency.dialog.Currencies;

public class QueryKey{
    public final Currencies.Currency queryType;
    public final Currencies.Format queryField;
    public final String queryValue;

    public QueryKey(Currencies.Currency queryType, Currencies.Format queryField, String queryValue){
            this.queryType = queryType;
            this.queryField = queryField;
            this.queryValue = queryValue;
        }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(this.queryType.code).append(":").append(this.queryField.symbol).append(":");
        String str = " ";
        if (this.queryValue != null && this.queryValue.length() > 0) {
            str = this.queryValue;
        }
        builder.append(str).append(";");
        return builder.toString();
    }
}
