/*
 * Turns a setting element into SettingItem and always fills values as a list, whether "value" is a
 * single string or an array. Any failure yields a placeholder with empty strings.
 */
package com.galnevex.network.mediakind.serializer

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galnevex.network.mediakind.domain.model.LanguageVariants
import com.galnevex.network.mediakind.domain.model.SettingItem
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent

class SettingItemsDeserializer : JsonDeserializer<SettingItem>, KoinComponent {

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type,
		context: JsonDeserializationContext
	): SettingItem {
		return try {
			// Unlike SectionItemDeserializer, the element is parsed as is, with no bare "value"
			// replaced first.
			val sectionItem = Gson().fromJson(json, SettingItem::class.java)
			val jsonObj = json.asJsonObject
			if (jsonObj.has("value")) {
				val jsonValue = jsonObj.get("value")
				// Example: "value":"on" gives ["on"]. An empty string leaves values as the parse
				// set it.
				if (!jsonValue.isJsonNull && jsonValue.isJsonPrimitive) { // Easy use case
					val value = jsonValue.asString
					if (!TextUtils.isEmpty(value)) {
						sectionItem.values = listOf(value)
					}
				} else if (!jsonValue.isJsonNull && jsonValue.isJsonArray) {
					val list = mutableListOf<String>()
					for (element in jsonValue.asJsonArray) {
						// A nested object or array element makes asString throw, so the whole item
						// falls back to the placeholder.
						list.add(element.asString)
					}
					sectionItem.values = list.toList()
				}
			}
			sectionItem
		} catch (e: Exception) {
			SettingItem(
				title = LanguageVariants("", "", "", "", "", "", ""),
				settingId = "",
				values = emptyList()
			)
		}
	}
}
