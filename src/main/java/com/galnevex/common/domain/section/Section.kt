/*
 * Groups a section's items with its multilingual title, optional filter and other optional
 * settings.
 */
package com.galnevex.common.domain.section

data class Section(
    val id: String,
    val type: String?,
    val name: String,
    val items: List<SectionItem>,
    val title: LanguageVariant,
    val filter: Filter?,
    val uri: String?,
    val kidsAllowed: Boolean?,
    val aosp: Boolean?,
    val filterId: String?
)
