package com.att.android.uverse.tablet.util;

import android.widget.ArrayAdapter;

import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModel;

public class AdapterChannelFinder {
	/**
	 * Returns the adapter position of the channel whose section id is closest to
	 * sectionNumberToFind, or 0 if no channel is found.
	 */
	public static <T> int findScrollIndex(ArrayAdapter<T> adapter, int sectionNumberToFind) {
		// Starting at MAX_VALUE means the first channel found always becomes the initial best
		// match.
		int offsetFromTargetChannel=Integer.MAX_VALUE, tempOffset;
		int foundIndex = 0;
		for (int index = 0; index < adapter.getCount(); index++) {
			// Items of any other type are skipped and never count as a match.
			if (adapter.getItem(index) instanceof GuideChannelPresentationModel) {
				tempOffset = Math.abs(((GuideChannelPresentationModel) adapter.getItem(index)).getSectionId() - sectionNumberToFind);
				if (tempOffset < offsetFromTargetChannel ) {
					// An exact match returns at once. Only a strictly smaller offset replaces the
					// best, so ties keep the earlier index. For example, with target 5 and ids 3
					// then 7, both offsets are 2 and the row with 3 wins.
					if (tempOffset != 0) {
						offsetFromTargetChannel =  tempOffset;
						foundIndex = index;
					} else {
						return index;
					}
				}
			}
		}
		return foundIndex;
	}

}
