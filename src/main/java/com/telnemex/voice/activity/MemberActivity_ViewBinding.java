/*
 * Connects the annotated fields of MemberActivity and its clicked method to views found under a
 * given root view. The constructor looks up each required id, casts the view to the field's
 * declared type and assigns it to the activity. For the four plan rows, the buy button and the
 * back view it also installs a DebouncingOnClickListener that forwards to clicked. Those clickable
 * views are kept in private fields so that unbind can detach their listeners; unbind nulls every
 * target field and clears those listeners, and it can run only once.
 */
package com.telnemex.voice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnemex.voice.R;
import com.telnemex.voice.utils.MarkerView;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings have already
   * been cleared.
   */
  private MemberActivity target;

  /**
   * Kept only so that unbind can remove this row's click listener.
   */
  private View goodsList1View;

  private View goodsList2View;

  private View goodsList3View;

  private View goodsList4View;

  private View buyView;

  /**
   * back has no field in the activity, so this reference is the only one held for it.
   */
  private View backView;

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, naming the field and method from this string
    // in the error; castView then checks that the view is a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.goods_list1, "field 'goods_list1' and method 'clicked'");
    target.goods_list1 = Utils.castView(view, R.id.goods_list1, "field 'goods_list1'", LinearLayout.class);
    goodsList1View = view;
    // DebouncingOnClickListener drops a click that follows another too closely before doClick
    // passes the view to clicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list2, "field 'goods_list2' and method 'clicked'");
    target.goods_list2 = Utils.castView(view, R.id.goods_list2, "field 'goods_list2'", LinearLayout.class);
    goodsList2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list3, "field 'goods_list3' and method 'clicked'");
    target.goods_list3 = Utils.castView(view, R.id.goods_list3, "field 'goods_list3'", LinearLayout.class);
    goodsList3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list4, "field 'goods_list4' and method 'clicked'");
    target.goods_list4 = Utils.castView(view, R.id.goods_list4, "field 'goods_list4'", LinearLayout.class);
    goodsList4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // Views that only display data are found and cast in one call and get no listener.
    target.goods_dailyPrice1 = Utils.findRequiredViewAsType(source, R.id.goods_dailyPrice1, "field 'goods_dailyPrice1'", TextView.class);
    target.goods_dailyPrice2 = Utils.findRequiredViewAsType(source, R.id.goods_dailyPrice2, "field 'goods_dailyPrice2'", TextView.class);
    target.goods_dailyPrice3 = Utils.findRequiredViewAsType(source, R.id.goods_dailyPrice3, "field 'goods_dailyPrice3'", TextView.class);
    target.goods_dailyPrice4 = Utils.findRequiredViewAsType(source, R.id.goods_dailyPrice4, "field 'goods_dailyPrice4'", TextView.class);
    target.goods_name1 = Utils.findRequiredViewAsType(source, R.id.goods_name1, "field 'goods_name1'", TextView.class);
    target.goods_name2 = Utils.findRequiredViewAsType(source, R.id.goods_name2, "field 'goods_name2'", TextView.class);
    target.goods_name3 = Utils.findRequiredViewAsType(source, R.id.goods_name3, "field 'goods_name3'", TextView.class);
    target.goods_name4 = Utils.findRequiredViewAsType(source, R.id.goods_name4, "field 'goods_name4'", TextView.class);
    target.goods_originalPrice1 = Utils.findRequiredViewAsType(source, R.id.goods_originalPrice1, "field 'goods_originalPrice1'", TextView.class);
    target.goods_originalPrice2 = Utils.findRequiredViewAsType(source, R.id.goods_originalPrice2, "field 'goods_originalPrice2'", TextView.class);
    target.goods_originalPrice3 = Utils.findRequiredViewAsType(source, R.id.goods_originalPrice3, "field 'goods_originalPrice3'", TextView.class);
    target.goods_originalPrice4 = Utils.findRequiredViewAsType(source, R.id.goods_originalPrice4, "field 'goods_originalPrice4'", TextView.class);
    target.goods_salePrice1 = Utils.findRequiredViewAsType(source, R.id.goods_salePrice1, "field 'goods_salePrice1'", TextView.class);
    target.goods_salePrice2 = Utils.findRequiredViewAsType(source, R.id.goods_salePrice2, "field 'goods_salePrice2'", TextView.class);
    target.goods_salePrice3 = Utils.findRequiredViewAsType(source, R.id.goods_salePrice3, "field 'goods_salePrice3'", TextView.class);
    target.goods_salePrice4 = Utils.findRequiredViewAsType(source, R.id.goods_salePrice4, "field 'goods_salePrice4'", TextView.class);
    target.goods_cheap1 = Utils.findRequiredViewAsType(source, R.id.goods_cheap1, "field 'goods_cheap1'", TextView.class);
    target.goods_cheap2 = Utils.findRequiredViewAsType(source, R.id.goods_cheap2, "field 'goods_cheap2'", TextView.class);
    target.goods_cheap3 = Utils.findRequiredViewAsType(source, R.id.goods_cheap3, "field 'goods_cheap3'", TextView.class);
    target.goods_cheap4 = Utils.findRequiredViewAsType(source, R.id.goods_cheap4, "field 'goods_cheap4'", TextView.class);
    target.marker1 = Utils.findRequiredViewAsType(source, R.id.marker1, "field 'marker1'", MarkerView.class);
    target.marker2 = Utils.findRequiredViewAsType(source, R.id.marker2, "field 'marker2'", MarkerView.class);
    target.marker3 = Utils.findRequiredViewAsType(source, R.id.marker3, "field 'marker3'", MarkerView.class);
    target.marker4 = Utils.findRequiredViewAsType(source, R.id.marker4, "field 'marker4'", MarkerView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'clicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", Button.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // back is bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'clicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing the field lets the method still null the
    // activity's fields; a second call finds null and throws.
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_list1 = null;
    target.goods_list2 = null;
    target.goods_list3 = null;
    target.goods_list4 = null;
    target.goods_dailyPrice1 = null;
    target.goods_dailyPrice2 = null;
    target.goods_dailyPrice3 = null;
    target.goods_dailyPrice4 = null;
    target.goods_name1 = null;
    target.goods_name2 = null;
    target.goods_name3 = null;
    target.goods_name4 = null;
    target.goods_originalPrice1 = null;
    target.goods_originalPrice2 = null;
    target.goods_originalPrice3 = null;
    target.goods_originalPrice4 = null;
    target.goods_salePrice1 = null;
    target.goods_salePrice2 = null;
    target.goods_salePrice3 = null;
    target.goods_salePrice4 = null;
    target.goods_cheap1 = null;
    target.goods_cheap2 = null;
    target.goods_cheap3 = null;
    target.goods_cheap4 = null;
    target.marker1 = null;
    target.marker2 = null;
    target.marker3 = null;
    target.marker4 = null;
    target.buy = null;

    // Listeners are removed through the held views rather than the activity fields, because those
    // fields were just nulled and back never had one.
    goodsList1View.setOnClickListener(null);
    goodsList1View = null;
    goodsList2View.setOnClickListener(null);
    goodsList2View = null;
    goodsList3View.setOnClickListener(null);
    goodsList3View = null;
    goodsList4View.setOnClickListener(null);
    goodsList4View = null;
    buyView.setOnClickListener(null);
    buyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
