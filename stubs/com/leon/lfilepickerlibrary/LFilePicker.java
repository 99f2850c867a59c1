// Stand-in for LFilePicker (com.leon.lfilepickerlibrary), which no registry serves: start() opens
// ui.LFilePickerActivity for the request code; it lets the user choose with the platform file
// chooser and returns RESULT_OK with the chosen local paths as the string-array-list extra "paths".
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String title;
    private boolean mutilyMode = true;
    private String[] fileFilter;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public LFilePicker withMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
        return this;
    }

    /** File name endings to accept; "" accepts every file. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class)
                .putExtra("title", title).putExtra("mutilyMode", mutilyMode).putExtra("fileFilter", fileFilter);
        activity.startActivityForResult(intent, requestCode);
    }
}
