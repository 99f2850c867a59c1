// Stand-in part of LFilePicker (com.leon.lfilepickerlibrary): an invisible activity that opens the
// platform chooser for ACTION_GET_CONTENT, copies content: results into the cache dir, keeps the
// files whose names end with one of the filter endings, and finishes with RESULT_OK and the
// string-array-list extra "paths" (RESULT_CANCELED when nothing is left). Needs a manifest entry
// (theme @android:style/Theme.Translucent.NoTitleBar).
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which browses the device's folders in its own list and returns the chosen
 * files' own paths, this activity hands off to the platform chooser, so content: picks come back
 * as paths of copies under the cache dir's picked folder, and files outside the filter are dropped
 * after choosing rather than hidden beforehand.
 */
public class LFilePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("mutilyMode", true));
        try {
            startActivityForResult(Intent.createChooser(get, getIntent().getStringExtra("title")), 1);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
            try {
                for (Uri uri : uris) {
                    String path = toPath(uri);
                    if (accepted(path)) paths.add(path);
                }
            } catch (IOException e) {
                paths.clear();
            }
        }
        if (paths.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        finish();
    }

    private boolean accepted(String path) {
        String[] filter = getIntent().getStringArrayExtra("fileFilter");
        if (filter == null || filter.length == 0) return true;
        for (String ending : filter) {
            if (path.toLowerCase().endsWith(ending.toLowerCase())) return true;
        }
        return false;
    }

    /** A file: Uri's path; other content is copied into the cache dir first. */
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = null;
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null) name = uri.getLastPathSegment();
        File out = new File(new File(getCacheDir(), "picked"), System.currentTimeMillis() + "_" + name);
        out.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
        }
        return out.getPath();
    }
}
