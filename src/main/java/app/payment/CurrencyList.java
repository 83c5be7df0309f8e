/*
 * Serializable wrapper around the currencies parsed by CurrencyListTask; the list is stored as
 * given.
 */
package app.payment;

import java.io.Serializable;
import java.util.ArrayList;

public class CurrencyList
    implements Serializable
{
    public final ArrayList<Currency> currencies;

    public CurrencyList(final ArrayList<Currency> currencies)
    {
        this.currencies = currencies;
    }
}
