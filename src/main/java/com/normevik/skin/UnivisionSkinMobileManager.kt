/*
 * Uses every default drawable from UISkinMobileManager unchanged.
 */
package com.normevik.skin

class UnivisionSkinMobileManager : UISkinMobileManager
