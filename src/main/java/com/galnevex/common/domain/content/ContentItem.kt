package com.galnevex.common.domain.content

import android.os.Parcel
import android.os.Parcelable
import com.galnevex.common.domain.AbstractItem

/**
 * An entry of a menu item's content list, passed between screens inside its MenuItem.
 */
data class ContentItem(override var id: String?) : AbstractItem(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContentItem> {
        override fun createFromParcel(parcel: Parcel): ContentItem = ContentItem(parcel.readString())

        override fun newArray(size: Int): Array<ContentItem?> = arrayOfNulls(size)
    }
}
