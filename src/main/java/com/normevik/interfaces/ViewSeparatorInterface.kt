/*
 * Lets a view choose top, bottom, both or no separators.
 */
package com.normevik.interfaces

interface ViewSeparatorInterface {
    fun useSeparator(type: SeparatorType)

    enum class SeparatorType {
        TOP, BOTTOM, BOTH, NONE
    }
}
