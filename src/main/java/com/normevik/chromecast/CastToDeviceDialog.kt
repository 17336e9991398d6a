/*
 * Builds two standalone cast dialogs from layouts: a picker listing discovered Cast devices, where
 * tapping one selects its media route, and a control dialog for the current session. The control
 * dialog reads the session and remote media client from ChromecastUtils. It fills in the title,
 * play/pause and a volume seekbar when media is loaded, and its stop button ends the session
 * through ChromecastUtils. Both builders return null when given a null context.
 */
package com.normevik.chromecast

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.media.MediaRouter

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.normevik.R

import java.io.IOException

/**
 * Both builders return plain Dialog objects bound to the passed context rather than to this
 * fragment, so callers show them directly.
 */
class CastToDeviceDialog : DialogFragment() {
    fun createDialog(context: Context?, onCasted: () -> Unit = {}): Dialog? {
        context?.let { ctx ->
            val mediaRouter = MediaRouter.getInstance(ctx)
            // Routes whose extras hold no CastDevice yield null below and add no row.
            val routes = mediaRouter.routes
            val dialog = Dialog(ctx)
            // keep track of devices added
            val addedDevices = mutableListOf<String>()
            val dialogContent =
                LayoutInflater.from(ctx).inflate(R.layout.device_discovery_window, null) as LinearLayout
            val dialogContainer = dialogContent.findViewById<LinearLayout>(R.id.devicesContainer)
            routes.forEach { route ->
                CastDevice.getFromBundle(route.extras)?.let { castDevice ->
                    if (!addedDevices.contains(castDevice.friendlyName)) {
                        val deviceElement =
                            View.inflate(ctx, R.layout.device_discovery_element, null) as LinearLayout
                        deviceElement.findViewById<TextView>(R.id.castText).setText(castDevice.friendlyName)
                        // keep track of device added
                        addedDevices.add(castDevice.friendlyName)
                        // display detailed text for the device
                        val castingToView = deviceElement.findViewById<TextView>(R.id.castingToText)
                        // When the route's description differs from the device's model name, it is
                        // shown after the casting_to text; a description equal to the model name
                        // shows the available label instead.
                        if (route.description != castDevice.modelName) {
                            castingToView.text = "${
                                ctx.resources.getString(
                                    R.string.casting_to
                                )
                            } ${route.description}"
                        } else {
                            castingToView.setText(R.string.available)
                        }
                        // Tapping a row selects its route on the MediaRouter and then closes the
                        // picker.
                        deviceElement.setOnClickListener {
                            mediaRouter.selectRoute(route)
                            dialog.dismiss()
                        }
                        dialogContainer.addView(deviceElement)
                    }
                }
            }
            dialog.setContentView(dialogContent)
            // set dialog width
            val dpWidth = 380f
            // Converts 380dp to pixels for the current screen density and rounds; for example, a
            // density of 2.75 gives 1045 px. An empty device list still gets this width.
            val pixelScreenWidth = Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dpWidth,
                    ctx.resources.displayMetrics
                )
            )
            dialog.window!!.setLayout(pixelScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            return dialog
        }
        return null
    }

    fun createExitDialog(context: Context?, onStopCasting: () -> Unit = {}) : Dialog? {
        context?.let { ctx ->
            val dialog = Dialog(ctx)
            val dialogContent =
                LayoutInflater.from(ctx).inflate(R.layout.device_exit, null) as LinearLayout
            val chromecastMediaClient = ChromecastUtils.getRemoteMediaClient()
            val session = ChromecastUtils.getSession()
            val title = dialogContent.findViewById<TextView>(R.id.ChromecastContentTitle)
            val subtitle = dialogContent.findViewById<TextView>(R.id.ChromecastContentSubtitle)
            val playButton = dialogContent.findViewById<ImageView>(R.id.ChromecastPlayButton)
            val seekbar = dialogContent.findViewById<SeekBar>(R.id.seekBar)
            // The session must be non-null here; CastButton only opens this dialog when
            // ChromecastUtils reports one.
            dialogContent.findViewById<TextView>(R.id.ChromecastDeviceTitle).text = session!!.castDevice?.friendlyName
            // Media views are only filled in when the remote client exists and has loaded media;
            // otherwise the title block and the seekbar are removed from the layout.
            if (chromecastMediaClient != null && chromecastMediaClient.mediaInfo != null) {
                title.text = ChromecastUtils.getTitle()
                subtitle.text = ChromecastUtils.getSubtitle()
                setupPlayButton(playButton, ctx, chromecastMediaClient)
                //setup volume seekbar
                seekbar.max = 10
                // The seekbar runs in ten steps of 0.1 volume, so a session volume of 0.46 becomes
                // 4.6, which is truncated to progress 4.
                seekbar.progress = (session.volume * 10).toInt()
                //volume seekbar listener
                seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // This listener is attached after the initial progress is set, so that
                    // assignment does not send a volume back to the session.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, seekFromUser: Boolean) {
                        // Progress maps back to volume in 0.1 steps, so 7 gives 0.7; 0 gives
                        // exactly 0.0, which keeps the equality check below reliable.
                        val volume = progress.toDouble() / 10
                        try { session.setVolume(volume)
                            // The dialog is never attached, so the activity is found by unwrapping
                            // the context; none or an absent mini controller only skips the icon
                            // update.
                            val hostActivity = generateSequence(ctx) { (it as? ContextWrapper)?.baseContext }
                                .filterIsInstance<FragmentActivity>().firstOrNull()
                            val miniController = hostActivity?.supportFragmentManager
                                ?.findFragmentById(R.id.castMiniController) as CustomMiniControllerFragment?
                            if (volume == 0.0) {
                                session.isMute = true
                                miniController?.changeVolumeIcon(true)
                            } else {
                                session.isMute = false
                                miniController?.changeVolumeIcon(false)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            } else {
                //hide play button and title
                val viewGroup = dialogContent.findViewById<ConstraintLayout>(R.id.ChromecastTitleAndButton)
                (viewGroup.parent as ViewGroup).removeView(viewGroup)
                //hide volume seekbar
                (seekbar.parent as ViewGroup).removeView(seekbar)
            }
            //set stop cast button listener
            dialogContent.findViewById<Button>(R.id.btStopCast).setOnClickListener { // end chromecast casting
                ChromecastUtils.endSession()
                dialog.dismiss()
            }
            dialog.setContentView(dialogContent)
            // set dialog width
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return dialog
        }
        return null
    }

    /**
     * Sets the icon from the client's current isPlaying state and makes the button toggle
     * playback; a null button is left untouched.
     */
    private fun setupPlayButton(
        playButton: ImageView?,
        context: Context,
        chromecastMediaClient: RemoteMediaClient
    ) {
        if (chromecastMediaClient.isPlaying){
            playButton?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pause))
        } else{
            playButton?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_play))
        }
        playButton?.setOnClickListener {
            // isPlaying is read again on each tap, and the icon is swapped at once rather than on
            // a later status update.
            if (chromecastMediaClient.isPlaying) {
                chromecastMediaClient.pause()
                playButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_play))
            } else {
                chromecastMediaClient.play()
                playButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pause))
            }
        }
    }
}
