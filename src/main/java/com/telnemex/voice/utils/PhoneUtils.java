/*
 * Checks a string against a phone-number pattern, compiling the pattern again on every call.
 */
package com.telnemex.voice.utils;

import java.util.regex.Pattern;

/**
 * phone
 */
public class PhoneUtils {

    /**
     * True for 11 digits starting with "1".
     */
    public static boolean isPhoneNumber(String mobile) {
        Pattern p = Pattern.compile("1[0-9]{10}");
        return p.matcher(mobile).matches();
    }

}
