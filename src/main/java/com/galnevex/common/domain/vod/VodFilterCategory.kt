/*
 * Holds a category with its pivot items and an expanded flag, filled by Gson through the
 * serialized names and passed between Android components as a Parcel. writeToParcel and
 * createFromParcel must use the same order: id, name, a pivots presence flag with the size and the
 * items, then isExpanded.
 */
package com.galnevex.common.domain.vod

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VodFilterCategory(
  @SerializedName("id")
  val id: String? = null,
  @SerializedName("name")
  val name: String? = null,
  @SerializedName("pivots")
  val pivots: List<VodFilterCategoryItem>? = null,
  var isExpanded: Boolean = false,
) : Parcelable {
  constructor() : this("", "", listOf(), false)

  // Null fields do not count as empty
  fun isEmpty() : Boolean{
    return id?.isEmpty() == true &&
      name?.isEmpty() == true &&
      pivots?.isEmpty() == true
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    // The 0/1 marker lets a null pivots list be told apart from an empty one when it is read back.
    if (pivots == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(pivots.size)
      pivots.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
    parcel.writeInt(if(isExpanded) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<VodFilterCategory> {
    override fun createFromParcel(parcel: Parcel): VodFilterCategory {
      val id = parcel.readString()
      val name = parcel.readString()
      val pivots = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        ArrayList<VodFilterCategoryItem>(size).also { list ->
          repeat(size) {
            // Each item is read with the item class's own creator, matching the per-item
            // writeToParcel calls.
            list.add(VodFilterCategoryItem.CREATOR.createFromParcel(parcel))
          }
        }
      }
      val isExpanded = parcel.readInt() != 0
      return VodFilterCategory(id, name, pivots, isExpanded)
    }

    override fun newArray(size: Int): Array<VodFilterCategory?> {
      return arrayOfNulls(size)
    }
  }

}
