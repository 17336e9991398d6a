/*
 * A collapsible text block: a hidden helper TextView measures how many lines the full text needs,
 * while the visible TextView shows it clipped to a line limit. A toggle button appears only when
 * the visible text is ellipsized. Each tap animates the visible view's maxLines between the limit
 * and the measured count, then updateButton flips the state and relabels the button. setText must
 * run before the first tap, since it supplies the expanded line count.
 */
package com.normevik.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import com.normevik.R
import com.normevik.databinding.ExpandableTextViewBinding
import com.galnevex.common.domain.isEllipsized

class CustomExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Line limit for the collapsed state and the low end of both animations; setMaxNumberOfLines
     * only stores it and does not reapply it to the visible TextView.
     */
    private var maxLines: Int = 3

    /**
     * Full line count taken from the helper's layout in setText; it stays 0 until that posted
     * measurement runs.
     */
    private var expandedLines: Int = 0

    /**
     * Flipped only in updateButton, so it changes when an animation ends, not when the button is
     * tapped.
     */
    private var isCollapsed = true

    companion object {
        private const val ANIMATION_DURATION = 250L
    }

    val binding: ExpandableTextViewBinding = ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.expandableButton.setOnClickListener {
            if (isCollapsed) {
                // Posting defers the work until after the pending layout pass, so line counts and
                // layout are current.
                binding.expandableText.post {
                    expandTextView()
                }
            } else {
                binding.expandableText.post {
                    val linesCount: Int = binding.expandableText.lineCount
                    // Collapsing only runs when more lines are shown than the limit; otherwise the
                    // tap does nothing and the state stays expanded.
                    if (linesCount > maxLines) {
                        collapseTextView(linesCount)
                    }
                }
            }
        }
    }

    // Toggles the collapsed state once an animation has finished
    private fun updateButton() {
        isCollapsed = !isCollapsed
        val buttonIsSelected: Boolean = !isCollapsed
        binding.expandableButton.isSelected = buttonIsSelected
        binding.expandableButton.text = resources.getText(if (buttonIsSelected) R.string.close_expandable_text else R.string.see_more_expandable_text)
        // Re-enables the button that onAnimationStart disabled, so a tap cannot start a second
        // animation while one is running.
        binding.expandableButton.isEnabled = true
    }

    /**
     * Grows maxLines step by step from the limit to the helper's count; for example, with a limit
     * of 3 and a 10-line text, it animates through 3..10.
     */
    private fun expandTextView() {
        val textView = binding.expandableText

        // Set anim animation
        val animation: ValueAnimator = ValueAnimator.ofInt(maxLines, expandedLines)
        animation.addUpdateListener { valueAnimator ->
            textView.maxLines = valueAnimator.animatedValue as Int
            // A changed maxLines must be laid out again before the visible height follows the
            // animated value.
            textView.requestLayout()
        }
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.duration = ANIMATION_DURATION
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.expandableButton.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                updateButton()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animation.start()
    }

    /**
     * Receives the visible line count read at tap time and animates maxLines from it back down to
     * the limit; for example, it goes from 10 to 3.
     */
    private fun collapseTextView(lines: Int) {
        val textView: TextView = binding.expandableText

        // Set anim animation
        val animation: ValueAnimator = ValueAnimator.ofInt(lines, maxLines)
        animation.addUpdateListener { valueAnimator ->
            textView.maxLines = valueAnimator.animatedValue as Int
            textView.requestLayout()
        }
        // An accelerate curve, unlike the accelerate-decelerate curve used when expanding.
        animation.interpolator = AccelerateInterpolator()
        animation.duration = ANIMATION_DURATION
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.expandableButton.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                updateButton()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animation.start()
    }

    fun setMaxNumberOfLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    /**
     * The helper shows the same text without the clip, so its layout gives the full line count
     * before it is hidden.
     */
    fun setText(text: String) {
        binding.expandableTextHelper.text = text
        binding.expandableTextHelper.post {
            expandedLines = binding.expandableTextHelper.layout.lineCount
            binding.expandableTextHelper.visibility = View.GONE
        }

        binding.expandableText.text = text
        binding.expandableText.post {
            // The toggle is shown only if the imported isEllipsized check reports clipped text
            // after layout.
            binding.expandableButton.visibility = if (binding.expandableText.isEllipsized()) View.VISIBLE else View.GONE
        }
    }
}
