/*
 * Reflectively calls headers() on a request, then names() and values(String) on the result, and
 * collects each header name's value list into a fresh map. Any failure is logged, and the map
 * built so far is returned.
 */
package app.reflection;

import instrumentation.agent.RequestContext;
import app.util.AppUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads headers reflectively from objects exposing a headers() accessor.
 */
public class HeaderReflector {

    public static final ConcurrentHashMap<Long, RequestContext> registry = new ConcurrentHashMap();

    public static Map buildHeaderMap(Class type, Object request) {
        Map requestHeaders = new HashMap();
        try {
            Method headersGetter = type.getMethod("headers");
            Object headers = headersGetter.invoke(request);

            // Methods are looked up on the runtime class of the headers object, and a null headers
            // object ends in the catch below.
            Class headerClass = headers.getClass();
            Set names = (Set) headerClass.getMethod("names").invoke(headers);

            Method valuesGetter = headerClass.getMethod("values", String.class);

            for (Object name : names) {
                String header = (String) name;
                // The returned List is stored whole, so each name maps to its list rather than to
                // a single value.
                List values = (List) valuesGetter.invoke(headers, header);
                requestHeaders.put(header, values);
            }

        } catch (Throwable t) {
            AppUtils.logError("Trying to build header map.", t);
        }

        return requestHeaders;
    }

}
