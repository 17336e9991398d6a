/*
 * Declares the styling operations that views and screens rely on: tinting drawables, building
 * backgrounds, gradients and parental-digit drawables, loading images, and answering colour and
 * theme-flag queries. Some methods change the views passed in, while others return new drawables
 * or colour values that the caller must apply itself.
 */
package com.normevik

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout

interface StylesUtils {

    fun applyStarColor(stars: LayerDrawable)

    fun applyColorTintDrawable(image: Drawable)

    fun applyStylesTabLayout(tabLayout: TabLayout)

    fun applyStyleRadioButton(radio_button: RadioButton)

    fun applyStyleConstraintDefault(layout: ConstraintLayout)

    fun applyStyleConstraintSelected(layout: ConstraintLayout)

    /**
     * The secondary view is nullable, so callers with only one gradient view can pass null.
     */
    fun applySecondaryTopBarGradient(primaryGradient: View, secondaryGradient: View?)

    fun applyBackgroundActivity(window: Window)

    fun applyButtonStyle(button: Button)

    fun applyButtonTransparentStyle(button: Button)

    fun applyAlertButtonStyle(button: Button)

    fun applySignUpStyle(button: Button)

    fun applyRegisterStyle(view: ConstraintLayout)

    fun isBackgroundAccentColorEnabled(): Boolean

    fun getTextColorEditText(): Int

    fun getBackgroundColorEditText(): Int

    fun getTextColorDays(): Int

    fun isApplyEPGDaysStyleEnabled(): Boolean

    /**
     * Despite its apply prefix this only returns a flag and takes no view, so the caller performs
     * any fade itself.
     */
    fun applyFadeEPGDaysView(): Boolean

    /**
     * Returns a colour int instead of applying it, as applyNotCheckedColor does; the caller sets
     * it on its own views.
     */
    fun applyCheckedColor(): Int

    fun applyNotCheckedColor(): Int

    /**
     * Styles the dialog container, its title bar and its title text together in one call.
     */
    fun applyBackgroundDialog(
        backgroundLayout: LinearLayout,
        layoutTitle: LinearLayout,
        title: TextView
    )

    fun obtainTitleBackgroundColorDialog(): Int

    /**
     * The input-background methods each return a GradientDrawable for the caller to set as a
     * background: default, search, suggestions and KO.
     */
    fun backgroundInputStyle(): GradientDrawable

    fun backgroundSearchInputStyle(): GradientDrawable

    fun backgroundSuggestionsInputStyle(): GradientDrawable

    fun backgroundKOInputStyle(): GradientDrawable

    /**
     * Builds a ColorStateList from two colours, for views whose tint switches between a default
     * and a checked state.
     */
    fun colorStateChecked(defaultColor: Int, selectedColor: Int): ColorStateList

    fun applyTopGradientHomeCarousel(view: View)

    fun applyBottomGradientHomeCarousel(view: View)

    /**
     * defaultUrl has a default value, so callers may pass only the view and the image URL.
     */
    fun initAssetImage(imageHolder: ImageView, imageUrl: String, defaultUrl:String = "")

    fun initAssetViewHolder(imageHolder: ImageView)

    fun drawableParentalDigitsBlank(): LayerDrawable

    fun drawableParentalDigitsFilled(): LayerDrawable

    fun drawableParentalDigitsKO(): LayerDrawable

    /**
     * Unlike the blank, filled and KO variants, which take no arguments, this one takes the accent
     * colour from the caller.
     */
    fun drawableParentalDigitsGeneric(colorAccent: Int): LayerDrawable

    fun overlayChannel(): GradientDrawable

    fun overlayBlockedChannel(): GradientDrawable

    fun notFavouriteChannel(): GradientDrawable

    fun favouriteChannel(): GradientDrawable

    fun applyBackgroundTooltip(background: LinearLayout)
}
