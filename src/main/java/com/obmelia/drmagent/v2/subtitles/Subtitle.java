/*
 * Represents one timed subtitle: an Interval, an optional Style and image, and its text in one of
 * three forms, a plain string, a SpannableStringBuilder or a list of TextFragment objects.
 * getFullText flattens whichever form is present into a string and keeps it in _cachedText, and
 * addTextFragment clears that cache so the next call rebuilds it. equals and hashCode read
 * _cachedText and the interval directly, so for fragment- or spannable-built subtitles they see
 * the text only after getFullText has filled the cache.
 */
package com.obmelia.drmagent.v2.subtitles;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class Subtitle implements Comparable<Subtitle> {

	/**
	 * Shared placeholder with interval 0 to 0 and no text.
	 */
	public static final Subtitle NO_SUBTITLE = new Subtitle() ;

	private byte[] _image ;

	private Interval _interval ;

	private Style _style ;

	private String _cachedText ;

	private boolean _discardable ;
	private List<TextFragment> _textFragments ;

	private SpannableStringBuilder _spannableStringBuilder ;

	public Subtitle() {
		// The cast to String selects the string constructor; a bare null would be ambiguous
		// between the two two-argument constructors.
		this( new Interval( 0, 0 ), ( String ) null ) ;
	}

	public Subtitle( Interval interval, SpannableStringBuilder spannableStringBuilder )
	{
		_textFragments = new ArrayList<TextFragment>();
		_spannableStringBuilder = spannableStringBuilder ;
		_interval = interval ;
	}

	public Subtitle( Interval interval, String text )
	{
		_textFragments = new ArrayList<TextFragment>();
		_cachedText = text ;
		_interval = interval ;
	}

	/**
	 * Prefers the spannable text, otherwise joins the fragments' full texts, putting a space
	 * before each fragment flagged as a new line: fragments "Hello" and "world", the second
	 * flagged, give "Hello world". With no spannable and no fragments it returns the cached value,
	 * which is then null.
	 */
	public String getFullText()
	{
		if ( _cachedText == null )
		{
			if ( _spannableStringBuilder != null )
			{
				_cachedText = _spannableStringBuilder.toString() ;
			}
			else
			{
				if ( ( _textFragments == null ) || ( _textFragments.isEmpty() ) )
				{
					return _cachedText ;
				}
				StringBuilder text = new StringBuilder();
				for ( ListIterator<TextFragment> it = _textFragments.listIterator(); it.hasNext(); )
				{
					TextFragment textFragment = it.next();
					String full = textFragment.getFullText();
					if ( textFragment.isNewLine() )
					{
						text.append( ' ' ) ;
					}
					text.append( full );
				}
				_cachedText = text.toString();
			}
		}
		return _cachedText ;
	}

	public SpannableStringBuilder getSpannableStringBuilder()
	{
		return ( _spannableStringBuilder ) ;
	}

	public List<TextFragment> getTextFragments()
	{
		return _textFragments;
	}

	public Interval getInterval()
	{
		return _interval ;
	}

	@Override
	public String toString()
	{
		return _interval.getStart() + " - " + _interval.getEnd() + ": " + getFullText() ;
	}

	/**
	 * Reverses Interval's later-end-first order, so subtitles sort by earliest end first. With
	 * this end 1000 and the other end 3000, the result is negative and this sorts first.
	 */
	@Override
	public int compareTo( Subtitle subtitle )
	{
		return subtitle._interval.compareTo( _interval ) ;
	}

	@Override
	public boolean equals( Object o )
	{
		if ( this == o )
		{
			return true ;
		}
		if ( !( o instanceof Subtitle ) )
		{
			return false ;
		}

		Subtitle subtitle = ( Subtitle ) o ;

		if ( _cachedText != null ? !_cachedText.equals( subtitle._cachedText ) : subtitle._cachedText != null )
		{
			return false ;
		}
		if ( _interval != null ? !_interval.equals( subtitle._interval ) : subtitle._interval != null )
		{
			return false ;
		}

		return true ;
	}

	@Override
	public int hashCode()
	{
		int result = ( _cachedText != null ? _cachedText.hashCode() : 0 ) ;
		result = 31 * result + ( _interval != null ? _interval.hashCode() : 0 ) ;
		return result ;
	}

	public void addTextFragment( TextFragment textFragment )
	{
		_textFragments.add( textFragment );
		// Clears the cache so getFullText rebuilds it with the new fragment; a spannable builder,
		// if set, still takes precedence.
		_cachedText = null;
	}

	public void setInterval( Interval interval )
	{
		_interval = interval ;
	}

	public void setStyle( Style style )
	{
		_style = style ;
	}

	public Style getStyle()
	{
		return _style ;
	}

	public void setImage( byte[] image )
	{
		_image = image ;
	}

	public byte[] getImage()
	{
		return _image ;
	}

	public boolean isDiscardable()
	{
		return _discardable;
	}

	public void setDiscardable( boolean discardable )
	{
		_discardable = discardable;
	}


}
