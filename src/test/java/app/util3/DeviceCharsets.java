package app.util3;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Test stand-in for the device's charset lookup: Android finds charsets through ICU, which ignores case, '-' and '_'
 * in names, so AppUtils.buildUrl's Xml.Encoding.UTF_8.toString() ("UTF_8") names UTF-8 there. The JVM under
 * Robolectric is strict; this provider (registered in META-INF/services) resolves such names the same way.
 */
public class DeviceCharsets extends CharsetProvider {

    @Override
    public Iterator<Charset> charsets() {
        return Collections.emptyIterator();
    }

    @Override
    public Charset charsetForName(String name) {
        String key = name.replaceAll("[-_ ]", "");
        for (Charset c : Charset.availableCharsets().values()) {
            if (c.name().replaceAll("[-_ ]", "").equalsIgnoreCase(key)) return c;
        }
        return null;
    }
}
