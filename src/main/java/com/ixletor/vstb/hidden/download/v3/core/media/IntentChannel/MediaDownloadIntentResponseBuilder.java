/*
 * Builds the broadcast intent for a download response and the filter that receives it, mirroring
 * the request builder with its own table k and shift l. The channel uses the no-argument
 * constructor to build error bundles for requests it rejects or abandons. decode chooses between
 * byte, char and int-code input by the two flags and maps each input value through k in reverse
 * order. It rethrows any failure unchecked, so neither the constructors nor getIntentFilter
 * declare exceptions.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * <p>
 * A class used by {@link MediaDownloadIntentChannel} to send an intent
 * response over Local Broadcast.
 * </p>
 */
public final class MediaDownloadIntentResponseBuilder extends MediaDownloadIntentBuilder {

	/* Branch selection counters: oddCounter always stays odd, evenCounter always stays even */
	private static int oddCounter = 1;
	private static int evenCounter;
	private static boolean decodeChars = true;
	private static boolean decodeBytes = true;
	private static char[] k = {};
	private static int l = 74;

	/**
	 * No request code is set; this form is what the channel uses for its error responses.
	 */
	public MediaDownloadIntentResponseBuilder() {
		super(new Intent(decode(null, null, 127, "").intern()));
	}

	public MediaDownloadIntentResponseBuilder(int requestCode) {
		super(new Intent(decode(null, null, 127, "").intern()), requestCode);
	}

	/**
	 * Built from the same decode call as the constructors, so every response intent built here
	 * matches the filter the channel registers.
	 */
	public static IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter(decode(null, null, 127, "").intern());
		int step = evenCounter + 65;
		oddCounter = step % 128;
		return filter;
	}

	/**
	 * The whole body sits in a try so that the checked UnsupportedEncodingException from getBytes
	 * can leave without a throws clause.
	 */
	private static String decode(int[] codes, String chars, int offset, String bytes) {
		try {
			Object byteSource = bytes;
			Object charSource = chars;
			if (bytes != null) {
				byteSource = bytes.getBytes("");
				int step = evenCounter + 67;
				oddCounter = step % 128;
			}
			byte[] byteValues = (byte[]) byteSource;
			char[] charValues = (char[]) (chars != null ? chars.toCharArray() : charSource);
			char[] table = k;
			int shift = MediaDownloadIntentResponseBuilder.l;
			int i2 = 0;
			if (decodeBytes) {
				int step = evenCounter + 113;
				oddCounter = step % 128;
				int length = byteValues.length;
				char[] realValue = new char[length];
				while (i2 < length) {
					// Same mapping as the request builder: output i comes from input byte length -
					// 1 - i plus offset, looked up in k, minus l.
					realValue[i2] = (char) (table[byteValues[length - 1 - i2] + offset] - shift);
					++i2;
				}
				return new String(realValue);
			}
			if (!decodeChars) {
				int length = codes.length;
				char[] realValue = new char[length];
				int step = oddCounter + 95;
				evenCounter = step % 128;
				while (i2 < length) {
					int innerStep = oddCounter + 121;
					evenCounter = innerStep % 128;
					if (innerStep % 2 == 0) {
						realValue[i2] = (char) (table[codes[length - 1 - i2] - offset] - shift);
						i2++;
						continue;
					}
					realValue[i2] = (char) (table[codes[(length + 0) % i2] >>> offset] << shift);
					i2 += 76;
				}
				return new String(realValue);
			}
			int step = oddCounter + 87;
			evenCounter = step % 128;
			int length;
			char[] realValue;
			if (step % 2 != 0) {
				length = charValues.length;
				realValue = new char[length];
				i2 = 1;
			} else {
				length = charValues.length;
				realValue = new char[length];
			}
			while (i2 < length) {
				int innerStep = evenCounter + 45;
				oddCounter = innerStep % 128;
				if (innerStep % 2 != 0) {
					// Reverse order as in the byte path, but offset is subtracted from each input
					// char.
					realValue[i2] = (char) (table[charValues[length - 1 - i2] - offset] - shift);
					i2++;
					continue;
				}
				realValue[i2] = (char) (table[charValues[length % 1 + i2] + offset] - shift);
				i2 += 44;
			}
			return new String(realValue);
		} catch (final Throwable throwable) {
			// sneakyThrow never returns; writing throw in front tells the compiler that decode
			// ends here, so no return statement is needed after the catch.
			throw sneakyThrow(throwable);
		}
	}

	/* Rethrows any throwable, checked or not, without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable, checked or not,
		// propagates unchanged and unwrapped.
		throw (T) thrown;
	}
}
