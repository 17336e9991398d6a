/*
 * Decides whether two audio tracks are the same by comparing name, language and GROUP-ID metadata.
 */
package com.obmelia.drmagent.v2.utils;

import com.obmelia.drmagent.v2.DRMContent;

public class AudioTrackHelper {

	public static boolean isSame(DRMContent.AudioTrack track1, DRMContent.AudioTrack track2) {
		// A null on either side, even on both, gives false; the same instance gives true without
		// further checks.
		if ((track1 == null && track2 != null)
				|| (track1 != null && track2 == null)
				|| (track1 == null && track2 == null)) {
			return false;
		}
		
		if (track1 == track2) {
			return true;
		}
		
		// The name must be non-null and equal; language and GROUP-ID each match when both are null
		// or both are equal.
		boolean isSame = track1.mName != null && track1.mName.equals(track2.mName);
		if (isSame) {
			isSame = (track1.mLanguage == null && track2.mLanguage == null)
				|| (track1.mLanguage != null && track2.mLanguage != null && track1.mLanguage.equals(track2.mLanguage));
		}
		if (isSame) {
			String groupId1 = track1.getMetaData().get("GROUP-ID");
			String groupId2 = track2.getMetaData().get("GROUP-ID");
			isSame = (groupId1 == null && groupId2 == null)
				|| (groupId1 != null && groupId2 != null && groupId1.equals(groupId2));
		}
		
		return isSame;
	}
	
}
