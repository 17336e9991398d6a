/*
 * Pay-per-view states; each constant holds one mutable time shared everywhere.
 */
package com.galnevex.common.domain.subscription

enum class PayPerViewStatus(var time:Long?=null) {
    OUTDATED, AVAILABLE, PAST,UNDEFINED
}
