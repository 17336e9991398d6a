package com.obmelia.drmagent.v2.utils;

import com.obmelia.drmagent.v2.DRMContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares video quality levels by bit rate and size, and drops repeats from lists of them.
 */
public class VideoQualityLevelHelper {

	public static boolean isSameVideoQualityLevel(DRMContent.VideoQualityLevel level1, DRMContent.VideoQualityLevel level2) {
		if (level1 == level2) {
			return true;
		}
		if (level1 == null || level2 == null) {
			return false;
		}
		return level1.mBitRate == level2.mBitRate && level1.mWidth == level2.mWidth && level1.mHeight == level2.mHeight;
	}

	/** A new list without the levels that repeat an earlier one, in the original order. */
	public static List<DRMContent.VideoQualityLevel> removeDuplicatesIfExist(List<DRMContent.VideoQualityLevel> levels) {
		List<DRMContent.VideoQualityLevel> result = new ArrayList<DRMContent.VideoQualityLevel>();
		if (levels == null) {
			return result;
		}
		for (DRMContent.VideoQualityLevel level : levels) {
			boolean seen = false;
			for (DRMContent.VideoQualityLevel kept : result) {
				if (isSameVideoQualityLevel(kept, level)) {
					seen = true;
					break;
				}
			}
			if (!seen) {
				result.add(level);
			}
		}
		return result;
	}
}
