package com.ixletor.core.config.exposed.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleUtils {

    /**
     * Get an ISO-639 2 character language code from a 3 character language
     * code.
     *
     * @param iso3Language
     *            the 3 character language code to get the two character code
     *            for.
     * @return the 2 character language code for the given three character
     *         language code.
     */
    public static String getISO2LanguageCode(String iso3Language) {
        // Null, empty and codes of two characters or fewer are returned unchanged.
        if (iso3Language == null || iso3Language.length() <= 2) {
            return iso3Language;
        }

        // The ISO3-to-locale map is rebuilt on every call. "eng" yields "en", and a code with no
        // match yields null.
        String[] languages = Locale.getISOLanguages();
        Map<String, Locale> map = new HashMap<String, Locale>(languages.length);
        for (String language : languages) {
            Locale locale = new Locale(language);
            map.put(locale.getISO3Language(), locale);
        }
        Locale locale = map.get(iso3Language);
        if (locale == null) {
            return null;
        }
        return locale.getLanguage();
    }

}
