package com.normevik.widgets

import android.animation.ObjectAnimator
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.normevik.databinding.LayoutCustomDuplexEasBinding
import com.normevik.dialogs.BaseDialogFragment
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.network.mediakind.duplexNotifications.DuplexNotification
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class CustomDuplexEASDialog(
    private val easAlert: DuplexNotification,
    private val onDialogDismiss: () -> Unit) : BaseDialogFragment<LayoutCustomDuplexEasBinding>(LayoutCustomDuplexEasBinding::inflate) {

    /**
     * Created on first use; onDestroy releases it, so it is created then if audio never played.
     */
    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        }
    }
    private var closeTimer: Timer? = Timer()

    companion object {
        const val TAG = "CustomDuplexEASDialogTag"

        const val MIN_PRESENTATION_TIME: Long = 1000 * 15 // 15 seconds
        const val ALERT_LEVEL_2 = "Level2"

        fun newInstance(alert: DuplexNotification, onDialogDismiss: () -> Unit): CustomDuplexEASDialog =
            CustomDuplexEASDialog(alert, onDialogDismiss)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupUI()
    }

    /**
     * Cancelling and nulling the timer before the callback stops a pending task from calling
     * dismiss() on a destroyed dialog.
     */
    override fun onDestroy() {
        mediaPlayer.release()
        closeTimer?.cancel()
        closeTimer = null
        onDialogDismiss()
        super.onDestroy()
    }

    private fun setupListeners() {
        binding.dialogAlertCloseButton.setOnClickListener { dismiss() }

        mediaPlayer.apply {
            // Audio duration is in milliseconds; it keeps the alert open at least as long as the
            // audio.
            setOnPreparedListener { audio ->
                audio.start()
                startTextAnimation(audio.duration)
            }

            // In case of error starting the audio, just move the text down and calculate the timer
            setOnErrorListener { _, _, _ ->
                startTextAnimation()
                // Returning true marks the error handled, so MediaPlayer does not also call an
                // OnCompletionListener.
                true
            }
        }
    }

    private fun setupUI() {
        binding.easAlertTitle.text = easAlert.eas?.localizedMessagesTitle.ifNullOrEmptyDefault(easAlert.title ?: "")
        binding.easAlertDescription.text = easAlert.eas?.localizedMessagesDescription.ifNullOrEmptyDefault(easAlert.description ?: "")
        binding.easAlertTitle.isSelected = true // For title to scroll marquee, make selected true
        // Posted so layout heights are measured before the scroll uses them. The scroll and the
        // close timer start from the media listeners, or at once when no audio is played.
        binding.scrollviewAlert.post { playAudio() }
    }

    private fun startTextAnimation(audioDuration: Int = 0) {
        // Get the height where text is out of the view and needs to scroll
        val scrollAmount = binding.easAlertDescription.bottom - binding.scrollviewAlert.height
        // Calculate the time it will take to scroll the text, approx 20 pixels per second.
        val fullAnimationDuration: Long = (scrollAmount / 20 * 1000).toLong()

        // A negative or zero amount means the text fits and nothing scrolls. The 2000 ms start
        // delay is added to the presentation time below.
        if (scrollAmount > 0) {
            val animation = ObjectAnimator.ofInt(binding.scrollviewAlert,
                "scrollY",
                0,
                scrollAmount
            ).apply { // Animate the scrollview down
                duration = fullAnimationDuration // Duration of the animation
                startDelay = 2000 // 2 seconds delay before the scroll starts
                interpolator = LinearInterpolator() // Linear interpolation for even speed
            }

            // Start the animation of text scrolling
            animation.start()
        }

        // Calculate the time to keep the alert active with the total time it took to run the audio and scrolling text.
        calculatePresentationDuration(audioDuration, fullAnimationDuration + 2000)
    }

    private fun playAudio() {
        // Case-insensitive match; only this level gets audio.
        if (easAlert.eas?.alertShortCode?.equals(ALERT_LEVEL_2, true) == true) {
            easAlert.eas?.audioDynamicURL?.let {
                try {
                    mediaPlayer.apply {
                        setDataSource(it)
                        prepareAsync()
                    }
                } catch (e: Exception) {
                    Timber.d("CustomDuplexEASDialogTag exception on playing audio for EAS alerts.")
                    startTextAnimation()
                }
            } ?: startTextAnimation()
        } else startTextAnimation()
    }

    /**
     * A missing or non-numeric end time gives 0, and a past one is negative; both fall back to 15
     * s. Example: end 40 s away, audio 20 s, scroll 14 s gives 40 s.
     */
    private fun calculatePresentationDuration(audioDuration: Int = 0, fullAnimationDuration: Long = 0) {
        val duplexEndTimeDifference: Long =
            easAlert.eas?.ntpEndTime?.toLongOrNull()?.let { it - currentTimeMillis() } ?: 0

        // Get the max between the calculations of animation time, audio length and min presentation time needed
        val presentationDuration = duplexEndTimeDifference.coerceAtLeast(MIN_PRESENTATION_TIME)
            .coerceAtLeast(fullAnimationDuration)
            .coerceAtLeast(audioDuration.toLong())

        // Null after onDestroy, so nothing is scheduled then.
        closeTimer?.schedule(object : TimerTask() {
            override fun run() = dismiss()
        }, presentationDuration)
    }
}
