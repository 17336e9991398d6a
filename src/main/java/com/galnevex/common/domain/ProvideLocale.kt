/*
 * Contract for locale handling: apply a saved or new language to a Context, read it back, and map
 * language strings to ISO or localized forms.
 */
package com.galnevex.common.domain

import android.content.Context
import java.util.Locale

interface ProvideLocale {
    fun setLocale(context: Context): Context
    fun setNewLocale(context: Context, language: String): Context
    fun getSavedLocale(context: Context): Locale
    fun getLanguage(context: Context): String?
    fun putHasLanguageSelected(context: Context, language: Boolean)
    fun getHasLanguageSelected(context: Context): Boolean
    fun getLanguageISO(): String
    fun mapToLanguageString(context: Context, language: String): String
    /**
     * The default ignores its argument and always returns the same code, so any other language
     * needs an override.
     */
    fun mapToISO(language: String): String {
        return "eng"
    }

    fun mapToLocalizedLanguage(language: String): String {
        return "en-US"
    }

    /**
     * Its default matches mapToLocalizedLanguage's except that it uses an underscore instead of a
     * hyphen.
     */
    fun mapToLocalizedLanguageFloored(language: String): String {
        return "en_US"
    }
}
