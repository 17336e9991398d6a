/*
 * Decodes caption records from a byte array into Subtitle objects, reading forward from the shared
 * static currentCursor so that repeated calls walk successive records in one buffer. Each record
 * holds four little-endian ints (a size, a start time, an end time and a text length) followed by
 * that many text bytes, which are split on newline characters. ReadBytes does the bounds-checked
 * copying, and NormalizeBytes strips trailing zero bytes and decodes UTF-8. currentCursor is only
 * ever advanced here, so it must be set back to 0 before a new buffer is read.
 */
package com.akamai.captioning;

import android.util.Log;

import com.akamai.ccextractor.Subtitle;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Serialization {
	private static final String TAG = "CCPlugin.Serialization";
	/**
	 * Byte offset of the next unread record. It is shared by every caller and advanced by
	 * deserialize as each field is consumed.
	 */
	public static int currentCursor = 0;

	public static Subtitle deserialize(byte[] fileBytes) {
		Subtitle s = new Subtitle();
		// If fewer than four bytes remain, an empty Subtitle is returned and the cursor is left
		// unchanged.
		byte[] bytesSize = ReadBytes(fileBytes, currentCursor, currentCursor + 4);
		if (bytesSize == null)
			return s;
		currentCursor = currentCursor + 4;

		ByteOrder bf = ByteOrder.LITTLE_ENDIAN;
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytesSize).order(bf);
		int packSize = byteBuffer.getInt();
		// A zero size marks the end of the data. The cursor jumps to the array end, so later calls
		// fail the first read and return empty Subtitles, while this call returns null.
		if (packSize == 0) {
			Log.d(TAG, "Size cannot be 0");
			currentCursor = fileBytes.length;
			return null;
		}

		bytesSize = ReadBytes(fileBytes, currentCursor, currentCursor + 4);
		if (bytesSize == null)
			return s;
		currentCursor = currentCursor + 4;
		int startTime = ByteBuffer.wrap(bytesSize).order(bf).getInt();

		bytesSize = ReadBytes(fileBytes, currentCursor, currentCursor + 4);
		if (bytesSize == null)
			return s;
		currentCursor = currentCursor + 4;
		int endTime = ByteBuffer.wrap(bytesSize).order(bf).getInt();
		s.SetStartTimeMS(startTime);
		s.SetEndTimeMS(endTime);
		bytesSize = ReadBytes(fileBytes, currentCursor, currentCursor + 4);
		if (bytesSize == null)
			return s;
		currentCursor = currentCursor + 4;
		int messageSize = ByteBuffer.wrap(bytesSize).order(bf).getInt();
		if (messageSize == 0)
			return s;

		// If fewer than messageSize bytes remain, the cursor stays after the timing fields and the
		// Subtitle is returned with its times but no text.
		bytesSize = ReadBytes(fileBytes, currentCursor, currentCursor + messageSize);
		if (bytesSize == null)
			return s;
		currentCursor = currentCursor + messageSize;
		byte[] newLine = "\n".getBytes();
		int newLineCursor = 0;
		// Only newline-terminated lines are kept, and bytes after the last newline are dropped.
		// SetText puts each line at the front, so "a\nb\n" gives [b, a]. The emptiness check runs
		// before trim, so a line of only spaces is still added, as "".
		for (int i = 0; i < bytesSize.length; i++) {
			if (bytesSize[i] == newLine[0]) {
				byte[] subArr = subArray(bytesSize, newLineCursor, i - newLineCursor);
				String st = NormalizeBytes(subArr);
				newLineCursor = i + 1;
				if (st.length() > 0)
					s.SetText(st.trim());
			}
		}

		return s;
	}

	/**
	 * Bytes whose index falls past the source end are skipped, leaving zeros in the result instead
	 * of throwing.
	 */
	public static byte[] subArray(byte[] source, int startIndex, int number) {
		byte[] returnArr = new byte[number];
		for (int i = startIndex; i < (startIndex + number); i++) {
			try {
				returnArr[i - startIndex] = source[i];
			} catch (Exception e) {

			}
		}
		return returnArr;
	}

	/**
	 * Returns a copy of ba from startIndex up to endIndex, exclusive. It returns null for a null
	 * array or a range that does not fit, and an empty array when start equals end.
	 */
	public static byte[] ReadBytes(byte[] ba, int startIndex, int endIndex) {
		if (ba == null) {
			return null;
		}
		// Error checking
		if (startIndex < 0 || endIndex < 0 || startIndex > endIndex || endIndex > ba.length) {
			return null;
		}

		byte[] outByteArray = new byte[endIndex - startIndex];
		int outIndex = 0;
		for (int i = startIndex; i < endIndex; i++) {
			outByteArray[outIndex] = ba[i];
			outIndex++;
		}
		return outByteArray;
	}

	/**
	 * Only trailing spaces are removed. A string of only spaces comes back unchanged, because the
	 * loop never finds a non-space character.
	 */
	public static String TrimEnd(String s) {
		for (int i = s.length() - 1; i >= 0; i--)
			if (s.charAt(i) != ' ')
				return s.substring(0, i + 1);
		return s;
	}

	/**
	 * Drops trailing zero bytes before decoding. An array of only zero bytes gives "": {0,0}
	 * and {} both give "".
	 */
	public static String NormalizeBytes(byte[] array) {
		int len = array.length - 1;
		int index = -1;
		for (int i = len; i >= 0; i--) {
			if (array[i] == 0) {
				continue;
			} else {
				index = i;
				break;
			}
		}
		String resultString = "";
		try {
			if (index >= 0)
				resultString = new String(array, 0, index + 1, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}
		return resultString;

	}
}
