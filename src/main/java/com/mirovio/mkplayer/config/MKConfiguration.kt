/*
 * Base class for the player configuration types. It holds in-home and recording fields and
 * implements Parcelable with a write step that stores nothing.
 */
package com.mirovio.mkplayer.config

import android.os.Parcel
import android.os.Parcelable

open class MKConfiguration() : Parcelable {
    var inHomeChanged: Boolean = false
    var inHome: String = "no"
    var inHome3pp: Boolean = true
    var recordingType: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is read from the parcel, so a round trip yields a fresh instance with all four
     * fields at their defaults.
     */
    companion object CREATOR : Parcelable.Creator<MKConfiguration> {
        override fun createFromParcel(parcel: Parcel): MKConfiguration {
            return MKConfiguration()
        }

        override fun newArray(size: Int): Array<MKConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
