/*
 * Builds a tree of subtitle text: each fragment may carry its own text, a style and layout flags,
 * plus child fragments. getFullText concatenates its own text and then the children's full text in
 * insertion order, recursing, and caches the result. addTextFragment does not clear that cache, so
 * children added after the first getFullText call do not appear in it.
 */
package com.obmelia.drmagent.v2.subtitles;

import com.obmelia.drmagent.v2.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TextFragment
{
	private Interval _interval ;
	private Style _style ;

	private String _text ;
	private String _cachedText ;

	private boolean _newLine ;
	private boolean _break ;
	private boolean _span ;
	private List<TextFragment> _textFragments;
	private boolean _preserveSpace ;

	public TextFragment()
	{
	}

	public TextFragment( String text )
	{
		Utils.checkArgument( text != null );
		_text = text ;
	}

	public void addTextFragment( TextFragment textFragment )
	{
		Utils.checkArgument( textFragment != null );
		if( _textFragments == null )
		{
			// The child list is created on first add, so a leaf fragment holds no list.
			_textFragments = new ArrayList<TextFragment>(  ) ;
		}
		_textFragments.add( textFragment ) ;
	}

	public boolean isNewLine()
	{
		return _newLine ;
	}

	public void setNewLine( boolean newLine )
	{
		_newLine = newLine ;
	}

	public String getText()
	{
		return _text;
	}

	public String getFullText()
	{
		if ( _cachedText == null )
		{
			StringBuilder stringBuilder = new StringBuilder() ;

			// Container fragments have no own text
			if ( _text != null )
			{
				stringBuilder.append( _text ) ;
			}

			if ( _textFragments != null && !_textFragments.isEmpty() )
			{
				Iterator<TextFragment> textFragmentIterator = _textFragments.iterator() ;

				while ( textFragmentIterator.hasNext() )
				{
					TextFragment innerTextFragment = textFragmentIterator.next();
					// Children's text is joined with no separator; newLine flags add a space only
					// in Subtitle.getFullText, for top-level fragments.
					stringBuilder.append( innerTextFragment.getFullText() );
				}
			}

			_cachedText = stringBuilder.toString() ;
		}

		return _cachedText ;
	}

	public void setPreserveSpace( boolean preserveSpace )
	{
		_preserveSpace = preserveSpace;
	}

	public boolean isPreserveSpace()
	{
		return _preserveSpace;
	}

	public List<TextFragment> getTextFragments()
	{
		if( _textFragments == null )
		{
			// Returns an immutable empty list for leaves, so callers cannot add children through
			// this result.
			return Collections.emptyList();
		}
		return _textFragments;
	}

	public void setStyle( Style style )
	{
		_style = style ;
	}

	public Style getStyle()
	{
		return _style ;
	}

	public void setBreak( boolean lineBreak )
	{
		_break = lineBreak;
	}

	public boolean hasBreak()
	{
		return _break;
	}

	public void setSpan( boolean span )
	{
		_span = span;
	}

	public boolean hasSpan()
	{
		return _span;
	}
}
