/*
 * Denial handler that picks between two dialogs on the top activity. When the library says a
 * rationale should be shown, it displays the caller's message and runs the caller's retry task on
 * confirm. Otherwise it shows the permission name and offers the permission settings screen.
 * Nothing happens without a top activity, and subclasses supply the remaining listener methods.
 */
package com.seldanix.mobile.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

/**
 * 带有 rationaleMessage 提示的权限拒绝适配器
 */

public abstract class CheckPermissionWithRationaleAdapter implements CheckRequestPermissionListener {

    /**
     * Dialog text for the rationale case, shown as given.
     */
    private String rationaleMessage;
    /**
     * Run without a null check when the rationale dialog's button is pressed, so it must be
     * non-null whenever that dialog can appear.
     */
    private Runnable retryRunnable;

    public CheckPermissionWithRationaleAdapter(String rationaleMessage, Runnable retryRunnable) {
        this.rationaleMessage = rationaleMessage;
        this.retryRunnable = retryRunnable;
    }

    @Override
    public void onPermissionDenied(Permission permission) {
        Activity activity = SoulPermission.getInstance().getTopActivity();
        if (activity != null) {
            // shouldRationale decides the branch; the settings dialog covers every denial where it
            // is false.
            if (permission.shouldRationale()) {
                //需要解释时弹出提示框，说明为什么需要此权限，再去申请
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(rationaleMessage)
                        .setPositiveButton("授予",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        retryRunnable.run();
                                    }
                                }).create().show();
            }  else {
                final String desc = permission.getPermissionNameDesc();

                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(desc + "异常，请前往设置－>权限管理，打开" + desc + "。")
                        .setPositiveButton("去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        SoulPermission.getInstance().goPermissionSettings();
                                    }
                                }).create().show();
            }
        }
    }

}
