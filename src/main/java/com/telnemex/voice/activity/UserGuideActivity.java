/*
 * Shows the user guide layout and closes when its close button is tapped. ButterKnife.bind in
 * onCreate attaches that click handler.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telnemex.voice.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class UserGuideActivity extends AppCompatActivity {

  public static void start(Context context) {

    Intent intent = new Intent(context, UserGuideActivity.class);
    // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
    context.startActivity(intent);
  }

  @OnClick(R.id.guide_button_close)
  void clicked(View view) {

    // The switch has a single case, so a click from any other view does nothing.
    switch (view.getId()) {

      case R.id.guide_button_close : {

        this.finish();
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_guide);
    ButterKnife.bind(this);
  }

}
