/*
 * Holds mutable visual style settings: a corner radius, color resource ids and switches for
 * gradients and alternative styles, each defaulted so an instance needs no arguments.
 */
package com.normevik.styles

import com.normevik.R

/**
 * Instances compare by value and copy() can derive variants; color fields default to R.string ids,
 * except textColorDays, which defaults to an R.color id.
 */
data class StylesConfig (
    var cornerRadius: Float = 5.0f,
    var colorChecked: Int = R.string.colorAccent,
    var colorNotChecked: Int = R.string.lightTextColor,
    var applyfadeEPGDaysView: Boolean = false,
    var backgroundColorEditText: Int = R.string.blackMediumOpacity07,
    var backgroundColorSearchEditText: Int = R.string.colorSecondary,
    var starColor: Int = R.string.white,
    var applyBottomGradientHomeCarousel: Boolean = false,
    var applyTopGradientHomeCarousel: Boolean = true,
    var backgroundPrimaryColor: Boolean = false,
    var applyTopBarGradient: Boolean = false,
    var colorLayoutTitle: Int = R.string.colorPrimary,
    var backgroundColorTab: Int = R.string.colorAccentDark,
    var textColorEditText: Int = R.string.white,
    var applyEPGDaysStyle: Boolean = false,
    var alternativeColorRadioButton: Boolean = false,
    var textColorDays: Int = R.color.white,
    var colorSuccess: Int = R.string.colorSuccess

)
