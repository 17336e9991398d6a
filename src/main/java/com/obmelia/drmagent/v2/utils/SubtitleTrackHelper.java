package com.obmelia.drmagent.v2.utils;

import com.obmelia.drmagent.v2.DRMContent;

/**
 * Compares subtitle tracks the way AudioTrackHelper compares audio tracks.
 */
public class SubtitleTrackHelper {

	/**
	 * Two nulls count as different tracks. Otherwise the names must be equal (a null name never
	 * matches), and so must the language, type and GROUP-ID metadata, with null matching only null.
	 */
	public static boolean isSame(DRMContent.SubtitleTrack track1, DRMContent.SubtitleTrack track2) {
		if (track1 == null || track2 == null) {
			return false;
		}
		if (track1 == track2) {
			return true;
		}
		return track1.mName != null && track1.mName.equals(track2.mName)
				&& same(track1.mLanguage, track2.mLanguage)
				&& track1.mType == track2.mType
				&& same(groupId(track1), groupId(track2));
	}

	private static String groupId(DRMContent.SubtitleTrack track) {
		return track.getMetaData() == null ? null : track.getMetaData().get("GROUP-ID");
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
