package com.akamai.webvtt.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A caption font: its display name, its asset path (null for a system font) and its typeface.
 */
public class FontInfo
{
    public final String name;
    public final String path;
    public final Typeface tf;

    public FontInfo(Context context, String name, String path)
    {
        this.name = name;
        this.path = path;
        this.tf = FontManager.createFont(context, this);
    }
}
