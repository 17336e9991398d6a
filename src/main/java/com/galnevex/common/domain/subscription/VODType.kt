/*
 * Kinds of VOD offer; VODInfo uses T_VOD unless another is given.
 */
package com.galnevex.common.domain.subscription

enum class VODType {
    T_VOD, S_VOD, NONE;
}
