/*
 * Result of AccountGroupBalanceRequest: the two optional server messages and the per-entry
 * ConsumptionValues list, stored as passed.
 */
package account;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AccountGroupBalanceDevelopment {

    public final ArrayList<ConsumptionValues> entries;
    public final String message1;
    public final String message2;

    public AccountGroupBalanceDevelopment(BigDecimal creditBalance, BigDecimal debitBalance, BigDecimal netBalance,
                                          BigDecimal approvedLimit, BigDecimal availableAmount, int balanceDecimals,
                                          String msg1, String msg2, ArrayList<ConsumptionValues> entries) {
        message1 = msg1;
        message2 = msg2;
        this.entries = entries;
    }
}
