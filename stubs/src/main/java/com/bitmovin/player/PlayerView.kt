// Stand-in for the Bitmovin Player SDK views (com.bitmovin.player.PlayerView, SubtitleView,
// CaptionStyle). The view draws nothing: it holds the player, the scaling mode, fullscreen and
// picture-in-picture state, and emits the view events (scaling mode, picture in picture).
package com.bitmovin.player

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.ui.FullscreenHandler
import com.bitmovin.player.api.ui.PictureInPictureHandler
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.ScalingMode
import kotlin.reflect.KClass

class PlayerView(context: Context, val player: Player?, config: PlayerViewConfig = PlayerViewConfig()) : FrameLayout(context) {
    private val events = EventEmitter()
    private var fullscreenHandler: FullscreenHandler? = null
    private var pictureInPictureHandler: PictureInPictureHandler? = null
    private var fullscreen = false

    var scalingMode: ScalingMode = config.scalingMode
        set(value) {
            val old = field
            field = value
            if (old != value) events.emit(PlayerEvent.ScalingModeChanged(old, value))
        }

    val isFullscreen: Boolean get() = fullscreen

    fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        // View events stay on the view; player events go to the player, as the player view forwards them.
        if (eventClass == PlayerEvent.ScalingModeChanged::class || eventClass == PlayerEvent.PictureInPictureEnter::class ||
            eventClass == PlayerEvent.PictureInPictureExit::class) events.on(eventClass, action) else player?.on(eventClass, action)
    }

    fun <E : Event> off(action: (E) -> Unit) {
        events.off(action)
        player?.off(action)
    }

    fun setFullscreenHandler(handler: FullscreenHandler?) { fullscreenHandler = handler }

    fun setPictureInPictureHandler(handler: PictureInPictureHandler?) { pictureInPictureHandler = handler }

    fun enterFullscreen() {
        if (isFullscreen) return
        fullscreen = true
        fullscreenHandler?.onFullscreenRequested()
    }

    fun exitFullscreen() {
        if (!isFullscreen) return
        fullscreen = false
        fullscreenHandler?.onFullscreenExitRequested()
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        events.emit(if (isInPictureInPictureMode) PlayerEvent.PictureInPictureEnter() else PlayerEvent.PictureInPictureExit())
    }

    fun onStart() {}
    fun onResume() { fullscreenHandler?.onResume() }
    fun onPause() { fullscreenHandler?.onPause() }
    fun onStop() {}
    fun onDestroy() {
        fullscreenHandler?.onDestroy()
        player?.destroy()
    }
}

class CaptionStyle(
    val foregroundColor: Int,
    val backgroundColor: Int,
    val windowColor: Int,
    val edgeType: Int,
    val edgeColor: Int,
    val typeface: Typeface?
)

class SubtitleView(context: Context) : FrameLayout(context) {
    var player: Player? = null
        private set
    var style: CaptionStyle? = null
        private set
    var applyEmbeddedStyles = true
        private set
    var userDefaultTextSize = false
        private set

    fun setPlayer(player: Player?) { this.player = player }
    fun setStyle(style: CaptionStyle) { this.style = style }
    fun setApplyEmbeddedStyles(apply: Boolean) { applyEmbeddedStyles = apply }
    fun setUserDefaultTextSize() { userDefaultTextSize = true }
}
