/*
 * A consumption result: the currency is held by BaseDevelopment, and a list of per-interval
 * ConsumptionValue entries is built by ConsumptionRequest. Interval maps a server code to MONTH or
 * DAY.
 */
package account;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Consumption extends BaseDevelopment {
    public final ArrayList<ConsumptionValue> values;

    public enum Interval {
        MONTH("MONTH"), DAY("DAY");

        public String code;

        Interval(String code) {
            this.code = code;
        }

        /**
         * Matching ignores case, so "month" gives MONTH. Null or an unknown code returns null, so
         * callers must allow for a missing interval.
         */
        public static Interval fromCode(String code) {
            if (code != null) {
                for (Interval i : Interval.values()) {
                    if (code.equalsIgnoreCase(i.code)) {
                        return i;
                    }
                }
            }
            return null;
        }
    }

    public Consumption(BigDecimal availableBalance, BigDecimal balance, boolean validInterest,
                       BigDecimal creditInterest, String currency, int decimals, Interval interval,
                       boolean isGcp,
                       ArrayList<ConsumptionValue> values) {
        super(availableBalance, balance, currency, decimals, isGcp);
        this.values = values;
    }
}
