/*
 * Builds a top-anchored snackbar from an inflated CustomSnackbarView. One factory takes plain
 * strings and the other takes string resource ids. Both fill an icon, an optional title, a message
 * and a card colour, then construct the bar. The constructor clears the bar's background and pads
 * its top by the status bar plus action bar height. It also adds side padding when the device
 * bounds' first value exceeds the second.
 */
package com.normevik.widgets

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.normevik.R
import com.normevik.utils.DeviceUtils

/**
 * The same view is passed as both the content view and its ContentViewCallback.
 */
class CustomSnackBar(parent: ViewGroup, content: CustomSnackbarView)
    : BaseTransientBottomBar<CustomSnackBar>(parent, content, content) {

    companion object {
        fun make(viewGroup: ViewGroup, icon: Int? = null, title: String? = null, message: String, isError: Boolean): CustomSnackBar {
            val customView: CustomSnackbarView = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_custom_snackbar, viewGroup, false) as CustomSnackbarView

            val iconView: ImageView = customView.findViewById(R.id.custom_snackbar_icon)
            // A null icon falls back to the default info drawable.
            if (icon != null) iconView.setImageResource(icon)
            else iconView.setImageResource(R.drawable.ic_info)

            val titleView: TextView = customView.findViewById(R.id.custom_snackbar_title)
            // A null title hides the title view instead of leaving an empty line.
            if (title != null) titleView.text = title
            else titleView.visibility = View.GONE

            val cardViewSnackBar: CardView = customView.findViewById(R.id.custom_snackbar_cardview)
            // Error bars use the red colour; all others use the accent colour.
            if (isError) cardViewSnackBar.setCardBackgroundColor(ContextCompat.getColor(viewGroup.context, R.color.red))
            else cardViewSnackBar.setCardBackgroundColor(ContextCompat.getColor(viewGroup.context, R.color.colorAccent))

            val messageView: TextView = customView.findViewById(R.id.custom_snackbar_message)
            messageView.text = message

            return CustomSnackBar(viewGroup, customView)
        }

        /**
         * Mirrors the string overload, but resolves title and message from resource ids through
         * the parent's context.
         */
        fun make(viewGroup: ViewGroup, icon: Int? = null, title: Int? = null, message: Int, isError: Boolean): CustomSnackBar {
            val customView: CustomSnackbarView = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_custom_snackbar, viewGroup, false) as CustomSnackbarView

            val iconView: ImageView = customView.findViewById(R.id.custom_snackbar_icon)
            if (icon != null) iconView.setImageResource(icon)
            else iconView.setImageResource(R.drawable.ic_info)

            val titleView: TextView = customView.findViewById(R.id.custom_snackbar_title)
            if (title != null) titleView.text = viewGroup.context.getString(title)
            else titleView.visibility = View.GONE

            val cardViewSnackBar: CardView = customView.findViewById(R.id.custom_snackbar_cardview)
            if (isError) cardViewSnackBar.setCardBackgroundColor(ContextCompat.getColor(viewGroup.context, R.color.red))
            else cardViewSnackBar.setCardBackgroundColor(ContextCompat.getColor(viewGroup.context, R.color.colorAccent))

            val messageView: TextView = customView.findViewById(R.id.custom_snackbar_message)
            messageView.text = viewGroup.context.getString(message)

            return CustomSnackBar(viewGroup, customView)
        }
    }

    init {
        // Clearing the bar's own background leaves only the card's colour visible.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))

        // Get status bar height
        val resId: Int = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight: Int = view.resources.getDimensionPixelSize(resId)

        // Get action bar height
        val typedValue = TypedValue()
        // Resolves the theme's action bar size; complexToDimensionPixelSize turns the stored
        // dimension into pixels.
        context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        val actionBarHeight: Int = TypedValue.complexToDimensionPixelSize(typedValue.data, view.resources.displayMetrics)

        // Compute top margin
        val finalMarginTop: Int = statusBarHeight + actionBarHeight

        // Get orientation of screen
        val screenBounds = DeviceUtils.getDeviceBounds(view.context)
        // A first bound larger than the second selects the side-padded layout.
        if (screenBounds.first > screenBounds.second) {
            // Get margin left and right
            val marginRightAndLeft = screenBounds.second / 4

            val navigationBarHeight = DeviceUtils.getNavigationBarHeight(view.context)

            // The right padding is reduced by the navigation bar height; for example, 270 minus
            // 126 gives 144.
            getView().setPadding(marginRightAndLeft, finalMarginTop, marginRightAndLeft - navigationBarHeight, 0)
        } else {
            getView().setPadding(0, finalMarginTop, 0, 0)
        }
    }
}
