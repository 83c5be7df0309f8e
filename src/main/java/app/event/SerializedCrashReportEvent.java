/*
 * A serialized beacon stamped with the current wall-clock time at construction, differing only in
 * its toString label.
 */
package app.event;

public class SerializedCrashReportEvent extends SerializedBeacon {
    public SerializedCrashReportEvent(String beaconJson) {
        super(System.currentTimeMillis(), beaconJson);
    }

    @Override
    public String toString() {
        return "SerializedCrashReportEvent{" +
                "beaconJson='" + contents + '\'' +
                '}';
    }
}
