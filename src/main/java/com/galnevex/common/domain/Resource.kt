package com.galnevex.common.domain

/**
 * A named value from the CMS configuration: a text, image or colour by id, or an environment
 * whose value is its data string.
 */
data class Resource(val id: String, val value: String?)
