/*
 * Small helpers for views, strings, activities, fragments and dialogs. applyBlur uses a native
 * render effect on Android 12 and later and otherwise builds a BlurDialogEngine, returned so the
 * caller can hold it; the string checks match exact lowercase values.
 */
package com.normevik.platform

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.normevik.R
import com.normevik.fragments.FragmentBase
import com.normevik.widgets.blurView.BlurDialogEngine
import java.util.Locale

fun View.visible(newValue: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (newValue) View.VISIBLE else View.GONE
}

fun View.applyBlur(
    blurRadius: Int,
    applyBlur: Boolean,
    blurActivity: Activity?,
): BlurDialogEngine? {
    var blurEngine: BlurDialogEngine? = null
    // Here no engine is made and null is returned; applyBlur false clears any earlier effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (applyBlur) {
            setRenderEffect(
                RenderEffect.createBlurEffect(blurRadius.toFloat(), blurRadius.toFloat(), Shader.TileMode.MIRROR)
            )
        } else {
            setRenderEffect(null)
        }
    } else {
        blurEngine = BlurDialogEngine(blurActivity)
        // The engine gets half the radius by integer division, e.g. 20 becomes 10 and 5 becomes 2.
        blurEngine.setBlurRadius(blurRadius / 2)
        blurEngine.setUseRenderScript(true)
        blurEngine.onResume(true)
    }
    return blurEngine
}

fun String.isEktGroup() = this == "euskaltel" || this == "telecable" || this == "virgin" || this == "r" || this == "racctel"

fun String.isAvatel() = this == "avatel"

/**
 * Splits on single spaces, so runs of spaces leave empty words that stay empty; only first letters
 * change.
 */
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }

fun String.capitalizeFirst(): String {
    return replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
}

fun Activity.hideKeyboard() {
    val input = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    input.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
}

fun Fragment?.runOnUiThread(action: () -> Unit) {
    if (this == null) return
    // Ensure fragment is attached to a activity and does not detached.
    if (!isAdded) return
    // Skip when the fragment is not visible.
    if (!isVisible) return
    // If the fragment is null, detached or hidden the action is dropped, not queued for later.
    activity?.runOnUiThread {
        action()
    }
}

fun FragmentBase<*>.showContentNotIncludedMessage(isAppManagerDynamicContent: Boolean) {
    if (isAppManagerDynamicContent) {
        showErrorMessage(R.string.not_allowed_content)
    } else {
        showErrorMessage(R.string.not_subscribed_channel)
    }
}

fun Dialog.setFullScreen() {
    // Fills the width only; height still wraps the content.
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
