/*
 * Shows a skip-intro button during playback and reports taps on it. The view inflates its layout
 * into itself and sends button clicks to a replaceable callback. The player calls checkShowButtons
 * with the current progress and the intro range from VodInfo to show or hide the button.
 */
package com.normevik.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.normevik.R
import com.normevik.databinding.SkipButtonsLayoutBinding
import com.galnevex.common.domain.channel.VodInfo

class SkipButtonsView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Because attachToRoot is true, the inflated views become children of this layout.
     */
    private val binding = DataBindingUtil.inflate<SkipButtonsLayoutBinding>(
        LayoutInflater.from(context),
        R.layout.skip_buttons_layout, this, true
    )
    /**
     * Starts as a no-op. The click listener reads this property on each tap, so a callback set
     * later still takes effect.
     */
    var onClickSkipIntro: () -> Unit = {}

    init {
        binding.skipIntroBtn.run {
            setOnClickListener {
                onClickSkipIntro()
            }
        }
    }

    // Shows the skip-intro button only while progress lies within the intro range.
    fun checkShowButtons(progress: Int, vodInfo: VodInfo) {
        vodInfo.introPosition.run {
            first.run {
                // Both bounds are inclusive. With introPosition ("10","40"), progress 25 shows the
                // button and 41 hides it. If either bound is not a valid integer, the visibility
                // is left unchanged.
                this.toIntOrNull()?.let { startIntro ->
                    second.toIntOrNull()?.let { endIntro ->
                        binding.skipIntroBtn.visibility =
                            if (startIntro <= progress && progress <=endIntro)
                                View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

}
