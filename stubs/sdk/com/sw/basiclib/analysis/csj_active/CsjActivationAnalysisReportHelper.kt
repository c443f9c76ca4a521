// Stand-in for the maker's Csj (Pangle) activation reporter (an outside service): only logs.
package com.sw.basiclib.analysis.csj_active

import android.content.Context
import android.util.Log

object CsjActivationAnalysisReportHelper {
    @JvmStatic
    fun init(channel: String?, adId: String?) = Log.i("CsjActivation", "init $channel $adId")
    fun reportActivation(context: Context) = Log.i("CsjActivation", "reportActivation")
}
