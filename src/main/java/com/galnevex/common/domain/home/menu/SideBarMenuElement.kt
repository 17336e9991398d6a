/*
 * Describes one sidebar entry: its action, label and icons, plus optional profile data.
 */
package com.galnevex.common.domain.home.menu

import java.io.Serializable

/**
 * The label, icons and selection flags stay mutable, and the profile fields default to null.
 */
data class SideBarMenuElement(
    val action: MenuSectionTypes,
    var label: String,
    var iconSelected: Int,
    var iconUnselected: Int,
    val isProfile: Boolean? = null,
    val username: String? = null,
    val profileImage: String? = null,
    var isSelected: Boolean = false,
    var selectable: Boolean = true,
    var focusable: Boolean = true
) : Serializable
