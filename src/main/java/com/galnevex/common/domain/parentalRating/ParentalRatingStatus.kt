/*
 * Wraps an element in one of three rating outcomes; out T lets a subtype's status pass as a
 * supertype's.
 */
package com.galnevex.common.domain.parentalRating

sealed class ParentalRatingStatus<out T>(val element: T) {
    class ALLOWED<T>(element: T) : ParentalRatingStatus<T>(element)
    class BLOCKED<T>(element: T) : ParentalRatingStatus<T>(element)
    class NOT_ALLOWED<T>(element: T) : ParentalRatingStatus<T>(element)
}
