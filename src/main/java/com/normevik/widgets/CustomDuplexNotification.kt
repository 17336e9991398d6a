/*
 * Builds a bottom-bar notification whose content is a CustomDuplexView, shown over a transparent
 * background and pushed down below the status bar and action bar. make inflates the layout, fills
 * in the title and message, then hands the content to the constructor, whose init sets padding and
 * the display duration. The same content view is passed as both the content and the callback to
 * the Material base class.
 */
package com.normevik.widgets

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.normevik.R
import com.normevik.utils.DeviceUtils

class CustomDuplexNotification(
    parent: ViewGroup,
    content: CustomDuplexView,
    timer: Int
) : BaseTransientBottomBar<CustomDuplexNotification>(parent, content, content) {
    init {
        view.setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                android.R.color.transparent
            )
        )

        // Status bar height read from the system dimension resource
        val resourceId =
            view.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = view.resources.getDimensionPixelSize(resourceId)
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        // Offset is status bar height plus action bar height, less 20 pixels; for example 63 + 147
        // - 20 = 190.
        val verticalOffset = statusBarHeight + TypedValue.complexToDimensionPixelSize(
            typedValue.data,
            view.resources.displayMetrics
        ) - 20
        val deviceBounds = DeviceUtils.getDeviceBounds(view.context)
        // When the first bound exceeds the second, the content is inset by a quarter of the second
        // on each side. For example, 1080 gives 270, and the right inset also subtracts the
        // navigation bar height.
        if (deviceBounds.first > deviceBounds.second) {
            val horizontalOffset = deviceBounds.second / 4
            val navigationBarHeight = DeviceUtils.getNavigationBarHeight(view.context)
            view.setPadding(
                horizontalOffset,
                verticalOffset,
                horizontalOffset - navigationBarHeight,
                0
            )
        } else {
            view.setPadding(0, verticalOffset, 0, 0)
        }
        // timer is in seconds and duration is in milliseconds, so 5 becomes 5000.
        duration = timer * 1000
    }

    companion object {
        fun make(viewGroup: ViewGroup, title: String? = null, message: String, timer: Int): CustomDuplexNotification {
            val content = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.layout_custom_duplex,
                viewGroup,
                false
            ) as CustomDuplexView

            val titleTV = content.findViewById<TextView>(R.id.duplex_notification_title)
            // Only a null title hides the view; an empty string keeps it visible.
            title?.let {
                titleTV.text = title
            } ?: run {
                titleTV.visibility = View.GONE
            }

            val messageTV = content.findViewById<TextView>(R.id.duplex_notification_message)
            messageTV.text = message

            return CustomDuplexNotification(viewGroup, content, timer)
        }
    }
}
