/*
 * Resolves text and colors either by name or by integer key.
 */
package com.galnevex.common.domain.styles

interface ResourceProvider {
    fun getText(stringName: String): String
    fun getText(string: Int): String

    fun getColor(colorName: String): Int
    fun getColor(color: Int): Int
}
