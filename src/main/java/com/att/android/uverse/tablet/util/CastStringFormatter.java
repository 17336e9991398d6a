/*
 * Turns a biography into styled Spanned text and builds its toggle as a SpannableString.
 */
package com.att.android.uverse.tablet.util;

import android.text.SpannableString;
import android.text.Spanned;

public interface CastStringFormatter {

    Spanned biographyText(String biography);

    SpannableString biographyToggle(String length);

}
