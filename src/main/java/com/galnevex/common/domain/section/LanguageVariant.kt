/*
 * Stores one text per language and returns the text for a requested language code, falling back to
 * a default language; the default passed in is remembered in a mutable field between calls.
 */
package com.galnevex.common.domain.section

import java.io.Serializable

import org.koin.core.component.KoinComponent

data class LanguageVariant(
    val por: String,
    val es: String,
    val en: String,
    val mn: String,
    val ca: String,
    val ar: String,
    val fr: String
) : KoinComponent, Serializable {

    private var defaultLanguage: String = "en"

    constructor() : this("", "", "", "", "", "", "")
    /**
     * Fills every language with item, so any lookup returns item.
     */
    constructor(item: String) : this(item, item, item, item, item, item, item)

    // Falls back to the default language when the requested text is empty or the code is unknown.
    fun getCurrentLanguage(languageCode: String, defaultLanguage: String): String {
        // Set first because getStringOfDefaultLanguage reads this field, not a parameter.
        this.defaultLanguage = defaultLanguage
        return when (languageCode) {
            "ca" -> if (ca.isEmpty()) getStringOfDefaultLanguage() else ca
            "ar" -> if (ar.isEmpty()) getStringOfDefaultLanguage() else ar
            "fr" -> if (fr.isEmpty()) getStringOfDefaultLanguage() else fr
            "es" -> if (es.isEmpty()) getStringOfDefaultLanguage() else es
            "mn" -> if (mn.isEmpty()) getStringOfDefaultLanguage() else mn
            "pt" -> if (por.isEmpty()) getStringOfDefaultLanguage() else por
            "en" -> if (en.isEmpty()) getStringOfDefaultLanguage() else en
            else -> getStringOfDefaultLanguage()
        }
    }

    private fun getStringOfDefaultLanguage(): String {
        // The default's text is not checked for emptiness: code "fr" with empty fr and default
        // "es" returns es even if it is blank.
        return when (defaultLanguage) {
            "pt" -> por
            "es" -> es
            "en" -> en
            "mn" -> mn
            "ca" -> ca
            "ar" -> ar
            "fr" -> fr
            else -> en
        }
    }
}
