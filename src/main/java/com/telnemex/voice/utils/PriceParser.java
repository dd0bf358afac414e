/*
 * Keeps only digits and dots, so a string holding two numbers runs them together: "1.0 and 2.0"
 * gives "1.02.0".
 */
package com.telnemex.voice.utils;

/**
 * 价格解析
 */
public class PriceParser {

    /**
     * The number in a price as the server sends it, e.g. "¥68.00" or "68.00元" gives "68.00".
     */
    public static String getPrice(String price) {
        return price.replaceAll("[^0-9.]", "");
    }
}
