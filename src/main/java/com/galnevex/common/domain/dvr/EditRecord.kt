/*
 * Result of a record edit, with every field null when it is absent.
 */
package com.galnevex.common.domain.dvr

data class EditRecord(
    val message : String? = null,
    val status : String? = null,
    val properties : Map<String,String>? = null
)
