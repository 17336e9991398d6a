/*
 * Four fixed values: settings, onboarding, profile selector and delete profile.
 */
package com.galnevex.common.domain.login

enum class ProfilePinFragmentFrom{
    SETTINGS,
    ONBOARDING,
    PROFILE_SELECTOR,
    DELETE_PROFILE
}
