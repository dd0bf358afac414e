package com.telnemex.voice.utils;

import java.util.regex.Pattern;

/**
 * phone
 */
public class PhoneUtils {

    /**
     * True for digit-only strings starting with "1". Length is not checked, so "1" passes.
     */
    public static boolean isPhoneNumber(String mobiles) {
        Pattern p = Pattern.compile("[0-9]*");
        return p.matcher(mobiles).matches() && mobiles.startsWith("1");
    }

}
