/*
 * Shows the signed-in user's phone number and membership expiry, and sends its buttons to the
 * member, help, about, contact, invite and login screens. onCreate binds the views and fills them
 * from the locally stored UserInfo, which also sets the userInfo field whose openId onResume
 * needs. Each onResume sends that openId to the server. A reply whose msg is not "success" sends
 * the user back to login, while a successful reply replaces, stores and redisplays the user
 * record. Network callbacks run off the main thread and post every view change through
 * runOnUiThread.
 */
package com.telnemex.voice.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telnemex.voice.R;
import com.telnemex.voice.model.UserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我页面，个人信息相关操作
 */
public class MyActivity extends AppCompatActivity {

    @BindView(R.id.member_rl) RelativeLayout member_rl;

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null until then, so no method may
     * touch them earlier.
     */
    @BindView(R.id.phone) TextView phone;
    @BindView(R.id.exptime) TextView exptime;
    @BindView(R.id.overdue) TextView overdue;
    @BindView(R.id.signout) Button signout;

    private UserInfo userInfo;

    /**
     * One handler for all eight ids; ll_invite and invite share one case and both open the invite
     * screen.
     */
    @OnClick({R.id.member_rl,  R.id.signout, R.id.back, R.id.help, R.id.rl_about_us, R.id.rl_contact_us, R.id.ll_invite, R.id.invite})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.back :
                this.finish();
                break;
            case R.id.member_rl:  //成为vip
                MemberActivity.start(this);
                break;
            case R.id.help:
                HelpActivity.start(this);
                break;
            case R.id.rl_about_us:
                AboutUsActivity.start(this);
                break;
            case R.id.signout:
                // 退出登录
                showLogoutDialog();
                break;
            case R.id.rl_contact_us:
                CustomerActivity.start(this);
                break;
            case R.id.ll_invite:
            case R.id.invite:
                InviteActivity.start(this);
                break;
        }
    }

    /**
     * Asks for confirmation first; only the positive button clears the stored user.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您确定要退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cleared first, so the stored user is gone by the time LoginActivity starts.
                UserInfo.clearUser(MyActivity.this);
                Intent intent = new Intent(MyActivity.this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the current task, this page
                // included, so Back from the login screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * userInfo is assigned before any check, so it is set even when the expiry text is malformed,
     * and onResume can rely on it.
     */
    private void showUserInfo() {
        // 初始化信息窗口
        userInfo = UserInfo.getUserInfoBean(MyActivity.this);
        phone.setText(userInfo.getPhone());

        // Expects exactly two space-separated parts, a date part and a time part, and shows only
        // split[0]. Any other count shows the toast and leaves exptime and overdue as the layout
        // defines them.
        String[] split = userInfo.getExpTime().split(" ");
        if(split.length != 2){
            Toast.makeText(this, "数据初始化出错", Toast.LENGTH_SHORT).show();
            return;
        }
        // available true
        if(userInfo.getAvailable() == 1){
            exptime.setText("有效期 " + split[0]);
            overdue.setVisibility(View.GONE);
        }else{
            exptime.setText("有效期 " + split[0]);
            exptime.setTextColor(0xfff10000);
            overdue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);
        // Binding must come before showUserInfo, which writes to the bound views.
        ButterKnife.bind(this);

        // Besides filling the views, this sets userInfo, which onResume reads right after
        // onCreate.
        showUserInfo();

    }

    /**
     * The request is asynchronous, so this returns at once and the page shows cached data until
     * the reply arrives. Each resume, including a return from a screen opened here, sends a fresh
     * check.
     */
    @Override
    public void onResume() {
        //通知服务器校验本地信息
        String openId = userInfo.getOpenId();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.example/soundtrack/api/openid" + "?" + "openId=" + openId)
                .method("GET", null)
                .build();
        // enqueue runs both callbacks on an OkHttp worker thread, so every UI change below is
        // posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 注意，该回调在单独线程内，不能在它内部修改UI。
                // 因此转到主线程中Toast，因为Toast也是UI处理
                MyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 这里面的代码在主线程执行。
                        Toast.makeText(getApplicationContext(), "未连接到服务器，请检查网络环境", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read exactly once here and parsed from this
                // copy.
                String responseData = response.body().string();
                // 注意，该回调在单独线程内，不能在它内部修改UI。
                // 响应中含有用户凭证，只记录状态码
                Log.e("response", "code: " + response.code());
                // 在这里进行json数据解析
                try {
                    final JSONObject jsonObject = new JSONObject(responseData);
                    String msg = jsonObject.getString("msg");
                    // Any msg other than exactly "success" is treated as an expired login. A reply
                    // without msg throws JSONException and is only logged.
                    if (!msg.equals("success")) {
                        // 注意，该回调在单独线程内，不能在它内部修改UI。
                        // 因此转到主线程中Toast和界面跳转，因为UI处理
                        MyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 这里面的代码在主线程执行。
                                Toast.makeText(getApplicationContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                                // Finishing after starting login removes this page, so Back from
                                // login does not return to stale data.
                                LoginActivity.start(MyActivity.this);
                                MyActivity.this.finish();
                            }
                        });
                    } else {   // success 更新信息
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        final String userInfoStr = dataObject.toString();
                        // The server's data object replaces the field and is saved before the UI
                        // runnable reads it, so the runnable shows the new values.
                        userInfo = new Gson().fromJson(userInfoStr, UserInfo.class);
                        UserInfo.setUserInfoBean(MyActivity.this, userInfo);

                        MyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 初始化信息窗口
                                phone.setText(userInfo.getPhone());

                                // Same parsing and branches as showUserInfo, except that the valid
                                // case also sets the colour to 0xFF00A2FF. This undoes a colour
                                // that an earlier invalid state may have left.
                                String[] split = userInfo.getExpTime().split(" ");
                                if(split.length != 2){
                                    Toast.makeText(MyActivity.this, "数据初始化出错", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // available true
                                if(userInfo.getAvailable() == 1){
                                    exptime.setText("有效期 " + split[0]);
                                    exptime.setTextColor(0xFF00A2FF);
                                    overdue.setVisibility(View.GONE);
                                }else{
                                    exptime.setText("有效期 " + split[0]);
                                    exptime.setTextColor(0xfff10000);
                                    overdue.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed body is logged only; the page keeps the data it already shows.
                    e.printStackTrace();
                    Log.e("Welcome", "onResponse: " + e);
                }
            }
        });

        super.onResume();
    }

    /**
     * Needs no extras, since the page reads the user from local storage.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyActivity.class);
        context.startActivity(starter);
    }
}
