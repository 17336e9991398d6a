/*
 * Provides the built-in player plugin: requestPlayer builds an AndroidNativePlayer for a playback
 * item and hands it to the caller's listener, while the other methods report the plugin's formats,
 * instance limit, id and version. Two static counters, cursor and stepCounter, are shared by every
 * method and by decodeString. Calls advance them by fixed steps and keep them in 0..127 with %
 * 128. Several results and branches depend on their parity, so the order of earlier calls changes
 * what later calls return.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidNativePlayerPlugin implements
		PlayerPluginInterface {
	private static int cursor = 0;
	private static long xorKey = -3301087094777540497L;
	public static final String PLUGIN_ID = "NATIVE";
	private static int stepCounter = 1;
	private static char[] encodedChars = {};

	@Override
	public void requestPlayer(Context context, PlaybackItem item, ViewGroup group,
			PlayerPluginInterface.PlayerPluginInterfaceListener listener) {

		// Logs the string produced by decodeString followed by the item's text, before any player
		// exists.
		CoreManager.aLog().i((decodeString(29, '\0', 0)).intern() + item);

		AndroidNativePlayer player = new AndroidNativePlayer(context, item, group);

		// The listener gets the new player on the calling thread, before this method returns.
		listener.onPlayerCreated(player);
		int i = cursor + 107;

		stepCounter = i % 128;
		int j;
		if (i % 2 == 0) {
			j = 1;
		} else  {
			j = 0;
		}
		if (j == 1) {
			int k = 38 / 0;
		}
	}


	@Override
	public List<MediaFormat> getSupportedFormats() {
		ArrayList formats = new ArrayList();
		formats.add(MediaFormat.HLS);

		formats.add(MediaFormat.MP4);

		// Wrapped unmodifiable, so callers can read HLS and MP4 but any attempt to add or remove a
		// format throws.
		List result = Collections.unmodifiableList(formats);
		int x = stepCounter + 113;
		cursor = x % 128;
		if (x % 2 != 0) {
			// always throws a NullPointerException
			((AndroidNativePlayerPlugin) null).superHashCode();
		}

		return result;


	}

	@Override
	public boolean isNativePlayer() {
		int i = stepCounter + 89;
		cursor = i % 128;
		int j;
		// An odd sum picks 84 and the method returns false, while an even sum returns true; with
		// stepCounter at 1 the sum is 90, even, so true.
		if (i % 2 != 0) {
			j = 84;
		} else {
			j = 32;
		}

		if (j != 84) {
			return true;
		}

		return false;
	}

	@Override
	public int getNumberOfSimultaneousPlayerInstancesAllowed() {
		int i = stepCounter + 123;
		cursor = i % 128;
		int j = i % 2;
		int k = stepCounter + 9;
		cursor = k % 128;
		int l = k % 2;

		return 2;
	}

	@Override
	public String getId() {
		int length;
		int offset;
		int i = cursor + 119;
		stepCounter = i % 128;

		// The parity of cursor + 119 picks the length and start offset for decodeString; with
		// cursor at 0 the sum is 119, odd, giving length 6 from offset 29.
		if (i % 2 == 0) {
			length = 53;
			offset = 52;
		} else {
			length = 6;
			offset = 29;
		}

		String str = decodeString(length, '\u5ca3', offset).intern();
		int k = stepCounter + 75;
		cursor = k % 128;
		if (k % 2 != 0) {
			int x = 89 / 0;
		}

		return str;
	}

	@Override
	public String getVersion() {
		int i = stepCounter + 1;
		cursor = i % 128;
		int j = i % 2;
		// The version is the device API level as a decimal string, not a plugin release number.
		String str = Integer.toString(AndroidApiLevelUtils.getApiLevel());
		int k = stepCounter + 25;
		cursor = k % 128;
		int l = k % 2;

		if (l != 0) {
			int x = 42 / 0;
		}


		return str;
	}

	private static String decodeString(int length, char mask, int offset) {
		char[] chars = new char[length];

		for (int i = 0; ; i++) {
			if (length > i) {

				int l = AndroidNativePlayerPlugin.stepCounter + 23;
				cursor = l % 128;
				if (l % 2 == 0) {
				}
			}
			else {
				return new String(chars);
			}

			// Character i is the source char at i + offset XORed with xorKey * i and with mask,
			// then narrowed to 16 bits; a length of 0 returns an empty string at once.
			chars[i] = ((char)(int)(encodedChars[(i + offset)] ^ xorKey * i ^ mask));

			int j = cursor + 49;
			stepCounter = j % 128;
			if (j % 2 != 0) {
			}
		}
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
