package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOPivot
import com.example.kmmlibrarysample.helper.Controller
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKPivot(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("Pivots")
    var pivots: List<MKPivotFilter>? = null
) {
    fun toDomain(): VOPivot {
        val pivotList = listOf("Genre", "Language", "QualityLevel", "LicenseWindow", "TimeFrame")

        var domainPivots = pivots
        // These pivots get an extra "All" entry in front of their filters
        if ((!pivots.isNullOrEmpty()) && pivotList.contains(id)) {
            val newPivots = arrayListOf<MKPivotFilter>()
            // The id follows MKPivotFilter's "group|key" form, so id "Genre" gives "Genre|All",
            // which is later looked up as "all" in the Genre translations.
            newPivots.add(MKPivotFilter(id = "${id}|All", name = "All"))
            newPivots.addAll(pivots ?: emptyList())
            domainPivots = newPivots
        }

        var name = ""
        val translations = Controller.getTranslations("filters")
        if (translations != null) {
            // Lookup order is the translation of the lowercased id, then the raw name, then the
            // empty string.
            name = translations[id?.lowercase()] ?: this.name ?: name
        } else {
            if (this.name != null) name = this.name
        }

        return VOPivot(
            id = id ?: "",
            name = name,
            pivots = domainPivots?.map {
                it.toDomain()
            }?.toList() ?: emptyList()
        )
    }
}
