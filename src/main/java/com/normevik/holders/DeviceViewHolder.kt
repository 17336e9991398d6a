/*
 * Binds a device row by looking up views by id, so any layout used with it must contain
 * device_icon, device_title and device_action. Each bind checks whether the item is the current
 * device. The current device gets a static "current session" label. Other devices get a remove
 * action that calls onItemClick, and set-top boxes have that action hidden. The icon mapping is
 * public so subclasses can reuse it.
 */
package com.normevik.holders

import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.normevik.R
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.device.DeviceItem

open class DeviceViewHolder(
    private val onItemClick: (item: DeviceItem) -> Unit,
    private val preferenceService: PreferenceService,
    containerView: View
) : BaseViewHolder<DeviceItem>(containerView) {

    override fun bind(item: DeviceItem) {
        containerView.findViewById<ImageView>(R.id.device_icon).setImageResource(mapTypeToDrawable(item.type))
        containerView.findViewById<TextView>(R.id.device_title).text = item.name

        val actionTextView = containerView.findViewById<TextView>(R.id.device_action)
        // The empty listener replaces a remove listener left from a recycled row. Otherwise
        // tapping the current session would call onItemClick.
        if (checkCurrentDevice(item)) {
            actionTextView.text = containerView.context.resources.getString(R.string.current_session)
            actionTextView.setOnClickListener { }
            actionTextView.visibility = View.VISIBLE

            actionTextView.setTextColor(
                ContextCompat.getColor(containerView.context, R.color.lightTextColor)
            )
        } else {
            actionTextView.text = containerView.context.resources.getString(R.string.remove)

            actionTextView.setTextColor(
                ContextCompat.getColor(containerView.context, R.color.remove_text_color)
            )

            actionTextView.setOnClickListener {
                onItemClick(item)
            }

            // Only non-current rows reach here, so a set-top box shows no action at all.
            if (item.type == DevicesTypes.DEVICE_SET_TOP_BOX) {
                actionTextView.visibility = View.GONE
            } else {
                actionTextView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null or unrecognised type falls through to the mobile icon; TV and Android TV share one
     * drawable.
     */
    fun mapTypeToDrawable(type: String?): Int {
        if (type == DevicesTypes.DEVICE_MOBILE) {
            return R.drawable.ic_device_mobile
        } else if (type == DevicesTypes.DEVICE_WEB) {
            return R.drawable.ic_device_laptop
        } else if (type == DevicesTypes.DEVICE_TV ||
            type == DevicesTypes.DEVICE_ANDROID_TV
        ) {
            return R.drawable.ic_device_tv
        } else if (type == DevicesTypes.DEVICE_TABLET) {
            return R.drawable.ic_device_tablet
        }
        return R.drawable.ic_device_mobile
    }

    /**
     * Prefers the stored CURRENT_DEVICE id and falls back to the system ANDROID_ID when the
     * preference is null. The match ignores case, so "ABC1" and "abc1" count as the same device.
     * Any exception while reading sets the id to an empty string, so the comparison still runs
     * without throwing.
     */
    private fun checkCurrentDevice(device: DeviceItem): Boolean {
        var id: String?
        try {
            id = preferenceService.getPreference(PreferenceService.CURRENT_DEVICE)
            if (id == null) {
                id = Settings.Secure.getString(
                    containerView.context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            }
        } catch (e: Exception) {
            id = ""
        }

        return device.id.equals(id, ignoreCase = true)
    }
}
