/*
 * Customises the Cast expanded controller screen. It sets white toolbar text, slides down on open
 * and up on finish, binds a CastVolumeUIController to button slot 3, and puts the window back into
 * immersive fullscreen whenever fullscreen is dropped. The hardware volume keys open a
 * VolumeDialog instead of their default handling. The cast route button is added only when the
 * client configuration enables Chromecast.
 */
package com.normevik.chromecast

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.normevik.R
import com.normevik.dialogs.VolumeDialog
import com.galnevex.common.domain.ClientConfigurationProvider
import org.koin.android.ext.android.getKoin
import kotlin.LazyThreadSafetyMode

class ExpandedControlsActivity : ExpandedControllerActivity() {
    /**
     * Resolved from the Koin root scope on first use, which is in onCreateOptionsMenu.
     */
    private val clientProvider: ClientConfigurationProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<ClientConfigurationProvider>()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // change color toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(this.resources.getColor(R.color.white, null))
        toolbar.setSubtitleTextColor(this.resources.getColor(R.color.white, null))

        // The slide_down enter animation pairs with slide_up in finish.
        overridePendingTransition(R.anim.slide_down, R.anim.no_animation)

        val volumeImageView = getButtonImageViewAt(3)
        val mVolumeUiController = CastVolumeUIController(volumeImageView)
        uiMediaController.bindViewToUIController(volumeImageView, mVolumeUiController!!)

        // hides the navigation bar
        window.decorView.setOnSystemUiVisibilityChangeListener {
            // The flags are re-applied only when the system reports that fullscreen was cleared,
            // so this listener does not re-trigger itself.
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller_menu, menu)

        // When Chromecast is disabled, the menu item stays in the inflated menu but is not set up
        // as a route button.
        if(clientProvider.chromecastEnable()) {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        }
        return true
    }

    fun showNoticeDialog() {
        val dialog = VolumeDialog()
        dialog.show(supportFragmentManager, "VolumeDialog")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Returning true consumes both volume keys, so the default volume handling never runs
            // on this screen.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                showNoticeDialog()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                showNoticeDialog()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun finish(){
        // The exit animation must be set after super.finish to replace the default transition.
        super.finish();
        overridePendingTransition(R.anim.no_animation, R.anim.slide_up)
    }
}
