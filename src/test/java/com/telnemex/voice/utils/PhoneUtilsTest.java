/*
 * Checks that PhoneUtils.isPhoneNumber accepts 11 digits beginning with 1 and rejects a wrong
 * first digit, a letter, the empty string and five digits.
 */
package com.telnemex.voice.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void onlyDigitsStartingWithOneAreAPhone() {
        assertTrue(PhoneUtils.isPhoneNumber("13800000000"));
        assertFalse(PhoneUtils.isPhoneNumber("23800000000"));
        assertFalse(PhoneUtils.isPhoneNumber("1380000000a"));
        assertFalse(PhoneUtils.isPhoneNumber(""));
        assertFalse(PhoneUtils.isPhoneNumber("12345"));
    }
}
