/*
 * A configuration entry that pairs a string key with a String default, passed to the ConfigValue
 * constructor.
 */
package app.lifecycle;

import com.google.android.gms.common.config.ConfigValue;

public final class StringValue extends ConfigValue<String>
{
    @Override
    public Object get(String str)
    {
        ensureInitialized();
        str = key;
        str = defaultValue;
        throw null;
    }

    public StringValue(String s, String s1)
    {
        super(s, s1);
    }
}
