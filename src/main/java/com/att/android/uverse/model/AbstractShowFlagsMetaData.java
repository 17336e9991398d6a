package com.att.android.uverse.model;

import java.io.Serializable;

/**
 * Decodes show attributes from two int bit fields that subclasses supply. Each isX test is true
 * only when its single bit is set. The top two bits, 0x40000000 (multiple broadcast) and
 * 0x80000000 (favorite), are declared at the end. 0x80000000 is the int sign bit, so a flags value
 * with favorite set is negative.
 */
public abstract class AbstractShowFlagsMetaData implements Serializable, ShowExtendedCommonTypes
{

	/**
	 * Holds the SHOW_FLAG_* bits. The SHOW_FLAG_2_* bits reuse the same low values and must be
	 * tested against getShowFlags2 instead.
	 */
	protected abstract int getShowFlags();
	protected abstract int getShowFlags2();

  /**
   * A sports event.
   */
  public static final int SHOW_FLAG_SPORTS = 0x00000010;

	@Override
  public boolean isSports() {
		// The mask-and-compare test works because each mask has one bit. For example, flags 0x18
		// give true for both sports (0x10) and series (0x08).
		return (getShowFlags() & SHOW_FLAG_SPORTS) == SHOW_FLAG_SPORTS;
	}

	  /**
	   * Educational programming.
	   */
	public static final int SHOW_FLAG_ED = 0x00000001;
	@Override
	public boolean isEd() {
		return (getShowFlags() & SHOW_FLAG_ED) == SHOW_FLAG_ED;
	}

	  /**
	   * Children's programming.
	   */
	public static final int SHOW_FLAG_KIDS = 0x00000002;
	@Override public boolean isKids() {
		return (getShowFlags() & SHOW_FLAG_KIDS) == SHOW_FLAG_KIDS;
	}

	  /**
	   * A movie or special
	   */
	public static final int SHOW_FLAG_MOVIE = 0x00000004;
	@Override public boolean isMovie() {
		return (getShowFlags() & SHOW_FLAG_MOVIE) == SHOW_FLAG_MOVIE;
	}

	  /**
	   * A series program
	   */
	public static final int SHOW_FLAG_SERIES = 0x00000008;
	@Override public boolean isSeries() {
		return (getShowFlags() & SHOW_FLAG_SERIES) == SHOW_FLAG_SERIES;
	}

	  /**
	   * A newscast or public affairs talk program
	   */
	public static final int SHOW_FLAG_NEWS = 0x00000020;
	@Override public boolean isNews() {
		return (getShowFlags() & SHOW_FLAG_NEWS) == SHOW_FLAG_NEWS;
	}

	  /**
	   * A show with special attributes, for guide display purposes
	   */
	public static final int SHOW_FLAG_SPECIAL = 0x00000040;
	@Override public boolean isSpecial() {
		return (getShowFlags() & SHOW_FLAG_SPECIAL) == SHOW_FLAG_SPECIAL;
	}

	  /**
	   *  Life style programming, rather than sporting programming
	   */
	public static final int SHOW_FLAG_LS = 0x00000080;
	@Override public boolean isLifeStyle() {
		return (getShowFlags() & SHOW_FLAG_LS) == SHOW_FLAG_LS;
	}

	  /**
	   * If set, MPAA Rating G
	   */
	public static final int SHOW_FLAG_MPAA_G = 0x00000100;

	  /**
	   * If set, MPAA Rating PG
	   */
	public static final int SHOW_FLAG_MPAA_PG = 0x00000200;

	  /**
	   * If set, MPAA Rating R
	   */
	public static final int SHOW_FLAG_MPAA_R = 0x00000400;

	  /**
	   * if set, MPAA Rating PG13
	   */
	public static final int SHOW_FLAG_MPAA_PG13 = 0x00000800;

	  /**
	   * if set, MPAA Rating NC17
	   */
	public static final int SHOW_FLAG_MPAA_NC17 = 0x00001000;

	  /**
	   * if set, MPAA Rating X
	   */
	public static final int SHOW_FLAG_MPAA_X = 0x00002000;

	  /**
	   * if set, MPAA Rating ADULT
	   */
	public static final int SHOW_FLAG_MPAA_ADULT = 0x00004000;

	  /**
	   * if set, MPAA Rating NR
	   */
	public static final int SHOW_FLAG_MPAA_NR = 0x00008000;

	  /**
	   * if set, Rating Y
	   */
	public static final int SHOW_FLAG_TV_Y = 0x00020000;

	  /**
	   * if set, Rating "Y7"
	   */
	public static final int SHOW_FLAG_TV_Y7 = 0x00040000;

	  /**
	   * if set, Rating "G"
	   */
	public static final int SHOW_FLAG_TV_G = 0x00080000;

	  /**
	   * if set, Rating "PG"
	   */
	public static final int SHOW_FLAG_TV_PG = 0x00100000;

	  /**
	   * if set, Rating "14"
	   */
	public static final int SHOW_FLAG_TV_14 = 0x00200000;

	  /**
	   * if set, Rating "MA"
	   */
	public static final int SHOW_FLAG_TV_MA = 0x00400000;

  /**
   * if set, genre "action"
   */
	public static final int SHOW_FLAG_ACTION = 0x00800000;
	/**
	 * Genre bits start at 0x00800000, just above the TV rating bits. The MPAA, TV rating and
	 * paid-program bits have no accessor here.
	 */
	@Override public boolean isAction() {
		return (getShowFlags() & SHOW_FLAG_ACTION) == SHOW_FLAG_ACTION;
	}

  /**
   * if set, genre "comedy"
   */
	public static final int SHOW_FLAG_COMEDY = 0x01000000;
	@Override public boolean isComedy() {
		return (getShowFlags() & SHOW_FLAG_COMEDY) == SHOW_FLAG_COMEDY;
	}

  /**
   * if set, genre "drama"
   */
	public static final int SHOW_FLAG_DRAMA = 0x02000000;
	@Override public boolean isDrama() {
		return (getShowFlags() & SHOW_FLAG_DRAMA) == SHOW_FLAG_DRAMA;
	}

  /**
   * if set, genre "reality"
   */
  public static final int SHOW_FLAG_REALITY = 0x04000000;
	@Override public boolean isReality() {
		return (getShowFlags() & SHOW_FLAG_REALITY) == SHOW_FLAG_REALITY;
	}

  /**
   * if set, genre "scifi"
   */
	public static final int SHOW_FLAG_SCIFI = 0x08000000;
	@Override public boolean isSciFi() {
		return (getShowFlags() & SHOW_FLAG_SCIFI) == SHOW_FLAG_SCIFI;
	}

  /**
   * if set, genre "suspense"
   */
  public static final int SHOW_FLAG_SUSPENSE = 0x10000000;
	@Override public boolean isSuspense() {
		return (getShowFlags() & SHOW_FLAG_SUSPENSE) == SHOW_FLAG_SUSPENSE;
	}

  /**
   * if set, genre "horror"
   */
  public static final int SHOW_FLAG_HORROR = 0x20000000;
	@Override public boolean isHorror() {
		return (getShowFlags() & SHOW_FLAG_HORROR) == SHOW_FLAG_HORROR;
	}


	/*
	 * Flags checked against the second show flags value
	 */
  public static final int SHOW_FLAG_2_INTERNATIONAL = 0x00000001;
	/**
	 * Bit 0x1 means international only because it is read from getShowFlags2. In getShowFlags the
	 * same bit is SHOW_FLAG_ED.
	 */
	@Override public boolean isInternational() {
		return (getShowFlags2() & SHOW_FLAG_2_INTERNATIONAL) == SHOW_FLAG_2_INTERNATIONAL;
	}

  public static final int SHOW_FLAG_2_MUSIC = 0x00000002;
	@Override public boolean isMusic() {
		return (getShowFlags2() & SHOW_FLAG_2_MUSIC) == SHOW_FLAG_2_MUSIC;
	}

  public static final int SHOW_FLAG_2_CLASSICS = 0x00000004;
	@Override public boolean isClassic() {
		return (getShowFlags2() & SHOW_FLAG_2_CLASSICS) == SHOW_FLAG_2_CLASSICS;
	}

  public static final int SHOW_FLAG_2_INDEPENDENT = 0x00000008;
	@Override public boolean isIndependent() {
		return (getShowFlags2() & SHOW_FLAG_2_INDEPENDENT) == SHOW_FLAG_2_INDEPENDENT;
	}

  public static final int SHOW_FLAG_2_ROMANCE = 0x00000010;
	@Override public boolean isRomance() {
		return (getShowFlags2() & SHOW_FLAG_2_ROMANCE) == SHOW_FLAG_2_ROMANCE;
	}

	public static final int SHOW_FLAG_2_NEWVOD = 0x00000020;
	/**
	 * True only for the NEWVOD bit of the second flags field.
	 */
	@Override public boolean isNew() {
		return (getShowFlags2() & SHOW_FLAG_2_NEWVOD) == SHOW_FLAG_2_NEWVOD;
	}

	public static final int SHOW_FLAG_2_CC = 0x00000040;
	@Override public boolean isClosedCaption() {
		return (getShowFlags2() & SHOW_FLAG_2_CC) == SHOW_FLAG_2_CC;
	}





  /**
   * a paid program
   */
	public static final int SHOW_FLAG_PAID_PROGRAM = 0x00010000;

  /**
   * a favorite show
   */
	public static final int SHOW_FLAG_FAVORITE = 0x80000000;

  /**
   * a show that is broadcast more than once
   */
  public static final int SHOW_FLAG_MULTIPLE_BROADCAST = 0x40000000;
	
}
