/*
 * A configuration entry that pairs a string key with an Integer default, both passed to the
 * ConfigValue constructor.
 */
package app.lifecycle;

import com.google.android.gms.common.config.ConfigValue;

public final class IntegerValue extends ConfigValue<Integer>
{
    @Override
    public Object get(String str)
    {
        ensureInitialized();
        str = key;
        Integer value = defaultValue;
        throw null;
    }

    public IntegerValue(String s, Integer integer)
    {
        super(s, integer);
    }
}
