/*
 * Builds the Gson for this network layer by registering a custom deserializer for each of
 * SettingItem, SectionItem, AssetResponse and JsonObjectWrapper. client goes only to
 * AssetRailsDeserializer, and clientConfigurationProvider goes only to CustomJsonDeserializer.
 */
package com.galnevex.network.mediakind.serializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.SectionItem
import com.galnevex.network.mediakind.domain.model.SettingItem

/**
 * Each call makes new deserializer instances, and lenient mode accepts loosely formed JSON. In the
 * date pattern the 'Z' is matched as literal text, not read as a zone offset.
 */
fun createGson(client: Client, clientConfigurationProvider: ClientConfigurationProvider): Gson =
	GsonBuilder()
		.registerTypeAdapter(SettingItem::class.java, SettingItemsDeserializer())
		.registerTypeAdapter(SectionItem::class.java, SectionItemDeserializer())
		.registerTypeAdapter(AssetResponse::class.java, AssetRailsDeserializer(client))
		.registerTypeAdapter(
			JsonObjectWrapper::class.java,
			CustomJsonDeserializer(clientConfigurationProvider)
		)
		.setLenient()
		.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
		.create()
