/*
 * Replaces the route button's default click: with no session from ChromecastUtils it shows the
 * device picker from CastToDeviceDialog, otherwise the dialog for the active cast.
 */
package com.normevik.chromecast

import android.content.Context
import android.util.AttributeSet

import androidx.mediarouter.app.MediaRouteButton

import com.normevik.R

class CastButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.mediaRouteButtonStyle) :
    MediaRouteButton(context, attrs, defStyleAttr) {

    override fun performClick(): Boolean {
        if (ChromecastUtils.getSession() == null) {
            val ctx = context
            CastToDeviceDialog().createDialog(ctx)?.show()
        } else {
            val ctx = context
            CastToDeviceDialog().createExitDialog(ctx)?.show()
        }
        // Always reports the click as handled.
        return true
    }
}
