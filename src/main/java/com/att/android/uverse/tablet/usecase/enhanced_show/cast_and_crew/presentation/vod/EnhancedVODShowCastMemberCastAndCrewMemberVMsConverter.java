/*
 * Maps VOD cast members to display entries in input order, copying the name, character and cast ID
 * and picking one image URL per member; the celebrity fallback reads a nested image object.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.vod;

import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.CastAndCrewMemberVM;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class EnhancedVODShowCastMemberCastAndCrewMemberVMsConverter {
    public List<CastAndCrewMemberVM> convert(List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember> show) {
        // Null input and empty input both return the immutable empty list.
        if (show == null || show.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<CastAndCrewMemberVM> castAndCrewMemberVMs = new ArrayList<>(show.size());
            for (EnhancedVODShowExtendedData.EnhancedVODShowCastMember castMember: show) {
                castAndCrewMemberVMs.add(singleConversion(castMember));
            }
            return castAndCrewMemberVMs;
        }
    }

    private CastAndCrewMemberVM singleConversion(EnhancedVODShowExtendedData.EnhancedVODShowCastMember castMember) {
        CastAndCrewMemberVM.Arguments arguments = new CastAndCrewMemberVM.Arguments(castMember.getCastId());
        return new CastAndCrewMemberVM(
                castMember.getName(),
                castMember.getCharacter(),
                getCastAndCrewMemberImageUrl(castMember),
                arguments
        );
    }

    private String getCastAndCrewMemberImageUrl(EnhancedVODShowExtendedData.EnhancedVODShowCastMember castMember) {
        List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember.CastImage> castImages = castMember.getCastImages();

        // Only the first cast image counts; when there are no images the URL starts as an empty
        // string.
        String imageUrl = castImages == null || castImages.isEmpty()
                ? ""
                : castImages.get(0).getImageUrl();
        // Uses the celebrity URL only when the first image URL is null or empty and both the
        // celebrity image and its URL are non-null; otherwise it returns the first-image value,
        // which may be null.
        return (imageUrl == null || imageUrl.isEmpty()) && castMember.getCelebrityImage() != null && castMember.getCelebrityImage().getCelebrityImageURL() != null
                ? castMember.getCelebrityImage().getCelebrityImageURL()
                : imageUrl;
    }
}
