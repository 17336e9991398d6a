/*
 * Serializable settings entry holding an id, localized title, value, optional name and a mutable
 * kids flag.
 */
package com.galnevex.common.domain.settings

import com.galnevex.common.domain.section.LanguageVariant
import java.io.Serializable

data class SectionSettings(
    val id: String,
    val title: LanguageVariant,
    val value: String,
    val name: String?,
    var kids: Boolean = true
) : Serializable {
    /**
     * Fills every string, including all title fields, with empty text; kids stays true.
     */
    constructor() : this("", LanguageVariant("", "", "", "", "", "", ""), "", "")
}
