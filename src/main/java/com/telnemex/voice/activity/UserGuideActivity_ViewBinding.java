/*
 * Connects UserGuideActivity's close button to its clicked method for ButterKnife, and removes
 * that link again in unbind. The button is kept in a field only so that its listener can be
 * cleared.
 */
package com.telnemex.voice.activity;

import android.view.View;

import com.telnemex.voice.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserGuideActivity_ViewBinding implements Unbinder {

  private UserGuideActivity target;

  private View viewClose;

  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {

    this.target = target;

    View view;

    // Fails with the quoted description if guide_button_close is missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.guide_button_close, "method 'clicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });

  }

  @Override
  public void unbind() {

    UserGuideActivity target = this.target;

    // Because target is cleared right after this check, a second unbind call throws here.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;

  }

}
