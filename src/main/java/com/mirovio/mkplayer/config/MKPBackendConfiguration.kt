/*
 * Holds the backend server URL, auth token, owner id and an optional kss URL, and carries them
 * through a Parcel. writeToParcel and Creator.createFromParcel must keep the same string order,
 * and the static CREATOR field exposes the creator to Android.
 */
package com.mirovio.mkplayer.config

import android.os.Parcel
import android.os.Parcelable

/**
 * Specifies the backend configuration.
 */
class MKPBackendConfiguration(
    var serverUrl: String,
    var authToken: String,
    var ownerUid: String = "azuki",
    var kssUrl: String? = null
) : MKConfiguration() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverUrl)
        parcel.writeString(authToken)
        parcel.writeString(ownerUid)
        parcel.writeString(kssUrl)
    }

    class Creator : Parcelable.Creator<MKPBackendConfiguration> {
        override fun createFromParcel(parcel: Parcel): MKPBackendConfiguration {
            // The first three strings are asserted non-null, which holds for values written from
            // the non-null properties; only kssUrl can read back as null.
            return MKPBackendConfiguration(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MKPBackendConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MKPBackendConfiguration> = Creator()
    }

}
