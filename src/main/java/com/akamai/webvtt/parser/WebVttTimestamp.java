/*
 * Holds a cue time as hours, minutes, seconds and milliseconds, built from those parts, from a
 * total in milliseconds, or by parsing WebVTT text of the form
 * [hours:]minutes:seconds.milliseconds. fromString scans the text left to right with one index.
 * Each field loop reads digits and stops on the first non-digit, which is then checked as the
 * separator for the next field. Text after the milliseconds is ignored, so the parser can pass
 * whole timing lines.
 */
package com.akamai.webvtt.parser;

import android.util.Log;

public class WebVttTimestamp
{
	private static final String TAG = "CCPlugin.WebVttTimestamp";
	
	private int mHour 			= 0;
	private int mMinutes		= 0;
	private int mSeconds		= 0;
	/**
	 * Milliseconds, 0 to 999 when built by fromString or from a total.
	 */
	private int mSecondsFrac	= 0;
	
	public WebVttTimestamp(int hour, int minute, int second, int secondFraq)
	{
		mHour = hour;
		mMinutes = minute;
		mSeconds = second;
		mSecondsFrac = secondFraq;
	}
	
	/**
	 * Splits a non-negative total by division and remainder; a negative total leaves every field
	 * 0. Example: 3723004 gives 1 h, 2 min, 3 s and 4 ms.
	 */
	public WebVttTimestamp(long milliseconds)
	{
		if (milliseconds >= 0)
		{
			mHour = (int) (milliseconds / 3600000L);
			milliseconds %= 3600000L;
			
			mMinutes = (int) (milliseconds / 60000L);
			milliseconds %= 60000L;
			
			mSeconds = (int) (milliseconds / 1000L);
			milliseconds %= 1000L;
			
			mSecondsFrac = (int) milliseconds;
		}
	}
	
	public int getHour()
	{
		return mHour;
	}
	
	public int getMinutes()
	{
		return mMinutes;
	}
	
	public int getSeconds()
	{
		return mSeconds;
	}
	
	public int getSecondsFrac()
	{
		return mSecondsFrac;
	}
	
	/**
	 * Inverse of the millisecond constructor: 1 h 2 min 3 s gives 3723 s, plus 4 ms makes 3723004.
	 * Multiplying by long constants keeps large hour counts from overflowing int.
	 */
	public long getMilliseconds()
	{
		long seconds = mHour * 3600L + mMinutes * 60L + mSeconds;
		
		return seconds * 1000 + (long)mSecondsFrac;
	}
	
	@Override
	public String toString()
	{
		// Formats as hours:mm:ss:fraction, padding minutes and seconds to two digits but not the
		// fraction, e.g. 1:02:03:4 for 4 ms.
		return new StringBuilder(String.valueOf(mHour)).append(":").append(mMinutes < 10 ? "0" : "").append(mMinutes).append(":").append(mSeconds < 10 ? "0" : "").append(mSeconds).append(":").append(mSecondsFrac).toString();
	}
	
	/**
	 * Returns null, after logging, for text it cannot read.
	 */
	public static WebVttTimestamp fromString(String timestampString)
	{
		//[Hours :] Minutes : Seconds . Milliseconds
		int timeStringLen = timestampString.length();
		
		if (timeStringLen == 0)
		{
			Log.e(TAG, "Empty timestamp string");
			return null;
		}
		
		StringBuilder builder = new StringBuilder();
		
		//Parse first value (hours or minutes)
		int pos = 0;
		char timeChar = timestampString.charAt(pos);
		
		if (Character.isDigit(timeChar))
		{
			builder.append(timeChar);
		}
		else
		{
			Log.e(TAG, "Invalid timestamp: " + timestampString);
			return null;
		}
		
		pos++;
		if (pos >= timeStringLen)
		{
			Log.e(TAG, "Invalid timestamp: " + timestampString);
			return null;
		}
		do
		{
			timeChar = timestampString.charAt(pos);
			pos++;
			
			if (Character.isDigit(timeChar))
			{
				builder.append(timeChar);
			}
		} while (Character.isDigit(timeChar) && pos < timeStringLen);
		
		String strHour = builder.toString();
		int hours = Integer.parseInt(strHour);
		// One digit, or three or more, force an hours field; a two-digit value up to 59 is hours
		// only if a third field follows. Example: "01:02.003" reads as 1 min 2 s 3 ms, and
		// "01:02:03.004" as 1 h 2 min 3 s 4 ms.
		boolean isHoursPresent = false;
		
		//Two digits not above 59 may be minutes without hours
		if (strHour.length() == 2 && hours <= 59)
		{
			isHoursPresent = false;
		}
		else
		{
			isHoursPresent = true;
		}
		
		if (pos >= timeStringLen || timeChar != ':')
		{
			Log.e(TAG, "Invalid timestamp: " + timestampString);
			return null;
		}
		
		//Parse second value (minutes or seconds)
		builder = new StringBuilder();
		do
		{
			timeChar = timestampString.charAt(pos);
			pos++;
			
			if (Character.isDigit(timeChar))
				builder.append(timeChar);
		} while (Character.isDigit(timeChar) && pos < timeStringLen);
		
		if (builder.toString().length() != 2)
		{
			Log.e(TAG, "Invalid timestamp: " + timestampString);
			return null;
		}
		
		int minutes = Integer.parseInt(builder.toString());
		int seconds = 0;
		
		// When hours are forced a third field must follow, so "5:01.000" fails: "000" is read as
		// seconds and is not two digits.
		if (isHoursPresent || timeChar == ':')
		{
			//Parse seconds
			builder = new StringBuilder();
			do
			{
				timeChar = timestampString.charAt(pos);
				pos++;
				
				if (Character.isDigit(timeChar))
					builder.append(timeChar);
			} while (Character.isDigit(timeChar) && pos < timeStringLen);
			
			if (builder.toString().length() != 2)
			{
				Log.e(TAG, "Invalid timestamp: " + timestampString);
				return null;
			}
			
			seconds = Integer.parseInt(builder.toString());
		}
		else
		{
			//No hours: the values parsed are minutes and seconds
			seconds = minutes;
			minutes = hours;
			hours = 0;
		}
		
		//Parse milliseconds
		if (timeChar != '.')
		{
			Log.e(TAG, "Invalid timestamp: " + timestampString);
			return null;
		}
		
		builder = new StringBuilder();
		do
		{
			timeChar = timestampString.charAt(pos);
			pos++;
			
			if (Character.isDigit(timeChar))
				builder.append(timeChar);
		} while (Character.isDigit(timeChar) && pos < timeStringLen);
		
		// Exactly three millisecond digits are required.
		if (builder.toString().length() != 3)
		{
			Log.e(TAG, "Invalid timestamp: " + timestampString);
			return null;
		}
		
		int milliseconds = Integer.parseInt(builder.toString());
		
		// Minutes and seconds must be at most 59; hours have no upper limit.
		if (minutes > 59 || seconds > 59)
		{
			Log.e(TAG, "Invalid timestamp: " + timestampString);
			return null;
		}
		
		//Return timestamp
		return new WebVttTimestamp(hours, minutes, seconds, milliseconds);
	}
}
