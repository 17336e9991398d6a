package com.galnevex.common.domain.profile

/**
 * Encapsulate workflow behaviour
 */
data class ProfileConfiguration(
        val destroyProfileInstanceOnExit:Boolean = true,
        val hasSameAddingAndEditingProfile:Boolean = false,
        val hasAddProfilesInSettingsAdapter: Boolean = false,
        val hasProfileSaveButtonInToolbar: Boolean = true,
        val hasCancelButtonOnProfileName: Boolean = false,
        val hasManageProfilesInSelector: Boolean = true,
        val hasProfileFieldsInNewFragment:Boolean = false,
        val hasProfileTypes:Boolean = true,
        val hasStartEvent : Boolean = false,
        val hasCustomDialogs : Boolean = false,
        val askPinOnEdit:Boolean = false
)
