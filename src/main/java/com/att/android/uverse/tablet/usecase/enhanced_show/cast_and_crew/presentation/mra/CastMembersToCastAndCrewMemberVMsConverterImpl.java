/*
 * Maps each cast member to a display entry in input order, copying the name, character and cast ID
 * and choosing one image URL per member.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.mra;

import com.att.android.uverse.CastImage;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.CastAndCrewMemberVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastMembersToCastAndCrewMemberVMsConverterImpl implements CastMembersToCastAndCrewMemberVMsConverter {
    @Override
    public List<CastAndCrewMemberVM> convert(List<CastMember> castMembers) {
        // Null input and empty input both return the shared immutable empty list, so callers never
        // get null but must not add to the result.
        if (castMembers == null || castMembers.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<CastAndCrewMemberVM> castAndCrewMemberVMs = new ArrayList<>(castMembers.size());
            for (CastMember castMember: castMembers) {
                castAndCrewMemberVMs.add(singleConversion(castMember));
            }
            return castAndCrewMemberVMs;
        }
    }

    private CastAndCrewMemberVM singleConversion(CastMember castMember) {
        CastAndCrewMemberVM.Arguments arguments = new CastAndCrewMemberVM.Arguments(castMember.getCastID());
        return new CastAndCrewMemberVM(
                castMember.getName(),
                castMember.getCharacter(),
                getCastAndCrewMemberImageUrl(castMember),
                arguments
        );
    }

    private String getCastAndCrewMemberImageUrl(CastMember castMember) {
        List<CastImage> castImages = castMember.getCastImages();
        // Only the first cast image is used; when there are no images the URL starts as an empty
        // string.
        String imageUrl = castImages != null && !castImages.isEmpty()
                ? castImages.get(0).getUrl()
                : "";
        // Falls back to the celebrity URL when the first image gave null or empty; for example, no
        // cast images and a set celebrity URL returns the celebrity URL, while a missing celebrity
        // URL keeps the empty string or null.
        return (imageUrl == null || imageUrl.isEmpty()) && castMember.getCelebrityImageUrl() != null
                ? castMember.getCelebrityImageUrl()
                : imageUrl;
    }
}
