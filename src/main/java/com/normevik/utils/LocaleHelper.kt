/*
 * Stores the chosen app language in default shared preferences and applies it by updating the JVM
 * default locale and the app Resources configuration. setLocale reads the saved code and applies
 * it, while setNewLocale saves it first and then applies it. Both return a configuration context
 * that callers use in place of the one they passed in. The mapping functions turn two-letter codes
 * into fixed ISO or region-tagged strings.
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

/**
 * This class offers several utility methods in order to manage the entire app language
 */
class LocaleHelper : ProvideLocale {

    override fun setLocale(c: Context): Context {
        var context = c
        // getLanguage falls back to the current default language, so a value is normally returned;
        // when it is, the localized context replaces c.
        val lang = getLanguage(context)
        if (lang != null) {
            context = updateResources(context, lang)
        }
        return context
    }

    override fun setNewLocale(c: Context, language: String): Context {
        persistLanguage(c, language)
        return updateResources(c, language)
    }

    override fun getLanguage(c: Context): String? {
        val pref = PreferenceManager.getDefaultSharedPreferences(c)
        // The fallback reads Locale.getDefault(), which updateResources itself changes, so an
        // unsaved language follows the last locale that was applied.
        return pref.getString(LANGUAGE_KEY, Locale.getDefault().language)
    }

    override fun getLanguageISO(): String {
        return Locale.getDefault().isO3Language
    }

    override fun putHasLanguageSelected(c: Context, selected: Boolean) {
        val pref = PreferenceManager.getDefaultSharedPreferences(c)
        // commit writes synchronously, so the flag is stored before this method returns.
        pref.edit().putBoolean(SOME_LANGUAGE_HAS_SELECTED, selected).commit()
    }

    override fun getHasLanguageSelected(c: Context): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(c)
        return pref.getBoolean(SOME_LANGUAGE_HAS_SELECTED, false);
    }

    override fun getSavedLocale(c: Context): Locale {
        // The first configured locale is used only when getLanguage yields null.
        return getLanguage(c)?.let {
            Locale(it)
        } ?: getLocale(c.resources)
    }

    /**
     * Unknown codes become "eng". "mn" is mapped only here, so mapToLocalizedLanguage("mn") gives
     * "en-US" while the floored variant returns "mn".
     */
    override fun mapToISO(language: String): String =
            when (language) {
                "en" -> "eng"
                "fr" -> "fra"
                "mn" -> "mon"
                "ar" -> "ara"
                else -> "eng"
            }
    override fun mapToLocalizedLanguage(language: String): String =
            when (language) {
                "en" -> "en-US"
                "fr" -> "fr-CA"
                "ar" -> "ar-QA"
                else -> "en-US"
            }

    /**
     * This uses the underscore form, and unknown codes pass through unchanged.
     */
    override fun mapToLocalizedLanguageFloored(language: String): String =
            when (language) {
                "en" -> "en_US"
                "fr" -> "fr_CA"
                "ar" -> "ar_QA"
                else -> language
            }

    override fun mapToLanguageString(context: Context, language: String): String {
        val savedLocale = getSavedLocale(context)
        // The language is named in the saved locale, so "fr" read under an English saved locale
        // becomes "French" before capitalizeWords runs.
        val languageDisplay = Locale(language).getDisplayLanguage(savedLocale)
        return languageDisplay.capitalizeWords()
    }

    companion object {
        private const val LANGUAGE_KEY = "Locale.Helper.Selected.Language"
        private const val SOME_LANGUAGE_HAS_SELECTED =
                "Locale.Helper.Selected.SomeLanguageHasSelected"

        private fun persistLanguage(c: Context, language: String) {
            PreferenceManager.getDefaultSharedPreferences(c)
                    .edit()
                    .putString(LANGUAGE_KEY, language)
                    .commit()
        }

        private fun updateResources(context: Context, language: String): Context {
            val locale = Locale(language)
            // This changes the process-wide default, which affects getLanguageISO and the fallback
            // in getLanguage.
            Locale.setDefault(locale);
            return updateResources(context, locale)
        }

        fun getLocale(res: Resources): Locale {
            return res.configuration.locales[0]
        }

        private fun updateResources(context: Context, locale: Locale): Context {
            val res = context.resources
            // The configuration is copied, so the locale change stays off the live configuration
            // until updateConfiguration is called.
            val config = Configuration(res.configuration)
            config.setLocale(locale)

            val localisedConfig = setLocaleForApi24(config, locale);
            val configurationContext = context.createConfigurationContext(localisedConfig)

            // Updating the existing Resources makes the passed context reflect the locale as well,
            // not just the returned one.
            res.updateConfiguration(localisedConfig, res.displayMetrics)
            return configurationContext
        }

        private fun setLocaleForApi24(config: Configuration, target: Locale): Configuration {
            // LinkedHashSet keeps insertion order and drops duplicates. For example, target fr
            // with a system list of [en, fr] gives [fr, en].
            val set: MutableSet<Locale> = LinkedHashSet()
            // bring the target locale to the front of the list
            set.add(target)
            val all = LocaleList.getDefault()
            for (i in 0 until all.size()) {
                // append other locales supported by the user
                set.add(all[i])
            }
            config.setLocales(LocaleList(*set.toTypedArray()))
            return config;
        }
    }
}
