/*
 * Pairs a menu type with a group, order and optional image.
 */
package com.galnevex.common.domain.home.menu

data class MenuResElement(var groupId: Int, val order: Int, val menuType: MenuType, var customImage: Int? = null)
