/*
 * Callback that receives the result of a permission request as two arrays: the permissions granted
 * and the permissions denied.
 */
package com.garmetra.basebusiness.util.grantor;

import androidx.annotation.NonNull;

public interface PermissionResultListener {

    // permissions 是已经被允许的权限集合
    void onGranted(@NonNull String[] permissions);

    // permissions 是被拒绝的权限集合
    void onDenied(@NonNull String[] permissions);
}
