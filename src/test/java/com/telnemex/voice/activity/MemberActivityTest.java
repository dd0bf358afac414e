/*
 * Checks MemberActivity's plan list as filled from Backend: names, prices, daily price, the
 * struck-through original price, and the marker and savings labels. Picking a plan must select it
 * and enable buy. Buying must start PayActivity with order number, price and time extras and then
 * finish the screen.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;
import com.telnemex.voice.utils.MarkerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberActivityTest extends ScreenTestBase {

    private static String text(MemberActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlansAndBuysThePickedOne() {
        storeUser("13800000004");
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        // Waiting on the fourth plan's name means the plan list reply has been applied before
        // anything is read.
        await(() -> text(activity, R.id.goods_name4).equals("年卡"));
        assertEquals("月卡", text(activity, R.id.goods_name1));
        assertEquals("¥18.00", text(activity, R.id.goods_salePrice1));
        assertEquals("¥0.60/天", text(activity, R.id.goods_dailyPrice1));
        TextView original = activity.findViewById(R.id.goods_originalPrice1);
        assertEquals("¥30.00", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("含赠3天", ((MarkerView) activity.findViewById(R.id.marker1)).getmText());
        // 30.00 − 18.00 gives the 12 saved, which agrees with the original and sale prices
        // asserted above.
        assertEquals("立省12元", text(activity, R.id.goods_cheap1));
        assertEquals("立省237元", text(activity, R.id.goods_cheap4));
        // No plan is picked at first, so buy starts disabled.
        assertFalse(activity.findViewById(R.id.buy).isEnabled());

        activity.findViewById(R.id.goods_list2).performClick();
        // The picked row is disabled to mark it selected while the others stay enabled, and its
        // sale price turns blue.
        assertFalse(activity.findViewById(R.id.goods_list2).isEnabled());
        assertTrue(activity.findViewById(R.id.goods_list1).isEnabled());
        assertEquals(Color.parseColor("#1599E3"), ((TextView) activity.findViewById(R.id.goods_salePrice2)).getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.buy).isEnabled());

        click(activity.findViewById(R.id.buy));
        Intent pay = awaitStarted(PayActivity.class);
        // The order number is digits only, and the price comes as a double.
        assertTrue(pay.getStringExtra("order_num").matches("[0-9]+"));
        assertEquals(45.0, pay.getDoubleExtra("order_price", 0), 0);
        // The order time uses the yyyy-MM-dd HH:mm:ss form that DateUtils parses.
        assertTrue(pay.getStringExtra("order_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The member screen finishes once it has handed off to payment.
        await(activity::isFinishing);
    }
}
