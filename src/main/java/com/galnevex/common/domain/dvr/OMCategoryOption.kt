/*
 * Models a named category holding a list of OMOptions, with mutable selected text, selected and
 * expanded flags.
 */
package com.galnevex.common.domain.dvr

data class OMCategoryOption(val id: String,
                            val name: String,
                            val options: List<OMOptions>,
                            var selectedText: String? = null,
                            var selected: Boolean = false,
                            var isExpanded: Boolean = false)
