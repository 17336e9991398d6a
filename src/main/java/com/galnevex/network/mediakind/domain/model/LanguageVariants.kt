/*
 * Keeps one string per language, which Gson fills from the pt, es, en, mn, ca, ar and fr keys, and
 * resolves text for a language code. Any null or empty entry falls back to the shared
 * configuration's default language, and then to an empty string.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.section.LanguageVariant

data class LanguageVariants(
    @SerializedName("pt")
    var por: String?,
    @SerializedName("es")
    var es: String?,
    @SerializedName("en")
    var en: String?,
    @SerializedName("mn")
    var mn: String?,
    @SerializedName("ca")
    var ca: String?,
    @SerializedName("ar")
    var ar: String?,
    @SerializedName("fr")
    var fr: String?,
) {

    /**
     * Sets every variant to an empty string, so lookups return empty until a field is set.
     */
    constructor(): this("", "", "", "", "", "", "")

    /**
     * Example: with es null, the default "en" and en "Hi", getCurrentLanguage("es") returns "Hi";
     * an unknown code goes straight to the default.
     */
    fun getCurrentLanguage(languageCode: String): String = when (languageCode) {
        "en" -> en
        "es" -> es
        "mn" -> mn
        "pt" -> por
        "ca" -> ca
        "ar" -> ar
        "fr" -> fr
        else -> getStringOfDefaultLanguage()
    }?.let {
        it.ifEmpty { getStringOfDefaultLanguage() }
    } ?: getStringOfDefaultLanguage()

    /**
     * Copies all seven variants into the domain type and replaces each null or empty one with the
     * default-language text.
     */
    fun toDomain(): LanguageVariant = LanguageVariant(
        por?.ifEmpty { getStringOfDefaultLanguage() } ?: getStringOfDefaultLanguage(),
        es?.ifEmpty { getStringOfDefaultLanguage() } ?: getStringOfDefaultLanguage(),
        en?.ifEmpty { getStringOfDefaultLanguage() } ?: getStringOfDefaultLanguage(),
        mn?.ifEmpty { getStringOfDefaultLanguage() } ?: getStringOfDefaultLanguage(),
        ca?.ifEmpty { getStringOfDefaultLanguage() } ?: getStringOfDefaultLanguage(),
        ar?.ifEmpty { getStringOfDefaultLanguage() } ?: getStringOfDefaultLanguage(),
        fr?.ifEmpty { getStringOfDefaultLanguage() } ?: getStringOfDefaultLanguage(),
    )

    /**
     * Reads the default on each call, so later lookups see provider changes; an unknown default
     * uses en.
     */
    private fun getStringOfDefaultLanguage(): String {
        return when (ConfigurationProviderInstance.configurationProvider.defaultLanguage) {
            "en" -> en
            "es" -> es
            "mn" -> mn
            "pt" -> por
            "ca" -> ca
            "ar" -> ar
            "fr" -> fr
            else -> en
        } ?: ""
    }
}
