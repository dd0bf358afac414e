package com.telnemex.voice.utils;

/**
 * Time units ordered smallest to largest. No conversion factors are defined here.
 */
public enum DurationUnit {
    MSEC, // millisecond
    SEC,  // second
    MIN,  // minute
    HOUR,  // hour
    DAY;
}
