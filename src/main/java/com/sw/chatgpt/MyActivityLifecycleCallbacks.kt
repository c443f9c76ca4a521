/*
 * Tracks each activity from its creation to its destruction; it only sees activities created after
 * it is registered on the Application.
 */
package com.sw.chatgpt

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the open activities so that exitApp can finish them all.
 */
class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    fun exitApp() {
        // Iterates over a copy so that removals made in onActivityDestroyed cannot disturb the
        // loop.
        ArrayList(activities).forEach { it.finish() }
        // Cleared at once, so later destroy callbacks find nothing left to remove.
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
