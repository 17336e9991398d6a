package com.mirovio.mkplayer.config

import android.os.Parcel
import android.os.Parcelable

/**
 * @property bookmarkUrl URL of the bookmarking service
 * @property headers Headers to be provided with the bookmarking service request
 * @property interval Interval of updating the bookmark call
 * @property httpMethod HTTP method for the bookmarking service
 */
data class MKPBookmarkConfiguration(
    var bookmarkUrl: String,
    var headers: Map<String, String> = mapOf(),
    var interval: Long? = 615000,
    var httpMethod: String? = "PUT"
) : MKConfiguration() {

    /**
     * The layout is: url, entry count and key/value pairs, a 0/1 interval flag with the value when
     * 1, then the method. Creator reads in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookmarkUrl)
        parcel.writeInt(headers.entries.size)
        headers.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        // The flag lets a null interval round-trip; a null interval is read back as null, not the
        // 615000 default.
        if (interval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(interval!!)
        }
        parcel.writeString(httpMethod)
    }

    class Creator : Parcelable.Creator<MKPBookmarkConfiguration> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MKPBookmarkConfiguration {
            return MKPBookmarkConfiguration(
                parcel.readString()!!,
                // header entries are taken as read, null keys and values included
                mutableMapOf<String?, String?>().apply {
                    // Duplicate keys collapse, and the later pair wins.
                    repeat(parcel.readInt()) {
                        put(parcel.readString(), parcel.readString())
                    }
                } as Map<String, String>,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MKPBookmarkConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MKPBookmarkConfiguration> = Creator()
    }
}
