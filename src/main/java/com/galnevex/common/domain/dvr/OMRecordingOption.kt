/*
 * Top-level recording choice grouping OMCategoryOption entries, with a mutable selected flag.
 */
package com.galnevex.common.domain.dvr

data class OMRecordingOption(val id: String, val name: String, val options: List<OMCategoryOption>, var selected: Boolean = false)
