/*
 * Orders FontInfo entries alphabetically by their name field, using case-sensitive String
 * comparison.
 */
package com.akamai.webvtt.utils;

import java.util.Comparator;

public class FontComparator implements Comparator<FontInfo>
{
    public FontComparator()
    {
        super();
    }

    public int compare(FontInfo f1, FontInfo f2)
    {
        return f1.name.compareTo(f2.name);
    }
}
