/*
 * Holds CDN options, an optional token map and a failover percent, and flattens them into a
 * Parcel. Tokens are written as a presence flag, an entry count, then key/value string pairs,
 * followed by the percent. The creator reads them back in that order.
 */
package com.mirovio.mkplayer.config

import android.os.Parcel
import android.os.Parcelable

class MKPCdnOptions(
    /** CDN tokens */
    var cdnTokens: Map<String, String>? = null,
    /** Failover percent of the CDN. */
    var cdnFailoverPercent: Int = 0
) : MKConfiguration() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cdnTokens == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, tokens {a=1, b=2} with percent 5 write 1, 2, "a", "1", "b", "2", 5.
            dest.writeInt(cdnTokens!!.size)
            cdnTokens?.forEach { entry ->
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
        dest.writeInt(cdnFailoverPercent)
    }

    class Creator : Parcelable.Creator<MKPCdnOptions> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MKPCdnOptions {
            // token entries are taken as read, null keys and values included
            val tokens = if (parcel.readInt() == 0) null
            else mutableMapOf<String?, String?>().apply {
                // The count read here sets how many key/value pairs are consumed, and a count of 0
                // yields an empty, non-null map.
                repeat(parcel.readInt()) {
                    this[parcel.readString()] = parcel.readString()
                }
            } as Map<String, String>
            // This is read after the map so it lines up with the last int written.
            val failoverPercent = parcel.readInt()
            return MKPCdnOptions(tokens, failoverPercent)
        }

        override fun newArray(size: Int): Array<MKPCdnOptions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MKPCdnOptions> = Creator()
    }
}
