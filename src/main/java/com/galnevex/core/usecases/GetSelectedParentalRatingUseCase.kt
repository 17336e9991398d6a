/*
 * Returns the stored parental rating preference unchanged, including null when none comes back.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService

class GetSelectedParentalRatingUseCase(
    val preferenceService: PreferenceService,
) {

    fun execute(): String? {
        return preferenceService.getPreference(PreferenceService.PARENTAL_RATING)
    }
}
