/*
 * Builds one process-wide, name-sorted font list, either from the .ttf files in the assets "fonts"
 * folder or, when none are found, from five built-in system typeface names. enumerateStandardFonts
 * fills the static mFonts cache only once. createFont and getFontByName start it with a null
 * context if it is still empty, and that skips the asset scan. createFont maps the system names to
 * Typeface constants and loads any other name from its asset path.
 */
package com.akamai.webvtt.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FontManager
{
	/** Default font name */
	public static final String DEFAULT_FONT_NAME = "Arial";
	/** Typeface for bold system font */
	static final String SYS_DEFAULT_BOLD_FONT_NAME = "Default Bold";
	/** Typeface for regular monospace system font */
	static final String MONOSPACE_FONT_NAME = "Monospace";
	/** Typeface for regular sans serif system font */
	static final String SANS_SERIF_FONT_NAME = "Sans Serif";
	/** Typeface for regular serif system font */
	static final String SERIF_FONT_NAME = "Serif";
	/** Typeface for standard system font */
	static final String SYS_DEFAULT_FONT_NAME = "Default";
	/** Path to the fonts within the assets folder */
	static final String FONT_PATH = "fonts";
	/**
	 * Cached font list, null until the first enumerateStandardFonts call and then reused for the
	 * life of the process.
	 */
	static List<FontInfo> mFonts;

	public static synchronized List<FontInfo> enumerateStandardFonts(Context ctx)
	{
		// Whatever context the first call passed decides the contents, so later calls with a
		// different context get the same list back.
		if (mFonts != null)
			return mFonts;
		mFonts = new ArrayList<FontInfo>();

		if (ctx != null)
		{
			AssetManager mgr = ctx.getResources().getAssets();

			try
			{
				String[] library = mgr.list(FONT_PATH);
				if (library != null)
					for (int i = 0; i < library.length; i++)
					{
						if (library[i].toLowerCase().endsWith(".ttf")) {
							// The display name is everything before the first dot, so
							// "My.Font.ttf" becomes "My" with path "fonts/My.Font.ttf".
							mFonts.add(new FontInfo(ctx, library[i]
									.substring(0, library[i].indexOf(".")), FONT_PATH + "/" + library[i]));
						}
					}
			} catch (IOException e)
			{
				e.printStackTrace();
			}

		}

		if (mFonts.size() == 0)
		{
			// These fallback entries have a null path, but each name matches a constant branch in
			// createFont, so createFromAsset never receives that null.
			mFonts.add(new FontInfo(ctx, SYS_DEFAULT_FONT_NAME, null));
			mFonts.add(new FontInfo(ctx, SYS_DEFAULT_BOLD_FONT_NAME, null));
			mFonts.add(new FontInfo(ctx, "Monospace", null));
			mFonts.add(new FontInfo(ctx, "Sans Serif", null));
			mFonts.add(new FontInfo(ctx, "Serif", null));

		}

		Collections.sort(mFonts, new FontComparator());

		return mFonts;
	}

	public static Typeface createFont(Context context, FontInfo fontInfo)
	{
		Typeface tf = Typeface.DEFAULT;
		if (mFonts == null)
			FontManager.enumerateStandardFonts(null);

		if (fontInfo.name.equals(SYS_DEFAULT_BOLD_FONT_NAME))
			tf = Typeface.DEFAULT_BOLD;
		else if (fontInfo.name.equals(MONOSPACE_FONT_NAME))
			tf = Typeface.MONOSPACE;
		else if (fontInfo.name.equals(SANS_SERIF_FONT_NAME))
			tf = Typeface.SANS_SERIF;
		else if (fontInfo.name.equals(SERIF_FONT_NAME))
			tf = Typeface.SERIF;
		else if (fontInfo.name.equals(SYS_DEFAULT_FONT_NAME))
			tf = Typeface.DEFAULT;
		else
		{
			tf = Typeface.createFromAsset(context.getAssets(), fontInfo.path);
			if (tf == null)
				tf = Typeface.DEFAULT;
		}

		return tf;
	}

	public static Typeface getFontByName(Context context, String fontName)
	{
		Typeface tf = Typeface.DEFAULT;
		FontManager.enumerateStandardFonts(null);

		// Linear scan by exact name: no match returns Typeface.DEFAULT, and a null fontName throws
		// NullPointerException.
		for (int i = 0; i < mFonts.size(); i++)
			if (fontName.equals(mFonts.get(i).name))
			{
				tf = mFonts.get(i).tf;
				break;
			}

		return tf;
	}

}
