package com.normevik.widgets.blurView

import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.drawToBitmap

/**
 * Blurs an activity behind a dialog on versions without view render effects: a scaled-down copy
 * of the activity's window, stretched back over it, stands in for the blurred screen until the
 * dialog is dismissed.
 */
class BlurDialogEngine(private val activity: Activity?) {

    private var blurRadius = 1
    private var useRenderScript = false
    private var blurView: ImageView? = null

    fun setBlurRadius(radius: Int) {
        blurRadius = radius.coerceAtLeast(1)
    }

    /**
     * Kept for callers that choose the blur method; this engine always blurs by scaling.
     */
    fun setUseRenderScript(useRenderScript: Boolean) {
        this.useRenderScript = useRenderScript
    }

    fun onResume(retainedInstance: Boolean) {
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        if (blurView != null || decor.width == 0 || decor.height == 0) return
        val screen = decor.drawToBitmap()
        val small = Bitmap.createScaledBitmap(
            screen, (screen.width / blurRadius).coerceAtLeast(1), (screen.height / blurRadius).coerceAtLeast(1), true
        )
        blurView = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(small)
            decor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun onDismiss() {
        blurView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        blurView = null
    }
}
