package com.mirovio.mkplayer.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *  All modifiers are mutually exclusive,
 *  hence being a sealed class
 */
sealed class MKPDeviceDescription(open val name: String): Parcelable {
    /**
     * Parcelize sits on each subclass, so parcelling keeps which of the two kinds the description
     * is.
     */
    @Parcelize
    data class DeviceName(override val name: String): MKPDeviceDescription(name)
    @Parcelize
    data class ModelName(override val name: String): MKPDeviceDescription(name)
}
