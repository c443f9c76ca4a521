/*
 * Hands out the update module's own MMKV store, which works only once init has run.
 */
package com.lanrotro.update_app.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class UpdateMmkvHelper {

    public static MMKV getMmkv() {
        return MMKV.mmkvWithID("update_mmkv");
    }

    public static void init(Context context) {
        MMKV.initialize(context);
    }

}
