/*
 * The dialog keeps the text given to the constructor and lays out its window in onCreate on first
 * show. Cancel only closes the dialog, while copy writes that same text to the system clipboard
 * before closing.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldanix.mobile.R;
import com.seldanix.mobile.util.ToastUtils;

/**
 * Shows a text; tv_copy puts it on the clipboard (复制到剪切板), toasts and closes.
 */
public class CopyChatDialog extends Dialog {

    private Activity mContext;
    private TextView tv_content, tv_cancel, tv_copy;
    private String content;

    public CopyChatDialog(Activity mContext, String content) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, since a feature cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_copy_chat);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the display width; for example, 720 px becomes 576.
        p.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.8); //宽度设置为屏幕的0.8
        window.setAttributes(p);

        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_copy = findViewById(R.id.tv_copy);
        tv_content.setText(content);
        // A long text scrolls inside tv_content (maxHeight 300dp).
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null content is copied as an empty string, so newPlainText never gets null.
                // "content" is only the clip's label, not the copied text.
                cm.setPrimaryClip(ClipData.newPlainText("content", content == null ? "" : content));
                // The toast is shown from the activity context before dismiss, so it stays up
                // after the dialog closes.
                ToastUtils.show(mContext, "复制成功");
                dismiss();
            }
        });
    }
}
