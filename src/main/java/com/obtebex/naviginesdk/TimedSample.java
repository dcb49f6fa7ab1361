/*
 * Mutable sample record whose compareTo sorts by timestamp, then order, then code, so sorted
 * samples run in time order.
 */
package com.obtebex.naviginesdk;

public class TimedSample implements Comparable<TimedSample> {
    public String label = "";
    public String code = "";
    public int order = 0;

    public int level = 0;
    public int major = 0;
    public int minor = 0;
    public int txPower = 0;
    public float latitude = 0.0f;
    public float longitude = 0.0f;
    public long timestamp = 0;

    boolean enabled = true;

    public TimedSample() {
    }

    /**
     * Timestamps 100 and 100 with orders 1 and 2 give -1; if those match too, codes "a" and "b"
     * give a negative result from String.compareTo.
     */
    @Override
    public int compareTo(TimedSample another) {
        if (timestamp < another.timestamp)
            return -1;

        if (timestamp > another.timestamp)
            return +1;

        if (order < another.order)
            return -1;

        if (order > another.order)
            return +1;

        return code.compareTo(another.code);
    }

    /**
     * Copies every field, enabled included.
     */
    public TimedSample(TimedSample sample) {
        label = sample.label;
        code = sample.code;
        order = sample.order;
        level = sample.level;
        major = sample.major;
        minor = sample.minor;
        txPower = sample.txPower;
        latitude = sample.latitude;
        longitude = sample.longitude;
        timestamp = sample.timestamp;
        enabled = sample.enabled;
    }

    /**
     * A null label or code becomes an empty string, which keeps compareTo from failing on code.
     * The distance is stored in latitude, and longitude and enabled keep their defaults.
     */
    public TimedSample(String label, String code, int order, int level, int major, int minor,
            int txPower, float distance, long timestamp) {
        this.label = (label != null) ? label : "";
        this.code = (code != null) ? code : "";
        this.order = order;
        this.level = level;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.latitude = distance;
        this.timestamp = timestamp;
    }
}
