/*
 * Pairs an error code with three text fields: es, en and pt.
 */
package com.galnevex.common.domain

data class JsonError(val code: String, val es: String, val en: String, val pt: String)
