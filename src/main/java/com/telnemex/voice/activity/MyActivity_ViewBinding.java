/*
 * Connects MyActivity's layout to its fields and its click handler. The constructor finds each
 * view by id, stores those that MyActivity declares as fields, and gives eight clickable views a
 * listener that forwards to MyActivity.clicked. unbind later reverses this by emptying those
 * fields and removing every listener it installed. ButterKnife.bind creates it from the activity's
 * content view.
 */
package com.telnemex.voice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnemex.voice.R;

public class MyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyActivity target;

  /**
   * Kept only so unbind can remove each view's listener; views with no field in MyActivity are
   * reachable only through these.
   */
  private View memberRlView;

  private View signoutView;

  private View aboutUsView;

  private View helpView;

  private View contactUsView;

  private View inviteView;

  private View llInviteView;

  private View backView;

  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error. member_rl is both a field and a click target, so
    // it is looked up once, cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.member_rl, "field 'member_rl' and method 'clicked'");
    target.member_rl = Utils.castView(view, R.id.member_rl, "field 'member_rl'", RelativeLayout.class);
    memberRlView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then passes the view to clicked, which
    // dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.exptime = Utils.findRequiredViewAsType(source, R.id.exptime, "field 'exptime'", TextView.class);
    target.overdue = Utils.findRequiredViewAsType(source, R.id.overdue, "field 'overdue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signout, "field 'signout' and method 'clicked'");
    target.signout = Utils.castView(view, R.id.signout, "field 'signout'", Button.class);
    signoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // back, help, rl_about_us, rl_contact_us, ll_invite and invite have no field in MyActivity.
    // Only their listener is set, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'clicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'clicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'clicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact_us, "method 'clicked'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'clicked'");
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "method 'clicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyActivity target = this.target;
    // A second unbind fails here, before it reaches listeners already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_rl = null;
    target.phone = null;
    target.exptime = null;
    target.overdue = null;
    target.signout = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    memberRlView.setOnClickListener(null);
    memberRlView = null;
    signoutView.setOnClickListener(null);
    signoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
