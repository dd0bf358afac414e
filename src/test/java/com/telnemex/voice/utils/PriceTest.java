/*
 * Checks the price helpers. They format with two decimals, with and without the yuan sign. They
 * parse the number back out of a decorated price. setPriceText gives separate font sizes to the
 * sign, the integer part and the decimals, and a null text empties a TextView.
 */
package com.telnemex.voice.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceTest {

    @Test
    public void pricesHaveTwoDecimalsRoundedHalfEven() {
        assertEquals("1.50", PriceFormatter.format2(1.5));
        // 0.125 is exact in binary; half-even rounding gives 0.12 because 2 is even, where half-up
        // would give 0.13.
        assertEquals("0.12", PriceFormatter.format2(0.125));
        assertEquals("¥68.00", PriceFormatter.formatWithYuan(68.0));
        // The sign and the trailing 元 are both stripped.
        assertEquals("68.00", PriceParser.getPrice("¥68.00元"));
    }

    @Test
    public void priceTextSizesSignIntegerAndDecimalsApart() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        PriceFormatter.setPriceText(view, 12.5, 24, 34, 20);
        SpannedString text = (SpannedString) view.getText();
        assertEquals("¥12.50", text.toString());
        // Each row is {start, end, size}: "¥" spans 0–1, "12." spans 1–4 so the point takes the
        // integer size, and "50" spans 4–6.
        int[][] expected = {{0, 1, 24}, {1, 4, 34}, {4, 6, 20}};
        for (int[] part : expected) {
            AbsoluteSizeSpan[] spans = text.getSpans(part[0], part[1], AbsoluteSizeSpan.class);
            // Checks the last span that getSpans returns over each range.
            assertEquals(part[2], spans[spans.length - 1].getSize());
        }
    }

    @Test
    public void emptyTextClearsTheView() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("old");
        TextViewUtils.setTextOrEmpty(view, null);
        assertEquals("", view.getText().toString());
    }
}
