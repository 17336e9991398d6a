package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.dto.MKDescription
import com.example.kmmlibrarysample.entity.dto.MKPivotFilter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subcategories holds plain strings rather than nested objects, so child entries are not decoded
 * recursively.
 */
@Serializable
data class MKSubcategories (
	@SerialName("Id") val id : String? = null,
	@SerialName("Name") val name : String? = null,
	@SerialName("FeedType") val feedType : String? = null,
	@SerialName("Names") val names : List<MKDescription>? = null,
	@SerialName("ReadOnly") val readOnly : Boolean? = null,
	@SerialName("IsAdult") val isAdult : Boolean? = null,
	@SerialName("Subcategories") val subcategories : List<String>? = null,
	@SerialName("HasSubcategories") val hasSubcategories : Boolean? = null,
	@SerialName("HasSubcriptionPackages") val hasSubcriptionPackages : Boolean? = null,
	@SerialName("ShowcardAspectRatio") val showcardAspectRatio : String? = null,
	@SerialName("NavigationTargetId") val navigationTargetId : String? = null,
	@SerialName("DefaultSortType") val defaultSortType : String? = null,
	@SerialName("NavigationTargetUri") val navigationTargetUri : String? = null,
	@SerialName("NavigationTargetText") val navigationTargetText : String? = null,
	@SerialName("NavigationTargetVisibility") val navigationTargetVisibility : String? = null,
	@SerialName("Layout") val layout : String? = null
) {

	/**
	 * A null prefix, id or name becomes "", so no null reaches MKPivotFilter; prefix "cat_" with
	 * id "42" passes "cat_42", and a null id passes just "cat_".
	 */
	fun toDomain(prefix: String?): MKPivotFilter =
		MKPivotFilter(
			prefix.orEmpty() + id.orEmpty(),
			name.orEmpty()
		)

}
