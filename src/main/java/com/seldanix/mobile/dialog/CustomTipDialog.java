/*
 * Builds a non-cancellable message dialog at 80% of the screen width and fills its title, body and
 * up to two buttons from the constructor's values in onCreate. initButton either hides a button
 * whose text is empty or wires it to dismiss and then call its listener. The divider is shown only
 * when both button texts are non-empty. The constructor arguments are the only input, since the
 * views do not exist until onCreate.
 */
package com.seldanix.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldanix.mobile.R;

/**
 * Tip with up to two buttons: btn1 on the left, btn2 on the right. An empty button text hides that
 * button; a tap closes the dialog and then runs that button's listener (null only closes).
 */
public class CustomTipDialog extends Dialog {

    private Context mContext;
    private TextView tv_title, tv_content, tv_btn1, tv_btn2;
    private View view_btn_line;
    /**
     * Held until onCreate, because the views they fill do not exist at construction time.
     */
    private String title, content, btn1Text, btn2Text;
    private View.OnClickListener listener1, listener2;

    public CustomTipDialog(Context mContext, String title, String content, String btn1Text, String btn2Text,
                           View.OnClickListener listener1, View.OnClickListener listener2) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.title = title;
        this.content = content;
        this.btn1Text = btn1Text;
        this.btn2Text = btn2Text;
        this.listener1 = listener1;
        this.listener2 = listener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_tip);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // For example, a screen 1080 pixels wide gives an 864-pixel dialog; the cast drops any
        // fraction.
        p.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8); //宽度设置为屏幕的0.8
        window.setAttributes(p);
        setCancelable(false);

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_btn1 = findViewById(R.id.tv_btn1);
        tv_btn2 = findViewById(R.id.tv_btn2);
        view_btn_line = findViewById(R.id.view_btn_line);

        tv_title.setText(title);
        // A null or empty title removes the title row (GONE), so no blank space is left above the
        // content.
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_content.setText(content);
        initButton(tv_btn1, btn1Text, listener1);
        initButton(tv_btn2, btn2Text, listener2);
        // The divider only stands between two visible buttons.
        view_btn_line.setVisibility(TextUtils.isEmpty(btn1Text) || TextUtils.isEmpty(btn2Text) ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty or null text returns before any listener is set; otherwise the anonymous click
     * handler captures listener.
     */
    private void initButton(TextView tv, String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setText(text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so a listener that opens another dialog does
                // so after this one has started closing.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so only a button closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the key here keeps Dialog's own back handling from ever seeing it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
