/*
 * Builds a two-image dialog from layout_image_option through its nested Builder. The Builder
 * creates the dialog at construction, keeps the left and right handlers from its setters, and
 * attaches them in create(), which also sets window and cancel behaviour. Only the Builder can
 * construct the dialog.
 */
package com.telnemex.voice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnemex.voice.R;

public class ImageOptionDialog extends Dialog {

  private ImageOptionDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {


    private ImageOptionDialog dialog;
    private View contentView;

    private ImageView leftImage;
    private View.OnClickListener leftClickListener;

    private ImageView rightImage;
    private View.OnClickListener rightClickListener;

    public Builder(Context context) {

      // 创建ImageOptionDialog对象
      dialog = new ImageOptionDialog(context, R.style.CustomDialogTheme);
      // The layout is inflated without a parent, then added as content that is full width and
      // wrap-content tall.
      contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(R.layout.layout_image_option, null, false);
      dialog.addContentView(contentView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));

      // init Option Layout
      leftImage = contentView.findViewById(R.id.option_icon_left);
      rightImage = contentView.findViewById(R.id.option_icon_right);
    }

    public Builder setRightClickListener(View.OnClickListener clickListener) {
      this.rightClickListener = clickListener;
      return this;
    }

    public Builder setLeftClickListener(View.OnClickListener clickListener) {
      this.leftClickListener = clickListener;
      return this;
    }

    /**
     * 配置Dialog对象并返回
     * @return ImageOptionDialog
     */
    public ImageOptionDialog create() {

      // setLeftClickListener
      leftImage.setOnClickListener(v -> {
        // Dismissing first means the dialog is already closing when the left handler runs. That
        // handler is called directly, so it needs to be set before the tap.
        dialog.dismiss();
        leftClickListener.onClick(v);
      });

      // setRightClickListener
      rightImage.setOnClickListener(v -> {
        // The right image follows the same order: dismiss, then call the stored handler.
        dialog.dismiss();
        rightClickListener.onClick(v);
      });

      // Dialog属性配置
      dialog.setContentView(contentView);
      dialog.setCancelable(true);
      // Back presses cancel the dialog, while touches outside it are ignored.
      dialog.setCanceledOnTouchOutside(false);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      // The same dialog instance comes back from every create call on this Builder.
      return dialog;
    }

  }

}
