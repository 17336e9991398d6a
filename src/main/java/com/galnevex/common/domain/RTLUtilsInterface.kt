/*
 * Contract for detecting right-to-left layout and reapplying direction from a root view.
 */
package com.galnevex.common.domain

import android.content.Context
import android.view.View

interface RTLUtilsInterface {
    fun refreshDirection(rootView: View)
    fun isRTL(context: Context): Boolean
}
