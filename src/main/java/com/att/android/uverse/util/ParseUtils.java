package com.att.android.uverse.util;

import com.att.android.uverse.ExceptionLogger;

public class ParseUtils {
	
	/**
	 * Avoids instantiation
	 */
	private ParseUtils(){}
	
	/** 
	 * Tries to parse a string into an int without throwing an exception
	 * @param  fString
	 * @return Integer: can be null
	 */
	public static Integer tryParseInt(String fString) {
		// Null input, malformed input and values outside the int range all raise
		// NumberFormatException, so each is logged and gives null.
		Integer mInt = null;
		
		try {
			mInt = Integer.valueOf(fString);
		}
		catch(NumberFormatException fException) {
			ExceptionLogger.logException(fException);
		}
		
		return mInt;
	}
	
	/** 
	 * Tries to parse a string in to a long without throwing an exception
	 * @param  fString
	 * @return Long
	 */
	public static Long tryParseLong(String fString) {
		// Same rules as tryParseInt, with the long range.
		Long mLong = null;
		
		try {
			mLong = Long.valueOf(fString);
		}
		catch(NumberFormatException fException) {
			ExceptionLogger.logException(fException);
		}
		
		return mLong;
	}
	
	/**
	 * Attempts to parse a version name from a title
	 * @param  fTitle
	 * @return String: version number. Empty String is returned if nothing found
	 */
	public static String tryParseVersionNumber(String fTitle) {
		String mVersion = "";
		// Keeps everything before the last character with code 46. A null title throws
		// NullPointerException.
		int mIndex = fTitle.lastIndexOf(46);
		
		if (mIndex >= 0) {
			mVersion = fTitle.substring(0, mIndex);
		}
		
		return mVersion;
	}
	
	/**
	 * Attempts to parse a the build number from a title
	 * @param  fTitle
	 * @return String: build number. Empty String is returned if nothing found
	 */
	public static String tryParseBuildOnlyNumber(String fTitle) {
		String mBuild = "";
		int mIndex = fTitle.lastIndexOf(46) + 1;
		
		if (mIndex > 0) {
			mBuild = fTitle.substring(mIndex);
		}
		
		return mBuild;
	}
	
	/**
	 * Replaces the en dash character with " to ".
	 * @param fMessage
	 * @return String: the new message with the dash replace.
	 */
	public static String replaceDash(String fMessage) {
		// Replaces every U+2013 and leaves plain hyphens as they are.
		return fMessage.replace("\u2013", " to ");
	}
	
	/**
	 * Replaces the hex number starting at the first "0x" in the message.
	 * @param fMessage
	 * @return the new message with the hex num replaced by 0x.... .
	 */
	public static String replaceHexNum(String fMessage) {
		int mStartIndex = fMessage.indexOf("0x");
		if (mStartIndex == -1) {
			return fMessage;
		}
		int mEndIndex = -1;
		
		// Scans from just after "0x" and stops at the first character that is not a hex digit.
		for(int i = (mStartIndex +2); mEndIndex == -1 && i < fMessage.length(); ++i) {
			char mCharAt = fMessage.charAt(i); 
			
			if(!(mCharAt >= '0' && mCharAt <= '9') && 
				!(mCharAt >= 'A' && mCharAt <= 'F') &&
				!(mCharAt >= 'a' && mCharAt <= 'f')) {
				mEndIndex = i;
				break;
			}
		}
		
		// The hex number runs to the end of the message
		if (mEndIndex == -1) {
			mEndIndex = fMessage.length();
		}
		
		String mOldHexNumberText = fMessage.substring(mStartIndex, mEndIndex);
		final String mNewHexNumberText = "0x...";
		
		// replace swaps every occurrence of the exact text, not only the first. Example: "code
		// 0x1F ok" gives "code 0x... ok".
		return fMessage.replace(mOldHexNumberText, mNewHexNumberText);
	}
	
	
	/**
	 * Creates a description for use with accessibility for the icons that appear as overlays for channels.
	 * It takes in boolean for whether there is an icon or not and the appropriate description of the icon
	 * is added.
	 * 
	 * For example:
	 * 		isFavorite: true
	 * 		isWatchlist: true
	 * 		notificationIcon: true
	 * 		
	 * 		"Marked as Favorite, Watchlist and Notification"
	 * 
	 * 	An empty string is returned when no icon is set.
	 * 	
	 * @param isFavorite
	 * @param isWatchlist
	 * @param notificationIcon
	 * @return
	 */
	public static String getFormattedOverlayIconsDescription(boolean isFavorite, boolean isWatchlist, boolean notificationIcon) {
		StringBuilder builder = new StringBuilder();

		if (isFavorite || isWatchlist || notificationIcon) {
			builder.append("Marked as ");

			StringBuilder total = new StringBuilder();
			total.append((isFavorite ? "Favorite," : ""));
			total.append((isWatchlist ? "Watchlist," : ""));
			total.append((notificationIcon ? "Notification" : ""));

			// split drops trailing empty strings, so the trailing comma adds no element. Favorite
			// plus watchlist gives "Favorite,Watchlist,", which splits into two parts and reads
			// "Favorite and Watchlist".
			String[] strings = total.toString().split(",");
			// The guard above allows only one to three parts, so no other length occurs.
			switch (strings.length) {
				case 1: {
					builder.append(strings[0]);
				}break;
				
				case 2: {
					builder.append(strings[0] + " and " + strings[1]);
				}break;
				
				case 3: {
					builder.append((strings[0] + ", " + strings[1] + " and " + strings[2]));
				}break;
			}
		}

		return builder.toString();
	}
	
}
