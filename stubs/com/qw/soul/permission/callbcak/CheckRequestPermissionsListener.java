// Stand-in for SoulPermission's CheckRequestPermissionsListener (com.qw.soul.permission.callbcak):
// the outcome for several permissions, on the main thread.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
