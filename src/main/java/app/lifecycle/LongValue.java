/*
 * A configuration entry that pairs a string key with a Long default, passed to the ConfigValue
 * constructor.
 */
package app.lifecycle;

import com.google.android.gms.common.config.ConfigValue;

public final class LongValue extends ConfigValue<Long>
{
    @Override
    public Object get(String str)
    {
        ensureInitialized();
        str = key;
        Long value = defaultValue;
        throw null;
    }

    public LongValue(String s, Long long1)
    {
        super(s, long1);
    }
}
