/*
 * Turns an error code into a localized message read from the raw errors JSON resource. If none is
 * found, it falls back to the caller's default or to a generic string.
 */
package com.normevik.utils

import android.content.Context
import com.google.gson.Gson
import com.normevik.R
import com.galnevex.common.domain.ErrorHelperProvider
import com.galnevex.common.domain.JsonError
import com.galnevex.common.domain.ProvideLocale

class ErrorHelper(private val context: Context, private val locale: ProvideLocale, private val gson: Gson): ErrorHelperProvider {
    override fun getError(errorCode: String, defaultMessage: String): String {
        // The parsed list is cached in the companion object, so the resource is read once per
        // process and shared by all instances.
        if (errorList == null) {
            context.resources.openRawResource(R.raw.errors)
                    .bufferedReader().use {
                        errorList = gson.fromJson(it.readText(), Array<JsonError>::class.java)
                    }
        }
        val fullList = errorList?.filter { it.code == errorCode }
        if (!fullList.isNullOrEmpty()) {
            // Only the first entry with a matching code is used. Any language other than en or es
            // reads the pt text.
            val error = when (locale.getLanguage(context)) {
                "en" -> fullList[0].en
                "es" -> fullList[0].es
                else -> fullList[0].pt
            }
            if (!error.isNullOrEmpty()) {
                return error
            }
        }
        // This is reached when the code is unknown or its text for the language is null or empty.
        return if (defaultMessage.isNotEmpty()) {
            defaultMessage
        } else {
            context.resources.getString(R.string.process_error)
        }
    }
    companion object {
        private var errorList: Array<JsonError>? = null
    }
}
