package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOTerminal
import com.example.kmmlibrarysample.entity.domain.common.VOTerminalModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKDevice(
	@SerialName("Id")
	val id: String? = null,

	@SerialName("AccountId")
	val accountId: String? = null,

	@SerialName("Name")
	val name: String? = null,

	@SerialName("DeviceType")
	val deviceType: String? = null,

	@SerialName("CurrentDevice")
	val currentDevice: Boolean? = null,

	@SerialName("LastTokenRequestTime")
	val lastTokenRequestTime: String? = null,

	@SerialName("RegCode")
	val regCode: String? = null,

	@SerialName("Realm")
	val realm: String? = null,

	@SerialName("DeviceBucket")
	val deviceBucket: String? = null,

	@SerialName("DeviceInfo")
	val deviceInfo: MKDeviceInfo? = null,

	@SerialName("NativeNotificationData")
	val nativeNotificationData: MKNativeNotificationData? = null
) {
	/**
	 * Renames on the way: regCode becomes activationCode and accountId becomes operatorId. Realm,
	 * bucket, token time and notification data are dropped.
	 */
	fun toDomain() : VOTerminal{
		// A VOTerminalModel is always built, even with null deviceInfo, in which case
		// categoryExternalId is null.
		return VOTerminal(
			id = id,
			activationCode = regCode,
			operatorId = accountId,
			name = name,
			model = VOTerminalModel(
				categoryExternalId= deviceInfo?.operatingSystem,
				name = deviceType
			)
		)
	}
}
