/*
 * Records one method call (class, method, arguments, return value and thrown exception) and writes
 * it as JSON fields through ValueWriter, with a readable toString.
 */
package app.event;

import app.ValueWriter;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.Arrays;

public class InfoPointEvent extends TrackedEvent {

    public String clazz;
    public String methodName;
    public boolean staticMethod;
    public boolean dynamicInfoPoint;

    //arguments passed to method
    public Object[] args;

    //obj returned from this method
    public Object returnValue;

    public Throwable exception;

    @Override
    public final void writeBody(JsonWriter json) throws IOException {
        // The method identity goes in a nested object under "mid", with "icm" carrying the static
        // flag.
        json.name("mid");
        json.beginObject();
        json.name("cls");
        json.value(clazz);
        json.name("mth");
        json.value(methodName);
        json.name("icm");
        json.value(staticMethod);
        json.endObject();

        // Each optional section is written only when its field is non-null, so a null return value
        // simply omits "ret".
        if (args != null) {
            json.name("args");
            json.beginArray();
            for (Object o : args) {
                ValueWriter.writeValue(json, o);
            }
            json.endArray();
        }

        if (returnValue != null) {
            json.name("ret");
            ValueWriter.writeValue(json, returnValue);
        }

        // The exception goes under "stackTrace" through ValueWriter's four-argument overload.
        if (exception != null) {
            json.name("stackTrace");
            ValueWriter.writeValue(json, exception, true, 0);
        }
    }

    @Override
    public String toString() {
        return "InfoPointEvent{" +
                "clazz='" + clazz + '\'' +
                ", methodName='" + methodName + '\'' +
                ", staticMethod=" + staticMethod +
                ", isDynamicInfoP=" + dynamicInfoPoint +
                ", args=" + Arrays.toString(args) +
                ", returnValue=" + returnValue +
                ", ex=" + exception +
                ", startTime=" + startTimes +
                ", endTime=" + endTimes +
                '}';
    }

    /**
     * Passes null for each superclass constructor argument, since the event's data lives in the
     * public fields set after construction.
     */
    protected InfoPointEvent() {
        super(null, null, null);
    }


}
