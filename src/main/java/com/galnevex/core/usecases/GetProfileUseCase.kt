/*
 * Returns the logged-in profile instance, falling back to the provider's empty profile when that
 * instance is null.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain

class GetProfileUseCase(
    private val preferenceService: ProfileUtilProvider
) {
    fun execute(): ProfileDomain {
        return ProfileDomain.ProfileLogged.instance ?: preferenceService.emptyProfile
    }
}
