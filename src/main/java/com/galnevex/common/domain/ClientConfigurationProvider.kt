/*
 * Defines one top-level string constant naming a flavor value.
 */
package com.galnevex.common.domain

const val UNIVISION_FLAVOR="univision"
