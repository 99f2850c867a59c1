// Stand-in for SoulPermission's CheckRequestPermissionListener (com.qw.soul.permission.callbcak,
// the library's own spelling): the outcome for one permission, on the main thread.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {
    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
