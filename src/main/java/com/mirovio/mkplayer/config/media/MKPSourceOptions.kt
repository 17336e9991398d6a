/*
 * Holds a source's start offset and an optional timeline reference, and carries both through
 * Android Parcels. writeToParcel writes the offset, then a presence flag, then the enum name, and
 * CREATOR reads them back in that same order.
 */
package com.mirovio.mkplayer.config.media

import android.os.Parcel
import android.os.Parcelable

class MKPSourceOptions(
    var startOffset: Double = 0.0,
    var startOffsetMKTimelineReference: MKTimelineReferencePoint? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(startOffset)
        // The 0 or 1 flag tells the reader whether a string follows, so a null reference writes no
        // name at all.
        dest.writeInt(if (startOffsetMKTimelineReference == null) 0 else 1)
        if (startOffsetMKTimelineReference != null) {
            dest.writeString(startOffsetMKTimelineReference!!.name)
        }
    }

    companion object CREATOR: Parcelable.Creator<MKPSourceOptions> {
        override fun createFromParcel(parcel: Parcel): MKPSourceOptions {
            return MKPSourceOptions(
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else MKTimelineReferencePoint.valueOf(
                    parcel.readString()!!
                )
            )
        }

        override fun newArray(size: Int): Array<MKPSourceOptions?> {
            return arrayOfNulls(size)
        }
    }
}
