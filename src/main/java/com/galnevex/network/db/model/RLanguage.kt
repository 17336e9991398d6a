/*
 * Holds one title string per supported language code and returns the one matching either a
 * requested language or the device language. Both getValue overloads compare the code against the
 * same seven keys and fall back to por when nothing matches.
 */
package com.galnevex.network.db.model

import androidx.annotation.Keep
import com.galnevex.common.domain.section.LanguageVariant
import java.io.Serializable
import java.util.Locale

@Keep
class RLanguage(
    var por: String,
    var es: String,
    var en: String,
    var mn: String,
    var ca: String,
    var ar: String,
    var fr: String
) : Serializable {
    fun toDomain(): LanguageVariant {
        return LanguageVariant(por, es, en, mn, ca, ar, fr)
    }
    fun getValue(): String {
        val currentLanguage  = Locale.getDefault().language
        return when (currentLanguage)   {
            "por" -> this.por
            "es" -> this.es
            "en" -> this.en
            "mn" -> this.mn
            "ca" -> this.ca
            "ar" -> this.ar
            "fr" -> this.fr
            else -> this.por
        }
    }

    /**
     * Same lookup as getValue() but for a code the caller supplies; for example "de" returns por.
     */
    fun getValue(lang: String): String {
        return when (lang)   {
            "por" -> this.por
            "es" -> this.es
            "en" -> this.en
            "mn" -> this.mn
            "ca" -> this.ca
            "ar" -> this.ar
            "fr" -> this.fr
            else -> this.por
        }
    }
}
