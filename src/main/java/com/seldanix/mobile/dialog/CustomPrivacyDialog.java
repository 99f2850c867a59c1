/*
 * Builds a full-screen, non-cancellable consent dialog from the privacy tips layout, turns the
 * policy title inside its text into a blue link, and hands the two buttons to the caller's decline
 * and agree listeners. The constructor only stores the activity and listeners; the views exist
 * only after setContentView in onCreate, so lookups and setText must follow it. Each button
 * dismisses first and then calls its listener, and a null listener just closes the dialog.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.pub.PolicyWebActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.framework.UIManager;

/**
 * First-launch consent dialog, with the same content as PrivacyActivity (activity_tips_privacy).
 * tv_left declines, tv_right agrees; each closes the dialog and then runs its listener. The policy
 * title in the text opens PolicyWebActivity.
 */
public class CustomPrivacyDialog extends Dialog {

    /**
     * Kept as an Activity because the link starts PolicyWebActivity from it and reads colours from
     * its resources.
     */
    private Activity mContext;
    private TextView tv_left, tv_right, tv_content;
    private View.OnClickListener decline, agree;

    /**
     * Either listener may be null; nothing else is touched until onCreate runs.
     */
    public CustomPrivacyDialog(Activity mContext, View.OnClickListener decline, View.OnClickListener agree) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.decline = decline;
        this.agree = agree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the platform rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tips_privacy);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // The layout is PrivacyActivity's full screen, so the dialog fills the screen too.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        // With cancel off, the back key and outside touches do not close the dialog, so only the
        // two buttons end it.
        setCancelable(false);

        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_content = findViewById(R.id.tv_content);
        // setText reads the text the layout already holds, so it must run after tv_content is
        // found.
        setText();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (decline != null) {
                    decline.onClick(v);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (agree != null) {
                    agree.onClick(v);
                }
            }
        });
    }

    private void setText() {
        String key = "《APP个人信息保护政策》";
        String content = tv_content.getText().toString();
        // If the layout text does not contain this exact title, the method returns and the text
        // stays plain with no link.
        int start = content.indexOf(key);
        if (start < 0) {
            return;
        }
        SpannableString spanableInfo = new SpannableString(content);
        // The span covers exactly the title; for example, a title found at index 10 spans from 10
        // to 10 plus the key's length, exclusive at both ends.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clears the press highlight that LinkMovementMethod draws behind a tapped span.
                tv_content.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                Bundle b = new Bundle();
                // The policy page address travels under the "H5URL" key of the extras.
                b.putString("H5URL", H5UrlConfig.AGREEMENTPOLICY);
                UIManager.turnToAct(mContext, PolicyWebActivity.class, b);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in blue without an underline or shadow, replacing the default
                // link look.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#008AFF"));
                ds.clearShadowLayer();
            }
        }, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spanableInfo);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed: the user must agree or decline.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the key as handled, so Dialog's default back-to-cancel never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
