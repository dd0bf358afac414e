/*
 * Formats prices as fixed two-decimal strings with a yuan sign, optionally sizing each part with
 * spans or striking the price through.
 */
package com.telnemex.voice.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 价格工具
 */
public class PriceFormatter {
    public static String format2(Double d) {
        // The pattern 0.00 gives at least one integer digit and exactly two decimals with no
        // grouping, so 0.5 becomes 0.50 and 1234.5 becomes 1234.50. It rounds half-even and uses
        // the default locale's decimal separator.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(d);

    }
    public static String formatWithYuan(Double d) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return  "¥"+decimalFormat.format(d);

    }

    /**
     * Sizes are in dip. For 12.5 the text is "¥12.50": "¥" uses symbolSize, "12." uses
     * integerSize, and the last two digits use decimalSize.
     */
    public static void setPriceText(TextView textView,Double d,int symbolSize,int integerSize, int decimalSize){
        String moneyText = "¥" + PriceFormatter.format2(d);
        SpannableString spanString = new SpannableString(moneyText);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(symbolSize, true);
        spanString.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(integerSize, true);
        // The split assumes format2 always ends in two decimal digits, so this middle span covers
        // the integer part and the separator.
        spanString.setSpan(span2, 1, moneyText.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(decimalSize, true);
        spanString.setSpan(span3, moneyText.length() - 2, moneyText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }


    public static void setStrikethroughPrice(TextView textView, Double price, String preText) {
        TextViewUtils.setTextOrEmpty(textView, preText+ formatWithYuan(price));
        // The flag is only ever added here, so a reused TextView stays struck through until a
        // caller clears it.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

}
