/*
 * Computes the gap between two timestamp strings in a chosen DurationUnit.
 */
package com.telnemex.voice.utils.time;

import com.telnemex.voice.utils.DurationUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 时间工具，时间均为北京时间 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils {

    /**
     * end − start in the given unit, whole units only.
     */
    public static long getTimeDiff(String start, String end, DurationUnit unit) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Pinning GMT+8 reads both strings as Beijing time whatever zone the device is set to.
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long millis;
        try {
            millis = fmt.parse(end).getTime() - fmt.parse(start).getTime();
        } catch (ParseException e) {
            // Unparseable input surfaces as an unchecked IllegalArgumentException that wraps the
            // ParseException.
            throw new IllegalArgumentException(e);
        }
        // Integer division truncates toward zero. A 90-minute gap gives 1 for HOUR, and a
        // −90-minute gap (end before start) gives −1. Units not listed return raw milliseconds.
        switch (unit) {
            case SEC:
                return millis / 1000;
            case MIN:
                return millis / 60000;
            case HOUR:
                return millis / 3600000;
            case DAY:
                return millis / 86400000;
            default:
                return millis;
        }
    }
}
