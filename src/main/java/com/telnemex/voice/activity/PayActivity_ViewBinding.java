/*
 * Connects PayActivity's layout to its four view fields, and gives four clickable views a
 * debounced listener that forwards to PayActivity.clicked. unbind may run once; it empties those
 * fields and removes the listeners.
 */
package com.telnemex.voice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnemex.voice.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second call finds null here and throws.
   */
  private PayActivity target;

  private View wechatPayView;

  private View aliPayView;

  private View paySureView;

  private View payActivityView;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // define all four views.
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mIconWeChatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'mIconWeChatPay'", ImageView.class);
    target.mIconAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'mIconAliPay'", ImageView.class);
    // The four click targets have no field in PayActivity; they are held here only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "method 'clicked'");
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'clicked'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_sure, "method 'clicked'");
    paySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // cl_pay_activity forwards to the same handler, where that id finishes the activity.
    view = Utils.findRequiredView(source, R.id.cl_pay_activity, "method 'clicked'");
    payActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalPrice = null;
    target.mTvCountDown = null;
    target.mIconWeChatPay = null;
    target.mIconAliPay = null;

    // Clearing the listeners drops their references to the activity.
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    paySureView.setOnClickListener(null);
    paySureView = null;
    payActivityView.setOnClickListener(null);
    payActivityView = null;
  }
}
