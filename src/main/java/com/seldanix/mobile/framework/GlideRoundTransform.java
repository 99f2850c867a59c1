/*
 * Rounds a bitmap's corners for Glide and converts the dp radius to pixels once, at construction.
 * equals, hashCode and updateDiskCacheKey all depend only on ID and that pixel radius, so Glide's
 * memory and disk caches treat two instances with the same radius as the same transformation.
 */
package com.seldanix.mobile.framework;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.seldanix.mobile.framework.GlideRoundTransform";
    private final int radiusPx;

    public GlideRoundTransform(int dp) {
        // Uses the system density with rounding; for example, 5 dp at density 3.0 gives 15.5,
        // which truncates to 15 pixels.
        this.radiusPx = (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; sizing is left to a transformation applied before
        // this one, such as CenterCrop.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius follows the id as four big-endian bytes, so different radii give different
        // disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
