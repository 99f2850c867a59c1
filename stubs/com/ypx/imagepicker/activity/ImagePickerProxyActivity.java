// Stand-in part of the ypx image picker (com.ypx.imagepicker), not a class of the library: an
// invisible activity that starts the platform camera (MediaStore.ACTION_IMAGE_CAPTURE, output
// through the app's FileProvider "<package>.fileprovider") or the platform picker
// (ACTION_GET_CONTENT), turns the result into local files and calls the listener. Needs a manifest
// entry (theme @android:style/Theme.Translucent.NoTitleBar).
package com.ypx.imagepicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePickerProxyActivity extends Activity {
    private static final Map<Integer, Object[]> PENDING = new HashMap<>();
    private static int nextId;

    private int id;
    private String outputPath;

    public static void takePhoto(Activity activity, String name, boolean copyInDCIM, OnImagePickCompleteListener listener) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String fileName = (TextUtils.isEmpty(name) ? "IMG_" + System.currentTimeMillis() : name) + ".jpg";
        launch(activity, new Intent().putExtra("output", new File(dir, fileName).getPath())
                .putExtra("copyInDCIM", copyInDCIM), null, listener);
    }

    public static void pick(Activity activity, String[] mimeTypes, int maxCount, IPickerPresenter presenter,
                            OnImagePickCompleteListener listener) {
        launch(activity, new Intent().putExtra("mimeTypes", mimeTypes).putExtra("maxCount", maxCount), presenter, listener);
    }

    private static void launch(Activity activity, Intent intent, IPickerPresenter presenter, OnImagePickCompleteListener listener) {
        int id;
        synchronized (PENDING) {
            id = ++nextId;
            PENDING.put(id, new Object[]{presenter, listener});
        }
        activity.startActivity(intent.setClass(activity, ImagePickerProxyActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra("id", 0);
        outputPath = getIntent().getStringExtra("output");
        if (savedInstanceState != null) return;
        Intent intent;
        if (outputPath != null) {
            File file = new File(outputPath);
            file.getParentFile().mkdirs();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String[] types = getIntent().getStringArrayExtra("mimeTypes");
            boolean images = true, videos = true;
            for (String t : types) {
                images &= t.startsWith("image/");
                videos &= t.startsWith("video/");
            }
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(images ? "image/*" : videos ? "video/*" : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, types)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("maxCount", 1) > 1);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            tip("没有可用的应用");
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            try {
                if (outputPath != null) {
                    File file = new File(outputPath);
                    if (file.length() > 0) {
                        if (getIntent().getBooleanExtra("copyInDCIM", false)) {
                            File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), file.getName());
                            copy(new FileInputStream(file), dcim);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dcim)));
                        }
                        items.add(new ImageItem(outputPath));
                    }
                } else if (data != null) {
                    List<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                    if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
                    int max = Math.max(1, getIntent().getIntExtra("maxCount", 1));
                    // The platform picker has no count limit, so picks beyond maxCount are cut
                    // here after the choice, with a tip. For example, with maxCount 3 and 5 files
                    // chosen, the first 3 are kept. The library's own picker screen instead stops
                    // the user from selecting more than the limit.
                    if (uris.size() > max) {
                        tip("最多选择" + max + "个文件");
                        uris = uris.subList(0, max);
                    }
                    for (Uri uri : uris) items.add(new ImageItem(toPath(this, uri)));
                }
            } catch (IOException e) {
                tip("读取文件失败");
                items.clear();
            }
        }
        finishWith(items);
    }

    private void tip(String msg) {
        Object[] p = PENDING.get(id);
        if (p != null && p[0] != null) ((IPickerPresenter) p[0]).tip(this, msg);
    }

    private void finishWith(ArrayList<ImageItem> items) {
        Object[] p;
        synchronized (PENDING) {
            p = PENDING.remove(id);
        }
        finish();
        if (p != null && items != null && !items.isEmpty()) ((OnImagePickCompleteListener) p[1]).onImagePickComplete(items);
    }

    /** A file: Uri's path; other content is copied into the cache dir first. */
    private static String toPath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null) name = uri.getLastPathSegment();
        File out = new File(new File(context.getCacheDir(), "picked"), System.currentTimeMillis() + "_" + name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        copy(in, out);
        return out.getPath();
    }

    private static void copy(InputStream in, File out) throws IOException {
        out.getParentFile().mkdirs();
        try (InputStream is = in; OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) os.write(buf, 0, n);
        }
    }
}
