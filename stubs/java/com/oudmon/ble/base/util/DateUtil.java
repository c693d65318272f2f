// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.util;

/** A day the ring reports, by one of its seconds. */
public class DateUtil {
    private final long timestamp;

    public DateUtil(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Unix seconds. */
    public long getTimestamp() {
        return timestamp;
    }
}
