/*
 * Pairs a caption language's display name with its code, keeping them in the Pair's first and
 * second fields and reading them back through two getters.
 */
package com.att.android.uverse.tablet.quickplay;

import android.util.Pair;

import java.io.Serializable;

/**
 * Encapsulation of a language name and language code pair
 */
public class CCLanguageNameCodePair extends Pair<String, String> implements Serializable {

    public CCLanguageNameCodePair(String languageName, String languageCode) {
        super(languageName, languageCode);
    }

    public String getLanguageName() {
        return first;
    }

    public String getLanguageCode() {
        return second;
    }

}
