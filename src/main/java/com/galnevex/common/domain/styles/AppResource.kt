/*
 * Holds replaceable lists of text, image and color resources and answers lookups by id, taking the
 * first matching entry. Text and colors fall back to the ResourceProvider when there is no usable
 * local value, while images fall back to an empty string. Each setter clears and refills its list,
 * so the latest call wins.
 */
package com.galnevex.common.domain.styles

import android.graphics.Color
import com.galnevex.common.domain.Resource

class AppResource(private val resourceProvider: ResourceProvider) {

    private val textResources: MutableList<Resource> = mutableListOf()
    private val imageResources: MutableList<Resource> = mutableListOf()
    private val colorResources: MutableList<Resource> = mutableListOf()

    fun setTextResources(resources: List<Resource>) {
        textResources.clear()
        textResources.addAll(resources)
    }

    fun setImageResources(resources: List<Resource>) {
        imageResources.clear()
        imageResources.addAll(resources)
    }

    fun setColorResources(resources: List<Resource>) {
        colorResources.clear()
        colorResources.addAll(resources)
    }

    fun getText(id: String): String {
        // A matching entry whose value is null also falls through to the provider.
        return textResources.firstOrNull { it.id == id }?.value ?: resourceProvider.getText(id)
    }

    fun getImage(id: String): String {
        return imageResources.firstOrNull { it.id == id }?.let { resource ->
            return resource.value ?: ""
        } ?: ""
    }

    fun getColor(id: String): Int {
        val resource = colorResources.firstOrNull { it.id == id }
        val value = resource?.value
        if (value != null) {
            // For example, "#FF0000" parses to 0xFFFF0000, while an unparseable string throws and
            // the color comes from the provider instead.
            try {
                return Color.parseColor(value)
            } catch (e: IllegalArgumentException) {
                // Falls through to the provider below.
            } catch (e: StringIndexOutOfBoundsException) {
                // Falls through to the provider below.
            }
        }
        return resourceProvider.getColor(id)
    }

    fun getColorListSize(): Int {
        return colorResources.size
    }

}
