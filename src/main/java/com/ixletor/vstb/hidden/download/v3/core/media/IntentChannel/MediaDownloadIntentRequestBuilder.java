/*
 * Builds the broadcast intent for a download request and the filter that receives it. The
 * constructor and getIntentFilter both take their action from decode with identical arguments, so
 * intents built here match the filter the channel registers for requests. With decodeBytes set,
 * decode takes the bytes of its last argument from last to first. It adds offset to each, uses the
 * sum as an index into p and subtracts b from the char found there.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.Intent;
import android.content.IntentFilter;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * A class used by {@link MediaDownloadIntentChannel} to send an intent
 * request over Local Broadcast.
 * </p>
 */
public final class MediaDownloadIntentRequestBuilder extends MediaDownloadIntentBuilder {

	/* Branch selection counters: oddCounter always stays odd, evenCounter always stays even */
	private static int evenCounter;
	private static int oddCounter = 1;
	private static char[] p = {};
	private static boolean decodeChars = true;
	private static boolean decodeBytes = true;
	private static int b = 82;

	/**
	 * Passes requestCode on to the base builder, and the intent's action is the same string the
	 * filter below is built from.
	 */
	public MediaDownloadIntentRequestBuilder(int requestCode) throws UnsupportedEncodingException {
		super(new Intent(decode(null, null, 127, "").intern()), requestCode);
	}

	public static IntentFilter getIntentFilter() throws UnsupportedEncodingException {
		IntentFilter filter = new IntentFilter(decode(null, null, 127, "").intern());
		int step = evenCounter + 15;
		oddCounter = step % 128;
		return filter;
	}

	/**
	 * Branch order matters: byte input is used whenever decodeBytes is set, then char input if
	 * decodeChars is set, and only then the int codes. UnsupportedEncodingException from getBytes
	 * is declared, so every caller, and the channel through them, must declare or handle it.
	 */
	private static String decode(int[] codes, String chars, int offset, String bytes) throws UnsupportedEncodingException {
		Object byteSource = bytes;
		Object charSource = chars;
		int step = oddCounter + 63;
		evenCounter = step % 128;
		int i2 = 0;
		if (bytes != null) {
			int innerStep = oddCounter + 97;
			evenCounter = innerStep % 128;
			byteSource = bytes.getBytes("");
			int nextStep = oddCounter + 31;
			evenCounter = nextStep % 128;
		}
		byte[] byteValues = (byte[]) byteSource;
		char[] charValues = (char[]) (chars != null ? chars.toCharArray() : charSource);
		char[] table = p;
		int shift = MediaDownloadIntentRequestBuilder.b;
		if (decodeBytes) {
			int length = byteValues.length;
			char[] realValue = new char[length];
			while (i2 < length) {
				// Reads the input in reverse: for length 3, output 0 uses byte 2, output 1 byte 1
				// and output 2 byte 0.
				realValue[i2] = (char) (table[byteValues[length - 1 - i2] + offset] - shift);
				++i2;
			}
			return new String(realValue);
		}
		if (decodeChars) {
			int length = charValues.length;
			char[] realValue = new char[length];
			while (i2 < length) {
				// The char path subtracts offset from each input char, where the byte path adds
				// it.
				realValue[i2] = (char) (table[charValues[length - 1 - i2] - offset] - shift);
				++i2;
			}
			return new String(realValue);
		}
		int length = codes.length;
		char[] realValue = new char[length];
		while (i2 < length) {
			int innerStep = oddCounter + 85;
			evenCounter = innerStep % 128;
			if (innerStep % 2 != 0) {
				realValue[i2] = (char) (table[codes[length - 1 >>> i2] | offset] ^ shift);
				i2 += 73;
			} else {
				realValue[i2] = (char) (table[codes[length - 1 - i2] - offset] - shift);
				i2++;
			}
			int nextStep = evenCounter + 117;
			oddCounter = nextStep % 128;
		}
		return new String(realValue);
	}
}
