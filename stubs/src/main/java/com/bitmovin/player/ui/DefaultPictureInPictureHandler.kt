// Stand-in for the Bitmovin Player SDK picture-in-picture handler
// (com.bitmovin.player.ui.DefaultPictureInPictureHandler): asks the activity to enter picture in
// picture when the device offers it.
package com.bitmovin.player.ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.os.Build
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PictureInPictureHandler

open class DefaultPictureInPictureHandler(private val activity: Activity, private val player: Player?) : PictureInPictureHandler {
    override val isPictureInPictureAvailable: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    override val isPictureInPicture: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode

    override fun enterPictureInPicture() {
        if (!isPictureInPictureAvailable) throw IllegalArgumentException("Picture in picture is not available")
        activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    override fun exitPictureInPicture() {
        if (isPictureInPicture) activity.moveTaskToBack(false)
    }
}
