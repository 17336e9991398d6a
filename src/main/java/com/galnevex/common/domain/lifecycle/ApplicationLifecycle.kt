package com.galnevex.common.domain.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks that tell when the app as a whole comes to the foreground (its first started
 * activity) and goes to the background (its last activity stopped).
 */
abstract class ApplicationLifecycle : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    abstract fun onAppForeground()

    abstract fun onAppBackground()

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) onAppForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) onAppBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
