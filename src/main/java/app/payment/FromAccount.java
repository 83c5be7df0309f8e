/*
 * Source account for a payment, exposed to the UI as a Transaction. getTitle joins name, number
 * and currency with "###" markers. The Transaction members that describe a movement of money
 * return null, 0 or an empty string.
 */
package app.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import app.ui.dialog.model.Transaction;

public class FromAccount
    extends Transaction
    implements Serializable
{
    public final String id;
    public final String name;
    public final String number;
    public final String currency;

    public FromAccount(String id, String name, String number, String currency)
    {
        this.id = id;
        this.name = name;
        this.number = number;
        this.currency = currency;
    }

    @Override
    public String getTitle()
    {
        // Each non-null part is followed by "###": name "Main", number "1234" and a null currency
        // give "Main###1234###". If all three are null the result is an empty string.
        StringBuilder stringBuilder = new StringBuilder();

        if (name != null)
        {
            stringBuilder.append(name);
            stringBuilder.append("###");
        }
        if (number != null)
        {
            stringBuilder.append(number);
            stringBuilder.append("###");
        }
        if (currency != null)
        {
            stringBuilder.append(currency);
            stringBuilder.append("###");

        }

        return stringBuilder.toString();
    }

    @Override
    public String getCurrency()
    {
        return currency;
    }

    @Override
    public String getNumber()
    {
        return number;
    }

    @Override
    public String getSender()
    {
        return name;
    }

    @Override
    public String getRecipient()
    {
        // Returns the account number, the same value as getNumber.
        return number;
    }

    /**
     * Returns the same value as getCurrency.
     */
    public String getCurrency3()
    {
        return currency;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public BigDecimal getAmount()
    {
        return null;
    }

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public String getDescription()
    {
        return "";
    }

    @Override
    public Date getDate()
    {
        return null;
    }
}
