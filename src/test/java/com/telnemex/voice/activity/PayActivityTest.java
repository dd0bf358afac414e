package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;
import com.telnemex.voice.WeChatInstalled;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

@Config(shadows = WeChatInstalled.class, instrumentedPackages = WeChatInstalled.FACTORY)
public class PayActivityTest extends ScreenTestBase {

    /** The intent that MemberActivity opens PayActivity with, for the first plan. */
    private Intent order() {
        storeUser("13800000005");
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        click(member.findViewById(R.id.goods_list1));
        click(member.findViewById(R.id.buy));
        return awaitStarted(PayActivity.class);
    }

    /**
     * Each call builds a fresh PayActivity for the same order, picks the channel and confirms; the
     * caller then awaits whatever follows.
     */
    private static PayActivity pay(Intent order, int channel) {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        click(activity.findViewById(channel));
        click(activity.findViewById(R.id.tv_pay_sure));
        return activity;
    }

    @Test
    public void countsDownThirtyMinutesFromTheOrderTime() {
        // The order time is 31 minutes ago (−1860 s), one minute past the thirty-minute window.
        Intent order = new Intent().putExtra("order_num", "1").putExtra("order_price", 18.0)
                .putExtra("order_time", Backend.now(-31 * 60));
        PayActivity late = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        assertEquals("18.0元", ((TextView) late.findViewById(R.id.tv_total_price)).getText().toString());
        // Once past the window the countdown stays at zero instead of going negative.
        assertEquals("00:00:00", countDown(late));
        late.findViewById(R.id.tv_pay_sure).performClick();
        assertEquals("已超时，不能支付啦", ShadowToast.getTextOfLatestToast());

        // The first screen built above took the start-up time; these take well under a second.
        order.putExtra("order_time", Backend.now(-75));
        // An order 75 s old leaves 30:00 − 1:15 = 28:45; the pattern allows down to 28:43 for
        // build time.
        assertTrue(countDown(Robolectric.buildActivity(PayActivity.class, order).setup().get()).matches("00:28:4[345]"));
        order.putExtra("order_time", Backend.now(-60));
        // An order 60 s old leaves 29:00, and the pattern tolerates up to two seconds less.
        assertTrue(countDown(Robolectric.buildActivity(PayActivity.class, order).setup().get()).matches("00:(29:00|28:59|28:58)"));
    }

    private static String countDown(PayActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_count_down)).getText().toString();
    }

    @Test
    public void alipayResultDecidesTheNextScreen() {
        Intent order = order();
        // Status 9000 leads to PayResultActivity with state 0.
        PayTask.answerNext("9000");
        pay(order, R.id.ll_ali_pay);
        assertEquals(0, awaitStarted(PayResultActivity.class).getIntExtra("state", -1));
        // The order string that reached the SDK carries this order's number as out_trade_no inside
        // biz_content.
        assertTrue(PayTask.lastOrderInfo().contains("\"out_trade_no\":\"" + order.getStringExtra("order_num") + "\""));

        // Status 6001 shows the cancel toast and keeps the screen open, so the same order can be
        // paid again.
        PayTask.answerNext("6001");
        PayActivity cancelled = pay(order, R.id.ll_ali_pay);
        assertEquals("您已取消付款！", awaitToast());
        assertFalse(cancelled.isFinishing());

        PayActivity unpaid = pay(order, R.id.ll_ali_pay);
        assertEquals(1, awaitStarted(PayResultActivity.class).getIntExtra("state", -1));
        assertTrue(unpaid.isFinishing());
    }

    @Test
    public void weChatPayHandsThePayRequestToWeChat() {
        Intent order = order();
        // WeChat must be installed before the screen is built, because only then is the WeChat
        // channel preselected.
        WeChatInstalled.install(app);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        assertTrue(activity.findViewById(R.id.iv_wechat_pay).isSelected());
        activity.findViewById(R.id.tv_pay_sure).performClick();
        Intent[] toWeChat = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found.
        await(() -> (toWeChat[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", toWeChat[0].getComponent().getPackageName());
        PayReq request = new PayReq();
        request.fromBundle(toWeChat[0].getExtras());
        // Backend builds its prepayid as "wx" followed by the order number.
        assertEquals("wx" + order.getStringExtra("order_num"), request.prepayId);
        // "Sign=WXPay" is the fixed package value that WeChat Pay app requests carry.
        assertEquals("Sign=WXPay", request.packageValue);
    }
}
