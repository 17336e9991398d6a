/*
 * One selectable choice with an optional time; isSelected is fixed at construction, while selected
 * and selectedText can change.
 */
package com.galnevex.common.domain.dvr

data class OMOptions(val id: String,
                     val name: String,
                     val time: Long? = null,
                     val isSelected: Boolean,
                     var selected: Boolean = false,
                     var selectedText: String = "")
