// Stand-in for the maker's OAID helper over the device-identifier SDK (no such service here): no OAID.
package com.lanrotro.umeng

import android.content.Context

object OaidHelper {
    fun getOaid(context: Context): String = ""
}
