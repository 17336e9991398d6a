/*
 * Flattens the cast images of every member of every show into one list of photo view models, each
 * labelled with the single cast name passed in, whichever member the image belongs to. The outer
 * loop walks the shows, the middle loop each show's cast members and the inner loop each member's
 * images, so the list order follows show, then member, then image.
 */
package com.att.android.uverse.tablet.usecase.cast_explore;

import com.att.android.uverse.CastImage;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.PhotoVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class CastImagesToPhotoVMsConverter {
	public List<PhotoVM> convert(ArrayList<MRAShow> shows, String castName) {
		// Spring's isEmpty is true for null or empty, and this result is an immutable empty list,
		// unlike the mutable list returned otherwise.
		if (CollectionUtils.isEmpty(shows)) {
			return Collections.emptyList();
		}

		List<PhotoVM> photoVMs = new ArrayList<>();

		for (MRAShow show : shows) {
			final List<CastMember> cast = show.getCast();

			// Shows with a null or empty cast, and members with null or empty images, add nothing.
			if (!CollectionUtils.isEmpty(cast)) {
				for (CastMember castMember : cast) {
					List<CastImage> castImages = castMember.getCastImages();

					if (!CollectionUtils.isEmpty(castImages)) {
						for (CastImage castImage : castImages) {
							final PhotoVM vm = singleConversion(castName, castImage);
							photoVMs.add(vm);
						}
					}
				}
			}
		}
		return photoVMs;
	}

	private PhotoVM singleConversion(String castName, CastImage castImage) {
		PhotoVM.Arguments arguments = new PhotoVM.Arguments(
			castName, castImage.getImageId()

		);

		return new PhotoVM(castImage.getUrl(), arguments);
	}
}
