/*
 * Wires MainActivity's views for ButterKnife: the constructor looks up each required view in
 * source, assigns the three annotated ImageView fields, and attaches debounced click listeners to
 * the four button views, all calling target.clicked. unbind reverses this by clearing the fields
 * and listeners, and it can succeed only once.
 */
package com.telnemex.voice.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnemex.voice.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These view references are kept so that unbind can remove their listeners.
   */
  private View settingBtnView;

  private View bluetoothStateView;

  private View earphoneStateView;

  private View guideBtnView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws with the field and method names in
    // its message, so the failure shows at bind time.
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'setting_btn' and method 'clicked'");
    target.setting_btn = Utils.castView(view, R.id.setting_btn, "field 'setting_btn'", ImageView.class);
    settingBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on a route image does not
    // toggle the route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.earphone_on = Utils.findRequiredViewAsType(source, R.id.earphone_on, "field 'earphone_on'", ImageView.class);
    target.bluetooth_on = Utils.findRequiredViewAsType(source, R.id.bluetooth_on, "field 'bluetooth_on'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bluetooth_state_img, "method 'clicked'");
    bluetoothStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.earphone_state_img, "method 'clicked'");
    earphoneStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_btn, "method 'clicked'");
    guideBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is nulled before anything else is cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_btn = null;
    target.earphone_on = null;
    target.bluetooth_on = null;

    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    bluetoothStateView.setOnClickListener(null);
    bluetoothStateView = null;
    earphoneStateView.setOnClickListener(null);
    earphoneStateView = null;
    guideBtnView.setOnClickListener(null);
    guideBtnView = null;
  }
}
