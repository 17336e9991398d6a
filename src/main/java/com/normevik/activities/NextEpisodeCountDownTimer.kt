/*
 * Counts down to the next episode. Each tick writes the remaining whole seconds into the countdown
 * label. When the timer finishes, it starts the next episode only if the client configuration
 * reports a custom next-episode process.
 */
package com.normevik.activities

import android.os.CountDownTimer
import com.normevik.R
import com.normevik.databinding.ActivityVideoBinding

internal class NextEpisodeCountDownTimer(
    private val binding: ActivityVideoBinding,
    private val activity: VideoActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the remainder, so 4999 ms shows as 4.
        val secondsLeft = (millisUntilFinished / 1000).toString()
        binding.nextEpisodeCountDown.text = activity.getString(R.string.next_countdown,
            secondsLeft)
    }

    override fun onFinish() {
        // If there is no custom process, finishing the timer leaves the label as it is and does
        // nothing else.
        if (activity.clientConfigurationProvider.hasCustomNextEpisodeProcess()) {
            activity.playNextEpisode()
        }
    }
}
