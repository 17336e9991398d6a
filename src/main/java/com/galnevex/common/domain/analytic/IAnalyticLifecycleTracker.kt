/*
 * Adds app-wide background and foreground hooks to Android activity lifecycle callbacks.
 */
package com.galnevex.common.domain.analytic

import android.app.Application

interface IAnalyticLifecycleTracker:Application.ActivityLifecycleCallbacks {

        fun onAppBackground()
        fun onAppForeground()
}
