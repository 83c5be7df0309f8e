/*
 * Common base for the account and consumption development results, storing the currency shared by
 * both subclasses.
 */
package account;

import java.math.BigDecimal;

public abstract class BaseDevelopment {

    public final String currency;

    public BaseDevelopment(BigDecimal availableBalance, BigDecimal balance, String currency, int decimals, boolean isGcp) {
        this.currency = currency;
    }
}
