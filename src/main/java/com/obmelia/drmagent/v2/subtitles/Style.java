/*
 * Holds one set of subtitle styling attributes and resolves inheritance between styles. Every
 * attribute field starts null, meaning unset, and apply fills only the fields that are still null
 * from a parent, so values already set on a style win and, across several apply calls, the first
 * style applied wins. The nested enums hold the allowed keyword values; TextDecoration, WrapOption
 * and ShowBackground parse camel-case keywords themselves before falling back to enum-name lookup.
 * equals and hashCode compare attribute values, so two separately built styles with the same
 * settings are equal.
 */
package com.obmelia.drmagent.v2.subtitles;

import com.obmelia.drmagent.v2.utils.Utils;

import java.util.List;
import java.util.Locale;

public class Style {

	public enum TextDecoration
	{
		NONE,
		UNDERLINE,
		NO_UNDERLINE,
		LINE_THROUGH,
		NO_LINETHROUGH,
		OVERLINE,
		NO_OVERLINE
		;

		/**
		 * Keywords with an inner capital get their own branches because upper-casing them yields
		 * no underscore: "lineThrough" would become LINETHROUGH, which matches no constant. Any
		 * other value is upper-cased with Locale.ROOT and looked up by name, so "underline" gives
		 * UNDERLINE and "none" gives NONE; an unknown name makes valueOf throw
		 * IllegalArgumentException, and a null value reaches toUpperCase and throws
		 * NullPointerException.
		 */
		public static TextDecoration fromString( String value )
		{
			if ( "lineThrough".equals( value ) )
			{
				return LINE_THROUGH ;
			}
			if ( "noLineThrough".equals( value ) )
			{
				return NO_LINETHROUGH ;
			}
			if ( "noUnderline".equals( value ) )
			{
				return NO_UNDERLINE ;
			}
			if ( "noOverline".equals( value ) )
			{
				return NO_OVERLINE ;
			}
			return TextDecoration.valueOf( value.toUpperCase( Locale.ROOT ) ) ;
		}
	}

	public enum TextAlign {
		LEFT,
		CENTER,
		RIGHT,
		START,
		END
	}

	public enum FontWeight {
		NORMAL,
		BOLD
	}

	public enum FontStyle {
		NORMAL,
		ITALIC,
		OBLIQUE
	}

	public enum Direction {
		RTL,
		LTR
	}

	public enum Display {
		AUTO,
		NONE
	}

	public enum DisplayAlign {
		BEFORE,
		CENTER,
		AFTER
	}

	public enum WrapOption {
		WRAP,
		NO_WRAP
		;

		/**
		 * Only "noWrap" needs its own branch; "wrap" upper-cases straight to WRAP, and null or
		 * unknown values throw as in TextDecoration.fromString.
		 */
		public static WrapOption fromString( String value )
		{
			if ( "noWrap".equals( value ) )
			{
				return NO_WRAP ;
			}
			return WrapOption.valueOf( value.toUpperCase() ) ;
		}
	}

	public enum WritingMode {
		LRTB,
		RLTB,
		TBRL,
		TBLR,
		LR,
		RL,
		TB
	}

	public enum ShowBackground {
		ALWAYS,
		WHEN_ACTIVE
		;

		/**
		 * "whenActive" is mapped explicitly since upper-casing gives WHENACTIVE, while "always"
		 * becomes ALWAYS by name lookup.
		 */
		public static ShowBackground fromString( String value )
		{
			if ( "whenActive".equals( value ) )
			{
				return WHEN_ACTIVE ;
			}

			return ShowBackground.valueOf( value.toUpperCase() ) ;
		}
	}

	public enum Visibility {
		VISIBLE,
		HIDDEN
	}

	/**
	 * Each attribute field below is null while unset, which apply treats as inherit; numeric
	 * attributes use boxed Integer and Float so they can be null as well.
	 */
	public String mBackgroundColor ;

	public String mId ;

	public String mFontFamily ;

	public String mFontSize ;

	public FontStyle mFontStyle ;

	public FontWeight mFontWeight ;

	public Integer mLineHeight ;

	public String mColor ;

	public String mTextOutline ;

	public TextAlign mTextAlign ;

	public Direction mDirection ;

	/**
	 * A list so that several decorations, such as UNDERLINE and LINE_THROUGH, can hold at once.
	 */
	public List<TextDecoration> mTextDecoration ;

	public Display mDisplay ;

	public DisplayAlign mDisplayAlign ;

	public String mPadding ;

	public WrapOption mWrapOption ;

	public WritingMode mWritingMode ;

	public ShowBackground mShowBackground ;

	public String mOrigin ;

	public String mExtent ;

	public Integer mZIndex ;

	public Visibility mVisibility ;

	public Float mOpacity ;

	public Style()
	{
	}

	/**
	 * A new style has every field null, so apply takes each attribute it handles straight from the
	 * parent.
	 */
	public Style( Style parentStyle )
	{
		Utils.DEFENSE( "parentStyle", parentStyle ) ;
		apply( parentStyle ) ;
	}

	/**
	 * Copies each handled attribute from the parent only where this style's field is null, never
	 * overwriting a set value: with this style's mColor set and mFontSize null, the parent's color
	 * is ignored and its font size taken. A parent field that is itself null leaves the child
	 * null. mId, mLineHeight, mDirection, mDisplay and mWritingMode are left untouched. A null
	 * parentStyle throws NullPointerException as soon as a null field needs a parent value.
	 */
	public void apply( Style parentStyle )
	{
		if ( mBackgroundColor == null )
		{
			mBackgroundColor = parentStyle.mBackgroundColor ;
		}

		if ( mColor == null )
		{
			mColor = parentStyle.mColor ;
		}

		if ( mFontFamily == null )
		{
			mFontFamily = parentStyle.mFontFamily ;
		}

		if ( mFontStyle == null )
		{
			mFontStyle = parentStyle.mFontStyle ;
		}

		if ( mFontSize == null )
		{
			mFontSize = parentStyle.mFontSize ;
		}

		if ( mFontWeight == null )
		{
			mFontWeight = parentStyle.mFontWeight ;
		}

		if ( mZIndex == null )
		{
			mZIndex = parentStyle.mZIndex ;
		}

		if ( mTextAlign == null )
		{
			mTextAlign = parentStyle.mTextAlign ;
		}

		if ( mDisplayAlign == null )
		{
			mDisplayAlign = parentStyle.mDisplayAlign ;
		}

		if ( mShowBackground == null )
		{
			mShowBackground = parentStyle.mShowBackground ;
		}

		if ( mOrigin == null )
		{
			mOrigin = parentStyle.mOrigin ;
		}

		if ( mExtent == null )
		{
			mExtent = parentStyle.mExtent ;
		}

		// The parent's List object itself is assigned, not copied, so both styles then share it
		// and a change to its contents shows in both.
		if ( mTextDecoration == null )
		{
			mTextDecoration = parentStyle.mTextDecoration ;
		}

		if ( mTextOutline == null )
		{
			mTextOutline = parentStyle.mTextOutline ;
		}
		if ( mVisibility == null )
		{
			mVisibility = parentStyle.mVisibility ;
		}

		if ( mOpacity == null )
		{
			mOpacity = parentStyle.mOpacity ;
		}
		if ( mWrapOption == null )
		{
			mWrapOption = parentStyle.mWrapOption ;
		}
		if ( mPadding == null )
		{
			mPadding = parentStyle.mPadding ;
		}
	}

	/**
	 * Ends with Object's toString, so the text also carries the class name and identity hash code.
	 */
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder( "Style{" ) ;
		sb.append( "mBackgroundColor='" ).append( mBackgroundColor ).append( '\'' ) ;
		sb.append( ", mId='" ).append( mId ).append( '\'' ) ;
		sb.append( ", mFontFamily='" ).append( mFontFamily ).append( '\'' ) ;
		sb.append( ", mFontSize='" ).append( mFontSize ).append( '\'' ) ;
		sb.append( ", mFontStyle=" ).append( mFontStyle ) ;
		sb.append( ", mFontWeight=" ).append( mFontWeight ) ;
		sb.append( ", mLineHeight=" ).append( mLineHeight ) ;
		sb.append( ", mColor='" ).append( mColor ).append( '\'' ) ;
		sb.append( ", mTextOutline='" ).append( mTextOutline ).append( '\'' ) ;
		sb.append( ", mTextAlign=" ).append( mTextAlign ) ;
		sb.append( ", mDirection=" ).append( mDirection ) ;
		sb.append( ", mTextDecoration=" ).append( mTextDecoration ) ;
		sb.append( ", mDisplay=" ).append( mDisplay ) ;
		sb.append( ", mDisplayAlign=" ).append( mDisplayAlign ) ;
		sb.append( ", mPadding='" ).append( mPadding ).append( '\'' ) ;
		sb.append( ", mWrapOption=" ).append( mWrapOption ) ;
		sb.append( ", mWritingMode=" ).append( mWritingMode ) ;
		sb.append( ", mZIndex=" ).append( mZIndex ) ;
		sb.append( '}' ).append( ' ' ).append( super.toString() ) ;
		return sb.toString() ;
	}

	/**
	 * Compares each attribute field by value, with two nulls counting as equal; mOpacity takes no
	 * part, so styles differing only in opacity are equal.
	 */
	@Override
	public boolean equals( Object o )
	{
		if ( this == o )
		{
			return true ;
		}
		if ( !( o instanceof Style ) )
		{
			return false ;
		}

		Style style = ( Style ) o ;

		if ( mBackgroundColor != null ? !mBackgroundColor.equals( style.mBackgroundColor ) : style.mBackgroundColor != null )
		{
			return false ;
		}
		if ( mColor != null ? !mColor.equals( style.mColor ) : style.mColor != null )
		{
			return false ;
		}
		if ( mDirection != style.mDirection )
		{
			return false ;
		}
		if ( mDisplay != style.mDisplay )
		{
			return false ;
		}
		if ( mDisplayAlign != style.mDisplayAlign )
		{
			return false ;
		}
		if ( mExtent != null ? !mExtent.equals( style.mExtent ) : style.mExtent != null )
		{
			return false ;
		}
		if ( mFontFamily != null ? !mFontFamily.equals( style.mFontFamily ) : style.mFontFamily != null )
		{
			return false ;
		}
		if ( mFontSize != null ? !mFontSize.equals( style.mFontSize ) : style.mFontSize != null )
		{
			return false ;
		}
		if ( mFontStyle != style.mFontStyle )
		{
			return false ;
		}
		if ( mFontWeight != style.mFontWeight )
		{
			return false ;
		}
		if ( mId != null ? !mId.equals( style.mId ) : style.mId != null )
		{
			return false ;
		}
		if ( mLineHeight != null ? !mLineHeight.equals( style.mLineHeight ) : style.mLineHeight != null )
		{
			return false ;
		}
		if ( mOrigin != null ? !mOrigin.equals( style.mOrigin ) : style.mOrigin != null )
		{
			return false ;
		}
		if ( mPadding != null ? !mPadding.equals( style.mPadding ) : style.mPadding != null )
		{
			return false ;
		}
		if ( mShowBackground != style.mShowBackground )
		{
			return false ;
		}
		if ( mTextAlign != style.mTextAlign )
		{
			return false ;
		}
		if ( mTextDecoration != null ? !mTextDecoration.equals( style.mTextDecoration ) : style.mTextDecoration != null )
		{
			return false ;
		}
		if ( mTextOutline != null ? !mTextOutline.equals( style.mTextOutline ) : style.mTextOutline != null )
		{
			return false ;
		}
		if ( mVisibility != style.mVisibility )
		{
			return false ;
		}
		if ( mWrapOption != style.mWrapOption )
		{
			return false ;
		}
		if ( mWritingMode != style.mWritingMode )
		{
			return false ;
		}
		if ( mZIndex != null ? !mZIndex.equals( style.mZIndex ) : style.mZIndex != null )
		{
			return false ;
		}

		return true ;
	}

	/**
	 * Combines the same fields equals compares, each null counting as 0, multiplying by 31 before
	 * adding the next, so equal styles hash alike.
	 */
	@Override
	public int hashCode()
	{
		int result = ( mId != null ? mId.hashCode() : 0 ) ;
		result = 31 * result + ( mFontFamily != null ? mFontFamily.hashCode() : 0 ) ;
		result = 31 * result + ( mFontSize != null ? mFontSize.hashCode() : 0 ) ;
		result = 31 * result + ( mFontStyle != null ? mFontStyle.hashCode() : 0 ) ;
		result = 31 * result + ( mFontWeight != null ? mFontWeight.hashCode() : 0 ) ;
		result = 31 * result + ( mLineHeight != null ? mLineHeight.hashCode() : 0 ) ;
		result = 31 * result + ( mColor != null ? mColor.hashCode() : 0 ) ;
		result = 31 * result + ( mBackgroundColor != null ? mBackgroundColor.hashCode() : 0 ) ;
		result = 31 * result + ( mTextOutline != null ? mTextOutline.hashCode() : 0 ) ;
		result = 31 * result + ( mTextAlign != null ? mTextAlign.hashCode() : 0 ) ;
		result = 31 * result + ( mDirection != null ? mDirection.hashCode() : 0 ) ;
		result = 31 * result + ( mTextDecoration != null ? mTextDecoration.hashCode() : 0 ) ;
		result = 31 * result + ( mDisplay != null ? mDisplay.hashCode() : 0 ) ;
		result = 31 * result + ( mDisplayAlign != null ? mDisplayAlign.hashCode() : 0 ) ;
		result = 31 * result + ( mPadding != null ? mPadding.hashCode() : 0 ) ;
		result = 31 * result + ( mWrapOption != null ? mWrapOption.hashCode() : 0 ) ;
		result = 31 * result + ( mWritingMode != null ? mWritingMode.hashCode() : 0 ) ;
		result = 31 * result + ( mShowBackground != null ? mShowBackground.hashCode() : 0 ) ;
		result = 31 * result + ( mOrigin != null ? mOrigin.hashCode() : 0 ) ;
		result = 31 * result + ( mExtent != null ? mExtent.hashCode() : 0 ) ;
		result = 31 * result + ( mZIndex != null ? mZIndex.hashCode() : 0 ) ;
		result = 31 * result + ( mVisibility != null ? mVisibility.hashCode() : 0 ) ;
		return result ;
	}
}
