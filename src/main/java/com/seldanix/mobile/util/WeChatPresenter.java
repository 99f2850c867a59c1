package com.seldanix.mobile.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The image picker's presenter: loads its images with Glide (a thumbnail of the given size unless
 * fullSize) and shows its tips as toasts.
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fullSize) {
        if (!(view instanceof ImageView)) {
            return;
        }
        if (fullSize) {
            Glide.with(view.getContext()).load(item.path).into((ImageView) view);
        } else {
            Glide.with(view.getContext()).load(item.path).override(size).into((ImageView) view);
        }
    }

    @Override
    public void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
