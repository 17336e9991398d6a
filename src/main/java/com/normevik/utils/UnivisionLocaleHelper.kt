/*
 * Manages the app's UI language. A chosen language code is saved in the default SharedPreferences
 * and applied by copying the resources configuration with that locale first. Applying it both
 * returns a new configuration context and updates the existing resources in place. setNewLocale
 * saves and applies a code, setLocale reapplies the saved one, and the getters read the same
 * preference keys back. A separate boolean records whether any language was picked, and the map
 * functions turn short codes into ISO-639-2 codes, region-tagged codes or display names.
 */
package com.normevik.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.preference.PreferenceManager
import com.normevik.platform.capitalizeWords
import com.galnevex.common.domain.ProvideLocale
import java.util.Locale

class UnivisionLocaleHelper : ProvideLocale {

    companion object {
        private const val LANGUAGE_KEY = "Locale.Helper.Selected.Language"
        private const val SOME_LANGUAGE_HAS_SELECTED = "Locale.Helper.Selected.SomeLanguageHasSelected"

        /**
         * commit writes synchronously, so the code is stored before setNewLocale goes on to apply
         * it.
         */
        private fun persistLanguage(c: Context, language: String) {
            PreferenceManager.getDefaultSharedPreferences(c)
                .edit()
                .putString(LANGUAGE_KEY, language)
                .commit()
        }


        /**
         * This also replaces the process-wide default Locale, which getLanguage's fallback and
         * getLanguageISO read later.
         */
        private fun updateResources(context: Context, language: String): Context {
            val locale = Locale(language)
            Locale.setDefault(locale)

            return updateResources(context, locale)
        }

        private fun updateResources(context: Context, locale: Locale): Context {
            val res = context.resources
            // Works on a copy, so the live configuration changes only through updateConfiguration
            // below.
            val config = Configuration(res.configuration).apply {
                setLocale(locale)
            }
            val updatedConfig = setLocaleForApi24(config, locale)
            val context = context.createConfigurationContext(updatedConfig)
            // The existing resources are updated as well as the returned context, so anything
            // still holding the original context also sees the new locale.
            res.updateConfiguration(updatedConfig, res.displayMetrics)
            return context
        }

        // Puts the given locale first, followed by the device's default locales
        private fun setLocaleForApi24(config: Configuration, locale: Locale): Configuration {
            // A LinkedHashSet keeps insertion order and drops duplicates: choosing fr with
            // defaults [en_US, fr] gives [fr, en_US].
            val set = mutableSetOf<Locale>()
            set.add(locale)
            val all = LocaleList.getDefault()
            for (i in 0 until all.size()) {
                val next = all[i]
                set.add(next)
            }
            config.setLocales(LocaleList(*set.toTypedArray()))
            return config
        }

        /**
         * Reads the first entry of the configuration's locale list, which is the applied locale
         * once updateResources has run on these resources.
         */
        fun getLocale(res: Resources): Locale = res.configuration.locales.get(0)
    }

    /**
     * read the language code set in SharedPrefs
     * @param c app context
     * @return new context with the same language code set in shared prefs
     */
    override fun setLocale(c: Context) = getLanguage(c)?.let { updateResources(c, it) } ?: c

    /**
     * Saves the language permanently
     * @param c app context
     * @param language language code
     * @return new context with the given language
     */
    override fun setNewLocale(c: Context, language: String): Context {
        persistLanguage(c, language)
        return updateResources(c, language)
    }

    /**
     * gets the language already set in shared prefs
     * @param c app context
     * @return saved language or the default locale's language if nothing is saved
     */
    override fun getLanguage(c: Context) : String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(c)
        // Used only when nothing is saved. After a language is applied this reflects it, because
        // updateResources sets the default Locale.
        val fallback = Locale.getDefault().getLanguage()
        return preferences.getString(LANGUAGE_KEY, fallback)
    }

    override fun getLanguageISO(): String {
        val fallback = Locale.getDefault().isO3Language
        // List order matters: a default language outside this list, such as deu, returns the first
        // entry, mon.
        val languages = listOf("mon", "eng", "ara", "fra")
        return if (fallback in languages) {
            fallback
        } else {
            languages.first()
        }
    }

    /**
     * This flag is independent of the saved code, and setNewLocale doesn't touch it, so callers
     * set it themselves.
     */
    override fun putHasLanguageSelected(c: Context, selected: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(c)
            .edit()
            .putBoolean(SOME_LANGUAGE_HAS_SELECTED, selected)
            .commit()
    }

    override fun getHasLanguageSelected(c: Context): Boolean {
        // Returns false until putHasLanguageSelected has been called.
        return PreferenceManager.getDefaultSharedPreferences(c)
            .getBoolean(SOME_LANGUAGE_HAS_SELECTED, false)
    }

    override fun getSavedLocale(c: Context): Locale {
        // The Locale is built from the code alone, so it carries no country: a saved fr gives
        // Locale("fr").
        val savedLanguage = getLanguage(c)
        return if (savedLanguage == null) {
            getLocale(c.resources)
        } else {
            Locale(savedLanguage)
        }
    }

    /**
     * Unknown codes fall back to eng, so de gives eng, whereas getLanguageISO falls back to mon.
     */
    override fun mapToISO(language: String) = when (language) {
        "mn" -> "mon"
        "ar" -> "ara"
        "fr" -> "fra"
        "en" -> "eng"
        else -> "eng"
    }

    /**
     * mn is not listed, so it also yields en-US.
     */
    override fun mapToLocalizedLanguage(language: String) = when (language) {
        "ar" -> "ar-QA"
        "fr" -> "fr-CA"
        "en" -> "en-US"
        else -> "en-US"
    }

    /**
     * Uses underscores instead of hyphens, and unknown codes such as mn pass through unchanged
     * rather than becoming en_US.
     */
    override fun mapToLocalizedLanguageFloored(language: String) = when (language) {
        "ar" -> "ar_QA"
        "fr" -> "fr_CA"
        "en" -> "en_US"
        else -> language
    }

    override fun mapToLanguageString(context: Context, language: String): String {
        val locale = getSavedLocale(context)
        // Names the language in the saved locale's language: fr under a saved en locale gives
        // French, under a saved fr locale français. The result is then passed through
        // capitalizeWords.
        return Locale(language).getDisplayLanguage(locale).capitalizeWords()
    }
}
