/*
 * An overlay whose inner view animates into place on show and slides back down while shrinking on
 * hide. isShowingInProgress stops repeated show calls while one is still running. hide resets the
 * image after it finishes, and drawImageBitmap fills the image with a bitmap.
 */
package com.normevik.widgets

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevik.R
import com.normevik.databinding.ScrubbingViewBinding

class ScrubbingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set when show starts and cleared when its animation ends or is cancelled.
     */
    var isShowingInProgress: Boolean = false

    companion object {
        const val DURATION_TIME_OUT: Long = 400L
    }

    val binding: ScrubbingViewBinding = ScrubbingViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun show() {
        if (isShowingInProgress) return
        else isShowingInProgress = true

        // Uses the root's current height, which is 0 until the view has been laid out.
        val height: Float = binding.root.height.toFloat()
        binding.insideView.animate().yBy(height).scaleXBy(0F).scaleYBy(0F)
                .y(0F).scaleX(1F).scaleY(1F).setDuration(DURATION_TIME_OUT).setListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        isShowingInProgress = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isShowingInProgress = false
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // Clips the image to its outline and reveals the inner view as the
                        // animation begins.
                        binding.scrubImage.clipToOutline = true
                        binding.insideView.visibility = View.VISIBLE
                    }

                }).start()
    }

    /**
     * There is no in-progress guard here, so hide can start while show is still animating.
     */
    fun hide() {
        val height: Float = binding.root.height.toFloat()
        binding.insideView.animate().scaleXBy(1F).scaleYBy(1F)
                .yBy(0F).y(height).scaleX(0F).scaleY(0F).setDuration(DURATION_TIME_OUT).setListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        binding.insideView.visibility = View.INVISIBLE
                        // After hiding, the image falls back to the placeholder drawable.
                        binding.scrubImage.setImageResource(R.drawable.alert_dialog_background)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                }).start()
    }

    fun drawImageBitmap(bitmap: Bitmap?) {
        // A null bitmap is ignored, so the image keeps whatever it showed before.
        if (bitmap != null) binding.scrubImage.setImageBitmap(bitmap)
    }
}
