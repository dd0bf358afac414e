/*
 * Signs a user in by phone number. login() checks the number locally and posts it as a form field
 * with OkHttp. On a reply whose msg is success, it turns the data object into a UserInfo, stores
 * it, opens MainActivity and finishes. OkHttp callbacks run off the main thread, so every toast
 * and screen change is posted back through runOnUiThread.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telnemex.voice.R;
import com.telnemex.voice.model.UserInfo;
import com.telnemex.voice.utils.PhoneUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面，使用手机号登录
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Bound in onCreate before the button listener is set, so login() always finds it assigned.
     */
    private EditText phoneEdit;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 手机号登录，成功后保存用户并进入首页
     */
    private void login() {
        String phone = phoneEdit.getText().toString();
        // A rejected number never reaches the network; the toast is its only feedback.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Request request = new Request.Builder()
                .url("https://www.vendor.example/app/api/login")
                .post(new FormBody.Builder().add("phone", phone).build())
                .build();
        // enqueue returns at once; the outcome arrives later on an OkHttp worker thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers only the case where no reply arrived. A reply carrying an error msg goes
                // through onResponse instead.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "未连接到服务器，请检查网络环境", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject json = new JSONObject(str);
                    String msg = json.getString("msg");
                    // Success is signalled by the msg text, not by the HTTP status. Any other msg,
                    // such as a refusal reason, is shown to the user verbatim.
                    if (msg.equals("success")) {
                        String userInfoStr = json.getJSONObject("data").toString();
                        // Gson maps the data fields onto UserInfo by field name. The user is
                        // stored before the hop to the main thread, so MainActivity can already
                        // read it when it starts.
                        UserInfo.setUserInfoBean(LoginActivity.this, new Gson().fromJson(userInfoStr, UserInfo.class));
                        runOnUiThread(() -> {
                            MainActivity.start(LoginActivity.this);
                            // Finishing takes login off the back stack, so pressing back on the
                            // home screen does not return here.
                            finish();
                        });
                    } else {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing msg or data key, ends here with only a log
                    // line; no toast is shown and the screen stays as it was.
                    Log.e("Login", "onResponse: " + e);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = findViewById(R.id.login_phone);
        findViewById(R.id.login_button).setOnClickListener(view -> login());
    }
}
