/*
 * Two kinds of filter dialog, each carrying a string value.
 */
package com.normevik.dialogs

enum class FilterDialogType(val value: String) {
    LIVE_TV("LIVE_VT"),
    MOSAIC("MOSAIC")
}
