/*
 * Shows the outcome of a purchase. start() passes a state extra. onCreate binds the views through
 * ButterKnife and then shows either the success or the failure layout. The buttons on those
 * layouts lead to the member screen, to a fresh main screen, or simply close this one. Binding
 * must run before showResultState, because that method uses the bound layout fields.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telnemex.voice.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PayResultActivity extends AppCompatActivity {

  // 购买成功界面
  @BindView(R.id.result_layout_success)       LinearLayout mLayoutSuccess;
  // 购买失败界面
  @BindView(R.id.result_layout_fail)          LinearLayout mLayoutFail;

  /**
   * @param state 0: success; 1: fail
   */
  public static void start(Context context, int state) {
    Intent intent = new Intent(context, PayResultActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets callers pass any Context, not only an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("state", state);
    context.startActivity(intent);
  }

  /**
   * 显示购买结果页面
   */
  private void showResultState() {

    // A missing extra defaults to 0, so the success layout is shown. A value other than 0 or 1
    // matches neither branch, and both layouts stay as the XML declares them.
    int state = getIntent().getIntExtra("state", 0);

    if (state == 0) {

      mLayoutSuccess.setVisibility(View.VISIBLE);
      mLayoutFail.setVisibility(View.GONE);
    }
    else if (state == 1) {

      mLayoutFail.setVisibility(View.VISIBLE);
      mLayoutSuccess.setVisibility(View.GONE);
    }
  }

  @OnClick({
    R.id.result_button_member,
    R.id.result_button_main,
    R.id.result_button_fail
  })
  void clicked(View view) {

    switch (view.getId()) {

      case R.id.result_button_member : {

        // This screen is finished after MemberActivity starts, so back from the member screen does
        // not return here.
        MemberActivity.start(this);
        this.finish();
        break;
      }
      case R.id.result_button_main : {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before MainActivity starts,
        // so this screen leaves the back stack without a finish call.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      }
      case R.id.result_button_fail : {

        this.finish();
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_result);
    ButterKnife.bind(this);

    showResultState();
  }

}
