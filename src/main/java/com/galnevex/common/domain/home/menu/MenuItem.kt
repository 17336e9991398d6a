/*
 * Models a menu row that carries either content items or channels, and makes it Parcelable by
 * hand. writeToParcel writes id and title, then each list as a presence flag, a count and the
 * items. createFromParcel reads the same sequence back.
 */
package com.galnevex.common.domain.home.menu

import android.os.Parcel
import android.os.Parcelable
import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.content.ContentItem

data class MenuItem(

    override var id: String? = null,
    var title: String? = null,
    var contentItems: List<ContentItem> ? = null,
    var channelItems : List<Channel> ? = null
) : AbstractItem(),Parcelable {

    /**
     * Returns contentItems if it is non-null; channelItems is used only when contentItems is null,
     * so an empty content list still hides any channels.
     */
    val items: List<Any>? get() = contentItems ?: channelItems

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Each list is written as 1, size, items, or as a single 0 when it is null. For example,
        // two content items write 1, 2, item, item.
        contentItems?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        channelItems?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<MenuItem> {
        override fun createFromParcel(parcel: Parcel): MenuItem {
            return MenuItem(
                id = parcel.readString(),
                title = parcel.readString(),
                contentItems = if(parcel.readInt() != 0) parcel.readInt().let { count -> ArrayList<ContentItem>(count).apply { repeat(count) { add(
                    ContentItem.CREATOR.createFromParcel(parcel)) } } } else null,
                channelItems = if(parcel.readInt() != 0) parcel.readInt().let { count -> ArrayList<Channel>(count).apply { repeat(count) { add(
                    Channel.CREATOR.createFromParcel(parcel)) } } } else null,

                )
        }

        override fun newArray(size: Int): Array<MenuItem?> {
            return arrayOfNulls(size)
        }
    }

}
