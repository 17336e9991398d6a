package com.mirovio.mkplayer.cast

import android.view.Menu

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.mirovio.mkplayer.R

/**
 * Extends [ExpandedControllerActivity] to display an "expanded controller" screen.
 */
class MKExpandedControlsActivity : ExpandedControllerActivity() {
    /**
     * To show a [cast.framework.media.widget.ExpandedControllerActivity], you just need to add an [androidx.mediarouter.app.MediaRouteButton]
     * to its menu. All of the logic needed to open the dialog for your Cast device chooser and to
     * show the expanded controller is provided to you by the framework.
     *
     *
     * The [androidx.mediarouter.app.MediaRouteButton] is added here using
     * [CastButtonFactory.setUpMediaRouteButton].
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base class sets up its menu first, then our items are added on top.
        super.onCreateOptionsMenu(menu) // ExpandedControllerActivity's setup
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // The id must match the item in R.menu.expanded_controller, or there is no cast button.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        // Returning true shows the menu.
        return true
    }
}
