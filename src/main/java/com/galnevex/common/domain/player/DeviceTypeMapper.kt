/*
 * Translates a CMS device type into the player's device type and passes any unmatched value
 * through unchanged.
 */
package com.galnevex.common.domain.player

import com.galnevex.common.domain.cms.DevicesTypes

object DeviceTypeMapper {


    fun getPlayerDeviceType(deviceType:String):String{
        return if(deviceType == DevicesTypes.DEVICE_GENERAL_ANDROID)
            PlayerDevicesTypes.MOBILE
        else if(deviceType == DevicesTypes.DEVICE_TABLET)
            PlayerDevicesTypes.TABLET
        else if(deviceType == DevicesTypes.DEVICE_SET_TOP_BOX || deviceType == DevicesTypes.DEVICE_ANDROID_TV)
            // Set-top boxes and Android TV both map to the set-top type.
            PlayerDevicesTypes.SET_TOP
        else deviceType
    }
}
