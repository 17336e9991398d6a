/*
 * Declares the set of client identifiers, currently a single constant.
 */
package com.galnevex.common.domain

enum class Client{
    MEDIAKIND
}
