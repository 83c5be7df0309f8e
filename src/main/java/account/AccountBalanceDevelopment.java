/*
 * Result of BalanceDevelopmentRequest: the currency goes to BaseDevelopment, and the
 * ConsumptionValues list is stored by reference as passed, without a copy.
 */
package account;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AccountBalanceDevelopment extends BaseDevelopment {

    public final ArrayList<ConsumptionValues> entries;

    public AccountBalanceDevelopment(BigDecimal availableBalance, BigDecimal balance, boolean validInterest,
                                     BigDecimal creditInterest, String currency, int decimals, boolean isGcp,
                                     ArrayList<ConsumptionValues> entries) {
        super(availableBalance, balance, currency, decimals, isGcp);
        this.entries = entries;
    }
}
