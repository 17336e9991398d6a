/*
 * Sealed status type where ALLOWED and NOT_ALLOWED may carry a media element response, while the
 * two singleton objects carry none.
 */
package com.galnevex.common.domain.media

sealed class ProgramPayPerViewStatus<out T : AbstractMediaElement> {
    /**
     * The response defaults to null here, unlike NOT_ALLOWED, which requires it.
     */
    data class ALLOWED<R: AbstractMediaElement>(val response: R? = null): ProgramPayPerViewStatus<R>()
    data class NOT_ALLOWED<R: AbstractMediaElement>(val response: R?): ProgramPayPerViewStatus<R>()
    object NOT_ALLOWED_YET: ProgramPayPerViewStatus<AbstractMediaElement>()
    object DISABLED: ProgramPayPerViewStatus<AbstractMediaElement>()
}
