/*
 * Builds a message dialog with a text, a confirm button and a close icon through the nested
 * Builder. The constructor's choice argument decides whether the close icon and the back key can
 * dismiss it. setMessage writes the text straight into the view, so it may be called in any order
 * before the dialog is shown. create() attaches the stored handlers and sets the window
 * properties.
 */
package com.telnemex.voice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnemex.voice.R;

public class MessageDialog extends Dialog {

  private MessageDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private MessageDialog dialog;
    private View contentView;

    private TextView confirmButton;
    private View.OnClickListener confirmClickListener;

    private ImageView closeButton;
    private View.OnClickListener closeClickListener;

    private TextView messageText;

    public Builder(Context context, int choice) {

      // 创建MessageDialog对象
      dialog = new MessageDialog(context, R.style.CustomDialogTheme);
      contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(R.layout.layout_message, null, false);
      dialog.addContentView(contentView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));

      // init Button.
      confirmButton = contentView.findViewById(R.id.message_button_confirm);
      closeButton = contentView.findViewById(R.id.message_button_close);
      messageText = contentView.findViewById(R.id.message_text);

      // choice 1: hide closeButton, dialog not cancelable
      if (choice == 1) {
        // With choice 1 the close icon is gone and the back key does nothing, so confirm is the
        // only way out. create leaves cancelable as set here; other choice values keep the Dialog
        // default.
        closeButton.setVisibility(View.GONE);
        dialog.setCancelable(false);
      }
    }

    public Builder setCloseClickListener(View.OnClickListener clickListener) {
      this.closeClickListener = clickListener;
      return this;
    }

    public Builder setConfirmClickListener(View.OnClickListener clickListener) {
      this.confirmClickListener = clickListener;
      return this;
    }

    public Builder setMessage(String message) {
      // The text is set at once on the inflated view, not stored for create.
      messageText.setText(message);
      return this;
    }

    /**
     * 配置Dialog对象并返回
     * @return MessageDialog
     */
    public MessageDialog create() {

      // Set ClickListener
      confirmButton.setOnClickListener(v -> confirmClickListener.onClick(v));
      // closeButton
      closeButton.setOnClickListener(v -> {
        // Close dismisses before calling its handler, but confirm only calls its handler. A
        // confirm handler must close the dialog itself if the dialog should go away.
        dialog.dismiss();
        closeClickListener.onClick(v);
      });

      // Setup Dialog
      dialog.setContentView(contentView);
      // Touches outside never dismiss this dialog, whatever choice was passed.
      dialog.setCanceledOnTouchOutside(false);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      return dialog;
    }

  }

}
