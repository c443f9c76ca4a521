/*
 * Stores and reads one boolean flag under key PERMISSION_STORAGE in the update module's MMKV
 * store; it reads false until saveShowPermissionStorage has run.
 */
package com.lanrotro.update_app.sp;

import com.lanrotro.update_app.utils.UpdateMmkvHelper;

public class SpUpdatePermission {

    public static final String PERMISSION_STORAGE = "PERMISSION_STORAGE";

    public static void saveShowPermissionStorage() {
        UpdateMmkvHelper.getMmkv().encode(PERMISSION_STORAGE, true);
    }

    public static boolean isShowPermissionStorage() {
        return UpdateMmkvHelper.getMmkv().decodeBool(PERMISSION_STORAGE, false);
    }

}
