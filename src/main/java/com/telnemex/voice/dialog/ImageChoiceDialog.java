/*
 * Builds a dialog with two tappable images through the nested Builder. The constructor creates the
 * dialog and inflates layout_image_choice, the setters store the click handlers, and create()
 * wires the images and sets window properties. The dialog's constructor is private, so the Builder
 * is the only way to get one.
 */
package com.telnemex.voice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnemex.voice.R;

public class ImageChoiceDialog extends Dialog {

  private ImageChoiceDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private ImageChoiceDialog dialog;
    private View contentView;

    private ImageView leftImage;
    private View.OnClickListener leftClickListener;

    private ImageView rightImage;
    private View.OnClickListener rightClickListener;

    public Builder(Context context) {

      // 创建ImageChoiceDialog对象
      dialog = new ImageChoiceDialog(context, R.style.CustomDialogTheme);
      // Inflating with a null parent and false leaves the view unattached; addContentView then
      // gives it full width and wrap-content height.
      contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(R.layout.layout_image_choice, null, false);
      dialog.addContentView(contentView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));

      // init Choice Layout
      leftImage = contentView.findViewById(R.id.choice_icon_left);
      rightImage = contentView.findViewById(R.id.choice_icon_right);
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
     * @return ImageChoiceDialog
     */
    public ImageChoiceDialog create() {

      // setLeftClickListener
      leftImage.setOnClickListener(v -> {
        // The dialog is dismissed before the handler runs. The handler is called without a check,
        // so it should be set before the image can be tapped.
        dialog.dismiss();
        leftClickListener.onClick(v);
      });

      // setRightClickListener
      rightImage.setOnClickListener(v -> {
        dialog.dismiss();
        rightClickListener.onClick(v);
      });

      // Dialog属性配置
      dialog.setContentView(contentView);
      dialog.setCancelable(true);
      // The back key can still cancel the dialog, but a tap outside it cannot.
      dialog.setCanceledOnTouchOutside(false);
      // The transparent window background lets only the inflated layout's own shape show.
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      // Each Builder holds one dialog, so calling create again re-wires and returns the same
      // instance.
      return dialog;
    }
  }
}
