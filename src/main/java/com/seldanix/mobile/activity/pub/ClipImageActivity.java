package com.seldanix.mobile.activity.pub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldanix.mobile.R;
import com.seldanix.mobile.framework.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the image given as the intent's data under a square frame. tv_ok saves the part of the
 * image inside the frame (a centred square) as a JPEG in the cache dir and returns RESULT_OK with
 * that file's Uri as data; tv_cancel returns RESULT_CANCELED.
 */
public class ClipImageActivity extends BaseActivity {
    private static final int MAX_SIDE = 2048;

    FrameLayout fl_clip;
    ImageView iv_image;
    View view_clip_frame;
    Bitmap mBitmap;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_clip_image);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fl_clip = findViewById(R.id.fl_clip);
        iv_image = findViewById(R.id.iv_image);
        view_clip_frame = findViewById(R.id.view_clip_frame);
        mBitmap = decode(getIntent().getData());
        if (mBitmap == null) {
            showToast("图片加载失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        iv_image.setImageBitmap(mBitmap);
        // The frame is a centred square of 80% of the shorter side of the image area.
        fl_clip.post(new Runnable() {
            @Override
            public void run() {
                int side = (int) (Math.min(fl_clip.getWidth(), fl_clip.getHeight()) * 0.8f);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view_clip_frame.getLayoutParams();
                lp.width = side;
                lp.height = side;
                view_clip_frame.setLayoutParams(lp);
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_ok:
                clip();
                break;
        }
    }

    private void clip() {
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        int side = Math.min(bw, bh);
        int vw = iv_image.getWidth();
        int vh = iv_image.getHeight();
        if (vw > 0 && vh > 0 && view_clip_frame.getWidth() > 0) {
            // The image is shown fit-centre, so the frame covers frameSide / scale image pixels.
            float scale = Math.min((float) vw / bw, (float) vh / bh);
            side = Math.min(side, (int) (view_clip_frame.getWidth() / scale));
        }
        Bitmap clipped = Bitmap.createBitmap(mBitmap, (bw - side) / 2, (bh - side) / 2, side, side);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片保存失败");
            return;
        }
        Intent data = new Intent();
        data.setData(Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reads the image, halving its size until the longer side is at most MAX_SIDE; null when it
     * cannot be read.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
