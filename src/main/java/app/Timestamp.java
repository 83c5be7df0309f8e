package app;

/**
 * A moment, as wall-clock time and as user (uptime) time, both in milliseconds.
 */
public class Timestamp {

    public long time;
    public long userTime;
}
