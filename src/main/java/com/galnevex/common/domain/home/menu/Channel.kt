/*
 * Models a channel item that is passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order and CREATOR reads them back in that same order. ChannelData
 * travels through Java serialization.
 */
package com.galnevex.common.domain.home.menu

import android.os.Parcel
import android.os.Parcelable
import com.galnevex.common.domain.AbstractItem

data class Channel(

    override var id: String?,
    val data: ChannelData,
    val attachments : List<String> =  emptyList(),
    val displayNumber : Int,
    val prLevel : Int,
    val productsRef: List<String> = emptyList()

) : AbstractItem(),Parcelable {

    /**
     * Returns the literal "no-image" when attachments is empty or its first entry is empty, so
     * this getter never yields null despite its nullable type.
     */
    val image: String?
        get() = attachments.firstOrNull().orEmpty().ifEmpty { "no-image" }

    /**
     * This order must match createFromParcel field for field, or reads shift onto the wrong
     * values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(data)
        parcel.writeStringList(attachments)
        parcel.writeInt(displayNumber)
        parcel.writeInt(prLevel)
        parcel.writeStringList(productsRef)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(
                id = parcel.readString(),
                data = parcel.readSerializable() as ChannelData,
                attachments = parcel.createStringArrayList()!!,
                displayNumber = parcel.readInt(),
                prLevel = parcel.readInt(),
                productsRef = parcel.createStringArrayList()!!,

                )
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }

}
