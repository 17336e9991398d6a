/*
 * Casing options that TextTransform applies to titles and plain text.
 */
package com.galnevex.common.domain

enum class TextStyle {
    CAPITALIZE,
    UPPERCASE,
    LOWERCASE,
    NONE
}
