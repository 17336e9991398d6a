@file:JvmName("MKSignatureDataKt")

package com.mirovio.mkplayer.model

/**
 * 2 * 60 * 60 = 7200 seconds, the allowed signing expiry window.
 */
const val SIGNING_EXPIRY_TIME_ALLOWED_SECONDS = 2 * 60 * 60 //Two hours

/* Object key for Akamai simple token */
const val AKAMAI_TOKEN_KEY = "hdnts"
