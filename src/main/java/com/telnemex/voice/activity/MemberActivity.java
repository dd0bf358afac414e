/*
 * Shows four membership plans from the goods-list endpoint, lets the user pick one, and posts an
 * order for the chosen plan before handing off to the payment screen. onCreate binds the views
 * through ButterKnife and then calls loadGoods. The OkHttp callback of loadGoods runs on a worker
 * thread and pushes the parsed plan fields into the bound views through runOnUiThread. Tapping a
 * plan row sets selectedGoodsId and moves the enabled-state and colour highlight, and
 * highlightGoodsList is what makes the buy button tappable again. createOrder sends
 * selectedGoodsId, and on a success code it starts PayActivity with the returned order number,
 * price and time, then finishes this screen.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnemex.voice.R;
import com.telnemex.voice.model.UserInfo;
import com.telnemex.voice.utils.MarkerView;
import com.telnemex.voice.utils.PriceFormatter;
import com.telnemex.voice.utils.PriceParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends AppCompatActivity {

    /**
     * 被选中的套餐值
     */
    private int selectedGoodsId = 0;

    /**
     * Launches this screen with no extras, so everything it shows comes from loadGoods.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MemberActivity.class);
        context.startActivity(intent);
    }
    /**
     * 创建订单
     */
    private void createOrder(){
        // The body is built by string concatenation; selectedGoodsId is an int and goes in
        // unquoted, so tapping row 3 yields "goodsId": 3, with num fixed at 1 and payType at 1.
        String json = "{\n" +
                "  \"payType\": 1,\n" +
                "  \"remark\": \"test\",\n" +
                "  \"orderItemVos\": [\n" +
                "  {\n" +
                "    \"goodsId\": " + selectedGoodsId + ",\n" +
                "    \"num\": 1\n" +
                "  }\n" +
                "  ]\n" +
                "}";
        OkHttpClient client = new OkHttpClient();

        //请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The token header carries the openId of the user stored in UserInfo, and appType is fixed
        // at 1; loadGoods sends neither header, so only the order call depends on a stored user.
        Request request = new Request.Builder()
                .url("https://www.vendor.example/soundtrack/api/order/createOrder")
                .post(requestBody)
                .addHeader("token", UserInfo.getUserInfoBean(this).getOpenId())
                .addHeader("appType", "1")
                .build();
        //发送请求 获取服务端返回请求
        client.newCall(request).enqueue(new Callback() {
            // Network failures are only logged, and nothing is shown to the user.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OKHTTP", "onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // enqueue delivers this callback on an OkHttp worker thread, so reading the body
                // happens off the main thread; body().string() can be consumed only once, which is
                // why it is kept in responseData.
                final String responseData = response.body().string();
                Log.e("OKHTTP", responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // A code of 1 in the server's JSON envelope means success; any other code
                    // falls to the else branch, which logs the HTTP status rather than msg.
                    if (code == 1) {
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String orderNum = data.getString("orderNum");
                            double orderPrice = data.getDouble("orderPrice");
                            String orderTime = data.getString("orderTime");
                            // The order number, price and time passed to PayActivity come straight
                            // from the data object, and finish removes this screen so that going
                            // back does not return to plan selection.
                            PayActivity.start(MemberActivity.this, orderNum, orderPrice, orderTime);
                            finish();
                        } catch (Exception e) {
                            Log.e("MemberActivity", "数据转换出现错误" + e);
                        }
                    } else {
                        Log.e("OKHTTP", "HTTP状态异常" + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG", "onResponse: " + e);
                }
            }
        });
    }
    /**
     * Disabled when tapped and enabled again by highlightGoodsList whenever a plan row is chosen.
     */
    @BindView(R.id.buy)
    Button buy;
    /**
     * 获取商品列表和价格
     */
    private void loadGoods() {
        OkHttpClient client = new OkHttpClient();

        // Fetches the type=1 goods list with no headers; the response is expected to hold a data
        // array whose first four entries fill the four plan rows in order.
        Request request = new Request.Builder()
                .url("https://www.vendor.example/soundtrack/api/goods/list?type=1")
                .method("GET", null)
                .build();
        //发送请求 获取服务返回请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OKHTTP", "onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                Log.e("OKHTTP", responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        try {
                            JSONArray goodsArray = jsonObject.getJSONArray("data");
                            // Views may only be changed on the main thread, so the parsed array is
                            // handed to runOnUiThread; goodsArray is effectively final, which lets
                            // the Runnable capture it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //更新会员项目UI
                                        goods_name1.setText(goodsArray.getJSONObject(0).getString("goodsName"));
                                        // PriceParser.getPrice turns the salePrice string into a
                                        // number, and PriceFormatter renders that number into the
                                        // view with the three size arguments 24, 34 and 24.
                                        PriceFormatter.setPriceText(goods_salePrice1, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(0).getString("salePrice"))),24,34,24);
                                        goods_dailyPrice1.setText("¥" + goodsArray.getJSONObject(0).getString("everyDayPrice") + "/天");
                                        PriceFormatter.setStrikethroughPrice(goods_originalPrice1, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(0).getString("originalPrice"))), "");
                                        marker1.setmText("含赠" + goodsArray.getJSONObject(0).getString("giveTime") + "天");
                                        // provincePrice is read with getLong, so a fractional
                                        // saving is truncated; a value of 12.9 is shown as 立省12元.
                                        goods_cheap1.setText("立省" + goodsArray.getJSONObject(0).getLong("provincePrice") + "元");
                                        // Redraws the marker so the text just set through setmText
                                        // is shown.
                                        marker1.invalidate();

                                        // Rows 2 to 4 repeat the row-1 mapping with indexes 1, 2
                                        // and 3. An array with fewer than four entries throws
                                        // JSONException at the first missing index, which the
                                        // catch below logs, so the rows filled before that index
                                        // keep their new text and the later rows are left as they
                                        // were.
                                        goods_name2.setText(goodsArray.getJSONObject(1).getString("goodsName"));
                                        PriceFormatter.setPriceText(goods_salePrice2, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(1).getString("salePrice"))),24,34,24);
                                        goods_dailyPrice2.setText("¥" + goodsArray.getJSONObject(1).getString("everyDayPrice") + "/天");
                                        PriceFormatter.setStrikethroughPrice(goods_originalPrice2, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(1).getString("originalPrice"))), "");
                                        marker2.setmText("含赠" + goodsArray.getJSONObject(1).getString("giveTime") + "天");
                                        goods_cheap2.setText("立省" + goodsArray.getJSONObject(1).getLong("provincePrice") + "元");
                                        marker2.invalidate();

                                        goods_name3.setText(goodsArray.getJSONObject(2).getString("goodsName"));
                                        PriceFormatter.setPriceText(goods_salePrice3, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(2).getString("salePrice"))),24,34,24);
                                        goods_dailyPrice3.setText("¥" + goodsArray.getJSONObject(2).getString("everyDayPrice") + "/天");
                                        PriceFormatter.setStrikethroughPrice(goods_originalPrice3, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(2).getString("originalPrice"))), "");
                                        marker3.setmText("含赠" + goodsArray.getJSONObject(2).getString("giveTime") + "天");
                                        goods_cheap3.setText("立省" + goodsArray.getJSONObject(2).getLong("provincePrice") + "元");
                                        marker3.invalidate();

                                        goods_name4.setText(goodsArray.getJSONObject(3).getString("goodsName"));
                                        PriceFormatter.setPriceText(goods_salePrice4, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(3).getString("salePrice"))),24,34,24);
                                        goods_dailyPrice4.setText("¥" + goodsArray.getJSONObject(3).getString("everyDayPrice") + "/天");
                                        PriceFormatter.setStrikethroughPrice(goods_originalPrice4, Double.valueOf(PriceParser.getPrice(goodsArray.getJSONObject(3).getString("originalPrice"))), "");
                                        marker4.setmText("含赠" + goodsArray.getJSONObject(3).getString("giveTime") + "天");
                                        goods_cheap4.setText("立省" + goodsArray.getJSONObject(3).getLong("provincePrice") + "元");
                                        marker4.invalidate();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("OKHTTP", "解析数据出现错误" + e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Catches getJSONArray failing when data is absent or is not an array.
                            Log.e("OKHTTP", "数据转换出现错误" + e);
                        }
                    } else {
                        Log.e("OKHTTP", "HTTP状态异常" + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG", "onResponse: " + e);
                }
            }
        });
    }
    /**
     * These are the four plan rows; the chosen row is marked by being disabled, which
     * highlightGoodsList sets.
     */
    @BindView(R.id.goods_list1)
    LinearLayout goods_list1;
    @BindView(R.id.goods_list2)
    LinearLayout goods_list2;
    @BindView(R.id.goods_list3)
    LinearLayout goods_list3;
    @BindView(R.id.goods_list4)
    LinearLayout goods_list4;

    @BindView(R.id.goods_dailyPrice1)
    TextView goods_dailyPrice1;
    @BindView(R.id.goods_dailyPrice2)
    TextView goods_dailyPrice2;
    @BindView(R.id.goods_dailyPrice3)
    TextView goods_dailyPrice3;
    @BindView(R.id.goods_dailyPrice4)
    TextView goods_dailyPrice4;

    @BindView(R.id.goods_name1)
    TextView goods_name1;
    @BindView(R.id.goods_name2)
    TextView goods_name2;
    @BindView(R.id.goods_name3)
    TextView goods_name3;
    @BindView(R.id.goods_name4)
    TextView goods_name4;

    @BindView(R.id.goods_originalPrice1)
    TextView goods_originalPrice1;
    @BindView(R.id.goods_originalPrice2)
    TextView goods_originalPrice2;
    @BindView(R.id.goods_originalPrice3)
    TextView goods_originalPrice3;
    @BindView(R.id.goods_originalPrice4)
    TextView goods_originalPrice4;

    @BindView(R.id.goods_salePrice1)
    TextView goods_salePrice1;
    @BindView(R.id.goods_salePrice2)
    TextView goods_salePrice2;
    @BindView(R.id.goods_salePrice3)
    TextView goods_salePrice3;
    @BindView(R.id.goods_salePrice4)
    TextView goods_salePrice4;

    @BindView(R.id.goods_cheap1)
    TextView goods_cheap1;
    @BindView(R.id.goods_cheap2)
    TextView goods_cheap2;
    @BindView(R.id.goods_cheap3)
    TextView goods_cheap3;
    @BindView(R.id.goods_cheap4)
    TextView goods_cheap4;

    /**
     * Each marker shows the "含赠N天" bonus-days text for its row and needs invalidate after
     * setmText.
     */
    @BindView(R.id.marker1)
    MarkerView marker1;
    @BindView(R.id.marker2)
    MarkerView marker2;
    @BindView(R.id.marker3)
    MarkerView marker3;
    @BindView(R.id.marker4)
    MarkerView marker4;

    /**
     * 点击事件监听
     */
    @OnClick({R.id.back, R.id.goods_list1, R.id.goods_list2, R.id.goods_list3, R.id.goods_list4, R.id.buy})
    void clicked(View view) {
        // Each row case sets selectedGoodsId to the row's position, 1 to 4, rather than to an id
        // read from the goods list, then updates both the row highlight and the price highlight.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.goods_list1:
                selectedGoodsId = 1;
                highlightGoodsList(goods_list1);
                highlightPrice(goods_salePrice1);
                break;
            case R.id.goods_list2:
                selectedGoodsId = 2;
                highlightGoodsList(goods_list2);
                highlightPrice(goods_salePrice2);
                break;
            case R.id.goods_list3:
                selectedGoodsId = 3;
                highlightGoodsList(goods_list3);
                highlightPrice(goods_salePrice3);
                break;
            case R.id.goods_list4:
                selectedGoodsId = 4;
                highlightGoodsList(goods_list4);
                highlightPrice(goods_salePrice4);
                break;
            //购买商品
            case R.id.buy:
                // Disabling buy before createOrder stops a second tap from posting another order
                // while the request is in flight.
                buy.setEnabled(false);
                createOrder();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // bind must come after setContentView so the views exist, and before loadGoods because its
        // callback writes to the bound fields.
        ButterKnife.bind(this);
        //获取商品价格
        loadGoods();
    }

    /**
     * 高亮选择的商品
     */
    private void highlightGoodsList(LinearLayout selectedItem) {
        // All four rows and buy are enabled first and then only the chosen row is disabled, so
        // exactly one row carries the selected state; choosing a row is also what makes buy
        // tappable again.
        goods_list1.setEnabled(true);
        goods_list2.setEnabled(true);
        goods_list3.setEnabled(true);
        goods_list4.setEnabled(true);
        buy.setEnabled(true);
        selectedItem.setEnabled(false);
    }

    /**
     * 高亮选择商品的价格
     */
    private void highlightPrice(TextView selectedPrice) {
        // Every sale price is reset to #222222 before the chosen one is coloured #1599E3, so only
        // one price stands out at a time.
        goods_salePrice1.setTextColor(Color.parseColor("#222222"));
        goods_salePrice2.setTextColor(Color.parseColor("#222222"));
        goods_salePrice3.setTextColor(Color.parseColor("#222222"));
        goods_salePrice4.setTextColor(Color.parseColor("#222222"));
        selectedPrice.setTextColor(Color.parseColor("#1599E3"));
    }
}
