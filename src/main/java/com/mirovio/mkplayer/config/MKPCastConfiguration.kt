/*
 * Holds cast settings, an optional bookmark configuration and a poster source, and writes them to
 * a Parcel. A 0/1 flag comes before the bookmark so the reader knows whether its fields follow.
 * The bookmark's own writer and CREATOR put its fields inline in the same parcel.
 */
package com.mirovio.mkplayer.config

import android.os.Parcel
import android.os.Parcelable

data class MKPCastConfiguration(var bookmarkConfiguration: MKPBookmarkConfiguration? = null,
                                var castPosterSource: String? = null) : MKConfiguration() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy lets the null check smart-cast the mutable property.
        val bookmarkConfiguration = this.bookmarkConfiguration
        if (bookmarkConfiguration == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            bookmarkConfiguration.writeToParcel(parcel, flags)
        }
        parcel.writeString(castPosterSource)
    }

    class Creator : Parcelable.Creator<MKPCastConfiguration> {
        override fun createFromParcel(parcel: Parcel): MKPCastConfiguration {
            // Arguments are evaluated left to right, so the flag and bookmark fields are read
            // before the poster string, matching the write order.
            return MKPCastConfiguration(
                    if (parcel.readInt() == 0) null else MKPBookmarkConfiguration.CREATOR.createFromParcel(parcel),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MKPCastConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MKPCastConfiguration> = Creator()
    }
}
