/*
 * Serializable pair of a currency's display text and id, compared by both values.
 */
package app.payment;

import java.io.Serializable;

public class Currency
    implements Serializable
{
    public String text;
    public String id;

    public Currency(String text, String id)
    {
        this.text = text;
        this.id = id;
    }

    @Override
    public boolean equals(final Object object)
    {
        if (object == null)
        {
            return false;
        }

        Class< ? > class2 = object.getClass();
        // Requires an exact class match, so an instance of a subclass never equals a Currency.
        if (Currency.class != class2)
        {
            return false;
        }

        Currency other = (Currency) object;
        // Null-safe comparison: two null ids match, but a null and a non-null id do not.
        if (id == null ? other.id != null : !id.equals(other.id))
        {
            return false;
        }

        return text == null ? other.text == null : text.equals(other.text);
    }

    @Override
    public String toString()
    {
        // Id "1" with text "Euro" gives "1###Euro"; a null part prints as "null".
        return id + "###" + text;
    }
}
