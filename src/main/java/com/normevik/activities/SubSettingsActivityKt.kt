/*
 * Bundle keys the activity uses when passing its arguments to the graph.
 */
@file:JvmName("SubSettingsActivityKt")

package com.normevik.activities

const val SETTINGS_SECTION_ARGUMENT = "Settings_Section"
const val SETTINGS_PROFILE_TO_EDIT = "Profile_To_Edit"
