/*
 * Avatar entry with a name and availability; focus defaults to false.
 */
package com.galnevex.common.domain.login

data class AvatarImage(val name: String, val isAvailable: Boolean, val isFocused: Boolean = false)
