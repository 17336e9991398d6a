/*
 * Builds an alert dialog that holds only a seek bar, whose position both shows and changes the
 * current Cast session's volume.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.gms.cast.framework.CastContext

/**
 * Sets the volume of the Cast device that is playing, on a 0–100 scale.
 */
class VolumeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is null when no Cast session is running. The bar still appears, but moving it then
        // changes nothing.
        val session = CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession
        val seekBar = SeekBar(requireContext()).apply {
            max = 100
            // The session volume runs from 0.0 to 1.0. A volume of 0.35 gives progress 35, and no
            // session gives 0.
            progress = ((session?.volume ?: 0.0) * 100).toInt()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The fromUser check keeps the initial progress set above from being written
                    // back. Dragging to 35 sets the volume to 0.35.
                    if (fromUser) session?.volume = progress / 100.0
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
            })
        }
        return AlertDialog.Builder(requireContext()).setView(seekBar).create()
    }
}
