/*
 * Wires PayResultActivity's views for ButterKnife. The constructor fills the two layout fields and
 * attaches listeners to three buttons that all forward to clicked(). unbind() undoes each step.
 * The three View fields keep the buttons so that their listeners can be removed later.
 */
package com.telnemex.voice.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.telnemex.voice.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayResultActivity_ViewBinding implements Unbinder {

  private PayResultActivity target;

  private View viewMember;
  private View viewMain;
  private View viewFail;

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {

    this.target = target;

    View view;

    // Each findRequired call fails with the quoted description if its id is absent from source, so
    // every id must exist in activity_pay_result.
    target.mLayoutSuccess = Utils.findRequiredViewAsType(source, R.id.result_layout_success, "field 'mLayoutSuccess'", LinearLayout.class);
    target.mLayoutFail = Utils.findRequiredViewAsType(source, R.id.result_layout_fail, "field 'mLayoutFail'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.result_button_member, "method 'clicked'");
    viewMember = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not run clicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.result_button_main, "method 'clicked'");
    viewMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.result_button_fail, "method 'clicked'");
    viewFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });

  }

  @Override
  public void unbind() {

    PayResultActivity target = this.target;

    // Because target is cleared right after this check, unbind works once and a second call throws
    // here.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    target.mLayoutSuccess = null;
    target.mLayoutFail = null;

    viewMember.setOnClickListener(null);
    viewMember = null;

    viewMain.setOnClickListener(null);
    viewMain = null;

    viewFail.setOnClickListener(null);
    viewFail = null;

  }

}
