/*
 * Builds display text for cast entries: an underlined toggle label and HTML-parsed biography text.
 */
package com.att.android.uverse.model;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.att.android.uverse.tablet.util.CastStringFormatter;
import com.att.android.uverse.util.ListTagHandler;

/**
 * Implementation of CastStringFormatter.
 */
public class CastStringFormatterImpl implements CastStringFormatter
{
	
	@Override
	public SpannableString biographyToggle(String castText)
	{
		SpannableString castToggle = new SpannableString(castText);
		UnderlineSpan spanUnderline = new UnderlineSpan();

		// The span covers the whole string, from 0 to its length. An empty string gives a
		// zero-length span.
		castToggle.setSpan(spanUnderline, 0, castText.length(), 0);
		
		return castToggle;
	}
	
	@Override
	public Spanned biographyText(String castText)
	{
		// Parse the HTML, with list tags handled by ListTagHandler
		return Html.fromHtml(castText, null, new ListTagHandler());
	}
}
