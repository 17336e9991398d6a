/*
 * Binds a Cast UI controller to a view so that tapping the view opens a VolumeDialog; media status
 * updates are ignored. The view's context must be a FragmentActivity for the cast in the listener
 * to succeed.
 */
package com.normevik.chromecast

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.normevik.dialogs.VolumeDialog

class CastVolumeUIController(private val mView: View) : UIController() {
    private val volumeListener = View.OnClickListener { view ->
        val volumeDialog = VolumeDialog()
        volumeDialog.show((view.context as FragmentActivity).supportFragmentManager, "VolumeDialog")
    }

    override fun onMediaStatusUpdated() {

    }

    init {
        mView.setOnClickListener(volumeListener)
    }
}
