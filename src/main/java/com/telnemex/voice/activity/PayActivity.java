/*
 * Shows an order's total, runs a 30-minute payment countdown from the order time, and lets the
 * user pay through WeChat or Alipay. start passes the order number, price and order time as
 * extras. onCreate binds the views, and initData reads the extras, registers the WeChat API,
 * starts the countdown and preselects WeChat. Confirming asks the server for the chosen channel's
 * payment data and hands it to the matching SDK. The Alipay result returns through aliPayHandler
 * and opens a result page, while the WeChat request is only sent from here. The countdown re-posts
 * itself every second on handler and clears payable once time runs out; onDestroy cancels any
 * pending tick.
 */
package com.telnemex.voice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.telnemex.voice.R;
import com.telnemex.voice.model.PayResult;
import com.telnemex.voice.model.UserInfo;
import com.telnemex.voice.model.WxPayInfo;
import com.telnemex.voice.utils.DurationUnit;
import com.telnemex.voice.utils.time.DateUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 * 使用微信/支付宝支付
 */
public class PayActivity extends AppCompatActivity {

    // 倒计时
    private long minuteL = 29;
    /**
     * Starting values only; updateCountDown recomputes both from the elapsed time on every tick.
     */
    private long secondL = 60;
    /**
     * Created and registered in initData; launchWeChatPay needs it set first.
     */
    private IWXAPI wxApi;
    // 当前是否可支付状态，默认为true
    private boolean payable = true;
    // 保证倒计时在主线程中更新UI
    private Handler handler = new Handler();
    /**
     * Read from the intent in initData; the countdown measures elapsed time from it.
     */
    private String orderTime;  // 下单时间
    @BindView(R.id.tv_total_price)TextView mTvTotalPrice; //展示当前订单总价
    @BindView(R.id.tv_count_down)TextView mTvCountDown;  //展示倒计时30分钟
    @BindView(R.id.iv_wechat_pay) ImageView mIconWeChatPay;  //微信支付选中状态icon
    @BindView(R.id.iv_ali_pay) ImageView mIconAliPay; //支付宝支付选中状态icon
    private double orderPrice;
    private String orderNum;
    private String countDownText;

    /**
     * Created on the main thread, so handleMessage runs there and may touch views and finish the
     * activity. Only messages with what 1, sent by startAliPay, are handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:{
                    // msg.obj is the map returned by PayTask.payV2; the unchecked cast relies on
                    // startAliPay being the only sender.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultInfo();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {  //status 9000代表支付成功
                        Log.e("PayActivity","支付成功");
                        // 跳转到支付成功页面,0代表支付成功
                        PayResultActivity.start(getApplicationContext(),0);
                        finish();
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        Toast.makeText(getApplicationContext(), "您已取消付款！", Toast.LENGTH_SHORT).show();
                    }else{
                        // 跳转到支付失败
                        PayResultActivity.start(getApplicationContext(),1);
                        finish();
                        Log.e("PayActivity","支付失败");
                    }
                    break;
                }
            }
        }
    };

    public static void start(Context context, String orderNum, double price,  String orderTime) {
        Intent starter = new Intent(context, PayActivity.class);
        starter.putExtra("order_price", price);
        starter.putExtra("order_num", orderNum);
        starter.putExtra("order_time", orderTime);
        context.startActivity(starter);
    }

    /**
     * Uses a fixed GMT+8 zone rather than the device's, so the same moment gives the same text
     * whatever zone the device is set to.
     */
    private String getCurrentTime() {
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return formatter.format(currentDate);
    }

    /**
     * Recomputes the remaining time from orderTime on each tick instead of decrementing, so late
     * ticks do not drift. Example: diff 75 s gives minutes 1 and seconds 15, so minuteL 28 and
     * secondL 45, shown as 00:28:45 (1800 − 75 = 1725 s).
     */
    private void updateCountDown(){
        String currentTime = getCurrentTime();
        long diff = DateUtils.getTimeDiff(orderTime, currentTime, DurationUnit.SEC);
        int minutes = (int) (diff / 60);
        minuteL = 29 - minutes;
        int seconds = (int) (diff % 60);
        secondL = 60 - seconds;
        // Example: diff 120 s gives seconds 0 and secondL 60; the carry turns 27:60 into 28:00.
        if (secondL == 60) {  // 整分钟，如 00:29:00 而不是 00:28:60
            minuteL++;
            secondL = 0;
        }
        // Example: diff 1801 s gives minutes 30 and minuteL -1, so the page shows zero, payment is
        // blocked and no further tick is posted. At exactly 1800 s the carry yields 0:00, which
        // takes the else branch and schedules one more tick.
        if(minuteL < 0){
            minuteL = 0;
            secondL = 0;
            payable = false;
            if (mTvCountDown != null) {
                mTvCountDown.setText("00:00:00");
            }
        }else{
            if (secondL < 0){
                secondL = 0;
            }
            // At diff 1799 s the remaining time is 00:00:01. This branch shows it, then one second
            // later blocks payment and shows zero without rescheduling, which ends the loop.
            if(minuteL == 0 && secondL == 1){  // 1s倒计时结束后，就要标记为超时
                if (mTvCountDown != null) {
                    mTvCountDown.setText("00:00:01");
                }
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        payable = false;
                        if (mTvCountDown != null) {
                            mTvCountDown.setText("00:00:00");
                        }
                    }
                }, 1000);
            }else{
                // Pads to two digits; for example, minuteL 5 and secondL 7 become 00:05:07.
                countDownText = "00:" + (minuteL < 10 ? ("0" + minuteL) : minuteL)
                        + ":" + (secondL < 10 ? ("0" + secondL) : secondL);
                if (mTvCountDown != null) {
                    mTvCountDown.setText(countDownText);
                }
                // 倒计时
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        updateCountDown();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Must run after ButterKnife.bind, because it writes to mTvTotalPrice and the icons.
     */
    private void initData(){
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        Intent intent = getIntent();
        // A missing price extra reads as 0. The double is concatenated as is, so 30 shows as
        // "30.0元".
        orderPrice = intent.getDoubleExtra("order_price", 0);
        orderNum = intent.getStringExtra("order_num");
        orderTime = intent.getStringExtra("order_time");
        mTvTotalPrice.setText(orderPrice + "元");
        // 倒计时
        updateCountDown();

        // 默认使用微信支付
        mIconWeChatPay.setSelected(true);
    }

    /**
     * The two icons' selected states hold the payment choice; the pay branch reads them to pick
     * the channel.
     */
    @OnClick({R.id.ll_ali_pay, R.id.ll_wechat_pay, R.id.tv_pay_sure, R.id.cl_pay_activity})
    void clicked(View view){
        switch (view.getId()){
            case R.id.cl_pay_activity:
                finish();
                break;
            case R.id.ll_ali_pay:
                mIconWeChatPay.setSelected(false);
                mIconAliPay.setSelected(true);
                break;
            case R.id.ll_wechat_pay:
                mIconWeChatPay.setSelected(true);
                mIconAliPay.setSelected(false);
                break;
            case R.id.tv_pay_sure:
                // Checks run in order: an expired order gets a toast, an empty or null order
                // number returns silently, and only then is a request sent.
                if (!payable) {  // 已过期
                    Toast.makeText(this, "已超时，不能支付啦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(orderNum)){
                    return;
                }
                // 微信支付
                if (mIconWeChatPay.isSelected()){
                    requestWeChatPay();  // 获取微信支付所需参数，并拉起微信支付
                }else if (mIconAliPay.isSelected()){  // 支付宝支付
                    requestAliPay();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks, so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts the order number with channel ali_app_pay, sending the stored user's openId in the
     * token header. On code 1 the data string goes to startAliPay.
     */
    private void requestAliPay() {
        //1.创建OkHttpClient对象
        String requestDataString = "{\n" +
                "     \"orderNum\": " + orderNum + ",\n" +
                "    \"payChannel\": \"ali_app_pay\"\n" +
                "}";
        OkHttpClient okHttpClient = new OkHttpClient();
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestDataString);
        Request request = new Request.Builder()
                .url("https://api.example/soundtrack/api/pay/payment/app/ali")
                .post(requestBody)
                .addHeader("token", UserInfo.getUserInfoBean(PayActivity.this).getOpenId())
                .build();
        // Callbacks run on an OkHttp thread. Failures and non-1 codes are only logged, so the user
        // sees no message.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OKHTTP","onFailure: "+e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Log.e("OKHTTP",responseData);
                //拿到响应里的数据responseData,利用Gson或JsonObject将数据解析出来并展示出来
                //下载之类的大文件可以利用response.body().byteStream()的到输入流,来保存到本地
                // 在这里进行json数据解析
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // code is the server's field in the body, while the logged value is the HTTP
                    // status.
                    if (code != 1) {
                        Log.e("OKHTTP","HTTP状态异常" + response.code());
                        return;
                    }
                    try {
                        // getString throws if data is absent; the inner catch logs that and
                        // anything thrown while starting payment.
                        String data = jsonObject.getString("data");
                        // 调起支付
                        startAliPay(data);
                    } catch (Exception e){
                        Log.e("OKHTTP","数据转换出现错误" + e);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG", "onResponse: " + e);
                }
            }
        });
    }

    /**
     * Same request as requestAliPay, but with channel wx_app_pay. Here data must be a JSON object,
     * which Gson turns into WxPayInfo.
     */
    private void requestWeChatPay() {
        //1.创建OkHttpClient对象
        String requestDataString = "{\n" +
                "     \"orderNum\": " + orderNum + ",\n" +
                "    \"payChannel\": \"wx_app_pay\"\n" +
                "}";
        OkHttpClient okHttpClient = new OkHttpClient();
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestDataString);
        Request request = new Request.Builder()
                .url("https://api.example/soundtrack/api/pay/payment/app/wx")
                .post(requestBody)
                .addHeader("token", UserInfo.getUserInfoBean(PayActivity.this).getOpenId())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OKHTTP","onFailure: "+e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Log.e("OKHTTP",responseData);
                //拿到响应里的数据responseData,利用Gson或JsonObject将数据解析出来并展示出来
                //下载之类的大文件可以利用response.body().byteStream()的到输入流,来保存到本地

                // 在这里进行json数据解析
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code != 1) {
                        Log.e("OKHTTP","HTTP状态异常" + response.code());
                        return;
                    }
                    try {
                        // 非树形结构的json格式数据，需要手动定义导入的实体类
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        //直接使用gson将包含key:{...}完整的
                        final String weChatPayStr = dataObject.toString();
                        // 调起支付
                        WxPayInfo wxPayInfo = new Gson().fromJson(weChatPayStr, WxPayInfo.class);
                        // Runs on the OkHttp thread; launchWeChatPay touches no views, only wxApi.
                        launchWeChatPay(wxPayInfo);
                    } catch (Exception e){
                        Log.e("OKHTTP","数据转换出现错误" + e);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG", "onResponse: " + e);
                }
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on its own thread. The result map
     * reaches the main thread through aliPayHandler.
     */
    public void startAliPay(final String orderInfo){
        //RPC 方式 sdk异步开启支付流程
        //开启一个新线程 执行支付任务
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // payV2 blocks this thread until the Alipay flow finishes, then returns its result
                // as a map.
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Log.e("aliPay", result.toString());
                //发送一个支付 Message 交给 主线程 处理更新ui
                Message msg = new Message();
                // what 1 is the only case aliPayHandler handles.
                msg.what = 1;
                msg.obj = result;
                aliPayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        //开启线程
        payThread.start();
    }

    /**
     * Returns on null; otherwise copies the server's fields into a PayReq and sends it through the
     * API registered in initData.
     */
    public void launchWeChatPay(final WxPayInfo wxPayInfo) {
        if (wxPayInfo == null){
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = wxPayInfo.getAppid();
        payReq.partnerId = wxPayInfo.getPartnerid();
        payReq.prepayId = wxPayInfo.getPrepayid();
        payReq.packageValue = wxPayInfo.getSignType();
        payReq.nonceStr = wxPayInfo.getNoncestr();
        // PayReq takes the timestamp as text, so it is converted to a String first.
        payReq.timeStamp = String.valueOf(wxPayInfo.getTimestamp());
        payReq.sign = wxPayInfo.getSign();
        wxApi.sendReq(payReq);
    }

}
