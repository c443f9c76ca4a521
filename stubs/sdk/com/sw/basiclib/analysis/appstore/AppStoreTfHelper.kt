// Stand-in for the maker's app-store attribution reporter (an outside service): only logs.
package com.sw.basiclib.analysis.appstore

import android.content.Context
import android.util.Log

object AppStoreTfHelper {
    @JvmStatic
    fun init(adId: String?) = Log.i("AppStoreTf", "init $adId")
    fun bindPlatform(context: Context) = Log.i("AppStoreTf", "bindPlatform")
    fun reportRetainedNextDay(context: Context) = Log.i("AppStoreTf", "reportRetainedNextDay")
}
