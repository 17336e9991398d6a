/*
 * Builds the Cast framework configuration from values held by the BitmovinCastManager singleton,
 * which are read each time the framework calls getCastOptions. The receiver application id comes
 * from that singleton, as does the controller activity class. That class becomes the
 * notification's tap target and the expanded controller screen. The options add a media
 * notification with two button actions, turn off the framework's own media session and ask the
 * receiver to relaunch.
 */
package com.mirovio.mkplayer.cast

import android.content.Context

import com.bitmovin.player.casting.BitmovinCastManager
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

import java.util.Arrays

class MKCastOptionProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // The !! throws a NullPointerException when the Bitmovin manager has no controller
        // activity class, so building the options fails at this point.
        val expandedControllerActivity: Class<*>? = BitmovinCastManager.getInstance().castControllerActivityClass!!
        val expandedControllerActivityClassName: String = expandedControllerActivity?.name ?: "null"
        val buttonActions: MutableList<String> = Arrays.asList(
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )
        // These are indices into buttonActions for the compact notification view; 0 and 1 put both
        // toggle-playback and stop-casting in it.
        val compatButtonActionsIndices = intArrayOf(0, 1)
        val builder: NotificationOptions.Builder =
            NotificationOptions.Builder().setActions(buttonActions, compatButtonActionsIndices)
                .setTargetActivityClassName(expandedControllerActivityClassName)
        val castMediaOptionsBuilder: CastMediaOptions.Builder =
            CastMediaOptions.Builder().setNotificationOptions(builder.build())
                .setExpandedControllerActivityClassName(expandedControllerActivityClassName)
                .setMediaSessionEnabled(false)

        // setRelaunchIfRunning(true) relaunches the receiver application even when it is already
        // running on the device.
        return CastOptions.Builder()
            .setReceiverApplicationId(BitmovinCastManager.getInstance().applicationId)
            .setCastMediaOptions(castMediaOptionsBuilder.build())
            .setLaunchOptions(
                LaunchOptions.Builder().setRelaunchIfRunning(true).build()
            ).build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
