// Stand-in for the maker's Toutiao event reporter (an outside service): only logs.
package com.sw.basiclib.analysis.tt_event

import android.content.Context
import android.util.Log

enum class TtEventEnum { RetainedNextDay, OpenApp }

object TtEventReportHelper {
    @JvmStatic
    fun initParams(adId: String?) = Log.i("TtEvent", "initParams $adId")
    fun apiReport(context: Context, event: TtEventEnum) = Log.i("TtEvent", "apiReport $event")
}
