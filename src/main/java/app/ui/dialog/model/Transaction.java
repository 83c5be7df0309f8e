/*
 * Abstract view of a transaction; subclasses supply the parties, date, amount and other fields
 * through the getters.
 */
package app.ui.dialog.model;

import java.math.BigDecimal;
import java.util.Date;

public abstract class Transaction {

    public abstract String getSender();

    public abstract String getRecipient();

    public abstract Date getDate();

    public abstract String getDescription();

    public abstract String getNumber();

    public abstract int getPriority();

    public abstract String getCurrency();

    public abstract BigDecimal getAmount();

    public abstract String getTitle();

    public String lowerTitle = null;

    /**
     * Lowercases the title once and caches it, so later title changes are not reflected; a null
     * title throws.
     */
    public String getLowerTitle() {
        if (lowerTitle == null) {
            lowerTitle = getTitle().toLowerCase();
        }
        return lowerTitle;
    }
}
