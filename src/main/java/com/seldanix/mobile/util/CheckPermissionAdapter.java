/*
 * Denial handler for SoulPermission checks. When a top activity exists, it shows a dialog naming
 * the permission, with a button that opens the permission settings screen. With no top activity
 * the denial is ignored, and subclasses supply the remaining listener methods.
 */
package com.seldanix.mobile.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

public abstract class CheckPermissionAdapter implements CheckRequestPermissionListener {


    @Override
    public void onPermissionDenied(Permission permission) {

        Activity activity = SoulPermission.getInstance().getTopActivity();
        if (activity != null) {

            // Used twice in the message: once as the failing permission and once as the one to
            // enable.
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
