/*
 * Deposits, withdrawals and interval start date for one interval, as built by ConsumptionRequest.
 * The fields are final and are stored as passed, without checks.
 */
package account;

import java.math.BigDecimal;
import java.util.Date;

public class ConsumptionValue {
    public final BigDecimal deposits;
    public final BigDecimal withdrawals;
    public final Date intervalStart;

    public ConsumptionValue(BigDecimal deposits, BigDecimal withdrawals,
                            Date intervalStart) {
        this.deposits = deposits;
        this.withdrawals = withdrawals;
        this.intervalStart = intervalStart;
    }
}
