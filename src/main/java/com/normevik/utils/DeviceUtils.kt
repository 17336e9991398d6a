package com.normevik.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.view.View
import com.galnevex.network.cloud.utils.DeviceUtilsInterface
import java.net.NetworkInterface

/**
 * Device facts for the back end (ids, form factor) and screen metrics for the layouts.
 */
class DeviceUtils(private val context: Context) : DeviceUtilsInterface {

    override val isLandscapeMode: Boolean
        get() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @get:SuppressLint("HardwareIds")
    override val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @Suppress("DEPRECATION")
    override val serialNumber: String
        get() = Build.SERIAL ?: Build.UNKNOWN

    /**
     * A tablet is a screen at least 600dp wide in its narrower direction.
     */
    override val isTablet: Boolean
        get() = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * The Wi-Fi interface's hardware address, or the platform's placeholder when it is not readable.
     */
    override val macAddress: String
        get() = NetworkInterface.getByName("wlan0")?.hardwareAddress
            ?.joinToString(":") { "%02X".format(it) } ?: "02:00:00:00:00:00"

    companion object {
        /**
         * Screen width and height in pixels.
         */
        fun getDeviceBounds(context: Context): Pair<Int, Int> =
            context.resources.displayMetrics.let { Pair(it.widthPixels, it.heightPixels) }

        /**
         * Height of one card when [itemsInRail] cards, [spacing] apart, share [screenWidth]; ratio is
         * the card's width over its height.
         */
        fun getCardHeight(spacing: Float, itemsInRail: Double, screenWidth: Int, ratio: Float): Double =
            (screenWidth - spacing * itemsInRail) / itemsInRail / ratio

        fun getNavigationBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        /**
         * The laid-out width, or the width the view asks for when it has not been laid out yet.
         */
        fun getViewWidth(view: View): Int {
            if (view.width > 0) return view.width
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            return view.measuredWidth
        }
    }
}
