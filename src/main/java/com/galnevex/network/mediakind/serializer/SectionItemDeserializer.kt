/*
 * Turns a section element into SectionItem, where "value" may be a single string or an array of
 * strings, and always produces a list. It parses a sanitized copy by reflection, then rebuilds
 * value from the original element. Any failure yields an empty placeholder item.
 */
package com.galnevex.network.mediakind.serializer

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.mediakind.domain.model.FilterResponse
import com.galnevex.network.mediakind.domain.model.LanguageVariants
import com.galnevex.network.mediakind.domain.model.SectionItem
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SectionItemDeserializer : JsonDeserializer<SectionItem>, KoinComponent {

	private val preferenceService: PreferenceService by inject()

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type,
		context: JsonDeserializationContext
	): SectionItem {
		return try {
			val jsonObj = json.asJsonObject
			// A copy is edited so the original "value" can still be read after the copy's value is
			// replaced.
			val parseObj = jsonObj.deepCopy()
			if (parseObj.has("value") && parseObj.get("value").isJsonPrimitive) {
				// A bare string would not parse into the list field, so the copy gets an empty
				// array in its place.
				parseObj.add("value", JsonArray())
			}
			// A plain Gson() is used, so the adapters registered in createGson do not apply inside
			// this parse.
			val sectionItem = Gson().fromJson(parseObj, SectionItem::class.java)
			if (jsonObj.has("value")) {
				val jsonValue = jsonObj.get("value")
				// Example: "value":"news" gives ["news"], while "value":"" keeps the empty list
				// from the parse.
				if (!jsonValue.isJsonNull && jsonValue.isJsonPrimitive) { // Easy use case
					val value = jsonValue.asString
					if (!TextUtils.isEmpty(value)) {
						sectionItem.value = listOf(value)
					}
				} else if (!jsonValue.isJsonNull && jsonValue.isJsonArray) {
					val list = mutableListOf<String>()
					for (element in jsonValue.asJsonArray) {
						// A non-string element such as an object makes asString throw, which leads
						// to the fallback below.
						list.add(element.asString)
					}
					sectionItem.value = list.toList()
				}
			}
			sectionItem
		} catch (e: Exception) {
			SectionItem(
				title = LanguageVariants("", "", "", "", "", "", ""),
				value = emptyList(),
				filter = FilterResponse(emptyList(), emptyList())
			)
		}
	}
}
