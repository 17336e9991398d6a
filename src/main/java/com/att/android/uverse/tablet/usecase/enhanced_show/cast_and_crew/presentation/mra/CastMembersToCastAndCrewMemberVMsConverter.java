/*
 * Contract for turning a list of cast members into display entries, one entry per member.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.mra;

import com.att.android.uverse.CastMember;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.CastAndCrewMemberVM;

import java.util.List;

public interface CastMembersToCastAndCrewMemberVMsConverter {
    List<CastAndCrewMemberVM> convert(List<CastMember> castMembers);
}
