/*
 * Parses dash-separated language tags into java.util.Locale objects and checks whether a string
 * looks like a bare language code. toLocale takes the first part as the language, skips a
 * four-letter script in second place, and then takes up to two more parts as country and variant.
 */
package com.ixletor.att.util;

import java.util.Locale;

public class LanguageUtils {
    private static final String COUNTRY_PATTERN = "[a-zA-Z]{2}|[0-9]{3}";
    /**
     * Four letters in second position, such as "Hant", are taken as a script and dropped.
     */
    private static final String SCRIPT_PATTERN = "[a-zA-Z]{4}";
    private static final String LANGUAGE_PATTERN = "[a-zA-Z]{2,8}";


    private LanguageUtils() {
    }

    /**
     * Builds a Locale from a dash separated language code (language[-script][-country][-variant]).
     * The script part is skipped.
     */
    public static final Locale toLocale(String languageCode) {
        if (languageCode == null || languageCode.isEmpty()) {
            return null;
        }

        // "-" splits to an empty array, because Java drops trailing empty strings, and toLocale
        // then returns null.
        String[] split = languageCode.split("-");
        if (split.length == 0) {
            return null;
        } else if (split.length == 1) {
            return new Locale(split[0]);
        } else if (split.length >= 2) {
            int contryIndex = -1;
            int scriptIndex = -1;
            int variantIndex = -1;
            // Only the second part is tested for a script.
            scriptIndex = split[1].matches(SCRIPT_PATTERN) ? 1 : -1;
            // "en-US" gives country index 1; "zh-Hant-TW" gives 2; "zh-Hant" has nothing after the
            // script, so it gives -1.
            contryIndex = scriptIndex == -1 ? 1 : (split.length > scriptIndex + 1 ? scriptIndex + 1 : -1);
            // A variant is taken only from the part right after the country. Later parts are
            // ignored, so "en-US-POSIX-x" keeps POSIX as the variant.
            variantIndex = contryIndex != -1 && split.length > contryIndex + 1 ? contryIndex + 1 : -1;

            if (variantIndex != -1) {
                // The country and variant parts are not checked against any pattern before the
                // Locale is built.
                return new Locale(split[0], split[contryIndex], split[variantIndex]);
            } else if (contryIndex != -1) {
                return new Locale(split[0], split[contryIndex]);
            } else {
                return new Locale(split[0]);
            }
        } else {
            return null;
        }
    }

    /**
     * Accepts 2 to 8 ASCII letters and nothing else, so "en" passes while "en-US" and null fail.
     */
    public static boolean isValidLanguageCode(String code) {
        return code != null && code.matches(LANGUAGE_PATTERN);
    }
}
