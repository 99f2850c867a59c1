/*
 * Shows a full-width sheet anchored to the bottom of the screen with the share_pop animation, and
 * maps its two action rows to positions 0 and 1 of the ItemClick callback. The views and their
 * handlers are set up in onCreate.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldanix.mobile.R;

/**
 * Bottom sheet with two choices: tv_add reports 0 (add a customer), tv_claim reports 1 (claim a
 * customer); tv_cancel only closes. The dialog closes before the callback runs.
 */
public class CustomerAddDialog extends Dialog {

    private TextView tv_add, tv_claim, tv_cancel;
    private ItemClick itemClick;

    public CustomerAddDialog(Activity mContext, ItemClick itemClick) {
        super(mContext, R.style.mydialog);
        this.itemClick = itemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_customer_add);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_pop);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        // Unlike the tip dialogs this one stays cancellable, so the back key and outside touches
        // close it with no callback.
        setCanceledOnTouchOutside(true);

        tv_add = findViewById(R.id.tv_add);
        tv_claim = findViewById(R.id.tv_claim);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_add.setOnClickListener(v -> select(0));
        tv_claim.setOnClickListener(v -> select(1));
        tv_cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Dismisses first, then reports; with a null itemClick both choices only close the dialog.
     */
    private void select(int position) {
        dismiss();
        if (itemClick != null) {
            itemClick.click(position);
        }
    }

    /**
     * Receives only 0 or 1; the cancel row never reaches it.
     */
    public interface ItemClick {
        void click(int position);
    }
}
