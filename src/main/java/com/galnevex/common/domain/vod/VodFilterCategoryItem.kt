/*
 * Holds one selectable pivot with the Gson names "Id" and "Name" and a selection flag, and writes
 * it to a Parcel as two strings and then an int.
 */
package com.galnevex.common.domain.vod

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VodFilterCategoryItem(
  @SerializedName("Id")
  val id : String? = null,
  @SerializedName("Name")
  val name : String? = null,
  var isSelected : Boolean = false
) : Parcelable {
  constructor() : this(null, null, false)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeInt(if(isSelected) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<VodFilterCategoryItem> {
    override fun createFromParcel(parcel: Parcel): VodFilterCategoryItem {
      // Arguments are evaluated in order, so the reads follow the write order id, name,
      // isSelected; any nonzero int becomes true.
      return VodFilterCategoryItem(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0)
    }
    override fun newArray(size: Int): Array<VodFilterCategoryItem?> = arrayOfNulls(size)
  }

}
