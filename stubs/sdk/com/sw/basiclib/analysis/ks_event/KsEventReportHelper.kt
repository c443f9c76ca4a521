// Stand-in for the maker's Kuaishou event reporter (an outside service): only logs.
package com.sw.basiclib.analysis.ks_event

import android.content.Context
import android.util.Log

enum class KsEventEnum {
    RetainedNextDay, Retained2Day, Retained3Day, Retained4Day, Retained5Day, Retained6Day, Retained7Day,
    Retained14Day, Retained30Day, Retained24H, OPEN_APP, ACTIVE
}

object KsEventReportHelper {
    @JvmStatic
    fun initParams(adId: String?) = Log.i("KsEvent", "initParams $adId")
    fun apiReport(context: Context, event: KsEventEnum) = Log.i("KsEvent", "apiReport $event")
}
