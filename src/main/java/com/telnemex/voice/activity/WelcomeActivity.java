/*
 * Acts as a launch gate. If a login was saved, onCreate asks the server whether the stored openId
 * is still valid, then routes to the main or the login screen; otherwise it just closes. The reply
 * arrives on an OkHttp worker thread, so the failure paths post their toasts and screen changes
 * back with runOnUiThread. A valid reply also replaces the saved UserInfo with the server's copy.
 */
package com.telnemex.voice.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class WelcomeActivity extends AppCompatActivity {

  private UserInfo userInfo;

  /**
   * 向服务器校验用户登录状态
   */
  private void verifyLogin() {

    userInfo = UserInfo.getUserInfoBean(this);

    String openId = userInfo.getOpenId();
    String url = "https://www.vendor.example/app/api/openid?openId=" + openId;

    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
        .url(url)
        .method("GET", null)
        .build();

    client.newCall(request).enqueue(new Callback() {

      @Override
      public void onFailure(Call call, IOException e) {

        // A network failure, such as no connection or a timeout, also sends the user to login
        // rather than leaving them here.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(getApplicationContext(), "未连接到服务器，请检查网络环境", Toast.LENGTH_SHORT).show();
            LoginActivity.start(WelcomeActivity.this);
            finish();
          }
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {

        String jsonData = response.body().string();
        Log.e("response", jsonData);

        try {
          JSONObject jsonObject = new JSONObject(jsonData);
          String msg = jsonObject.getString("msg");
          // Only the exact text "success" counts as a valid login; any other msg value sends the
          // user back to login.
          if (msg.equals("success")) {
            JSONObject data = jsonObject.getJSONObject("data");
            String dataString = data.toString();
            Gson gson = new Gson();
            // Gson maps the data object onto UserInfo fields by name, and the result overwrites
            // the stored info before MainActivity opens.
            UserInfo responseBean = gson.fromJson(dataString, UserInfo.class);
            UserInfo.setUserInfoBean(WelcomeActivity.this, responseBean);

            Log.e("Welcome", "login success");
            MainActivity.start(WelcomeActivity.this);
          }
          else {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                Toast.makeText(getApplicationContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                LoginActivity.start(WelcomeActivity.this);
                finish();
              }
            });
          }

        } catch (JSONException e) {

          // A reply that is not JSON, or lacks msg or data, lands here and also leads to the login
          // screen.
          e.printStackTrace();
          Log.e("Welcome", "onResponse: " + e);
          LoginActivity.start(WelcomeActivity.this);

        }
        // Runs after the try on every path that does not throw, so this screen closes whichever
        // screen was opened.
        finish();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);

    if (UserInfo.getUserInfoState(this)) {
      verifyLogin();
    }
    else {
      finish();
    }
  }

}
