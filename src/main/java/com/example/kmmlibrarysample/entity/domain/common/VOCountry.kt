/*
 * Serializable country value; decoding requires both code and name, neither nullable.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOCountry(val code: String, val name: String)
