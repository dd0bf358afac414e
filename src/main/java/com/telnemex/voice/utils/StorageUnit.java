/*
 * Storage size units, declared in increasing order from bytes to gigabytes.
 */
package com.telnemex.voice.utils;

public enum StorageUnit {
    BYTE,
    KB,
    MB,
    GB;
}
