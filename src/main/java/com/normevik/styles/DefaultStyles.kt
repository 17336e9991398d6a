/*
 * Styles views for the app's UI, building drawables, color state lists and backgrounds from color
 * names that are looked up at runtime. Each color starts as a string resource whose text is a
 * color name, read with context.getString and turned into a color int by appResource.getColor. The
 * flags and resource ids in stylesConfig decide which variant each method applies, and a subclass
 * can change them by overriding that property. Image placeholders come from appResource.getImage,
 * and the injected skin manager's thumbnail is used when no default image resolves. Drawables are
 * built new on every call.
 */
package com.normevik.styles

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.styles.AppResource

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Abstract base for the StylesUtils styling contract; KoinComponent is what lets skinManager be
 * pulled in with inject().
 */
abstract class DefaultStyles(private val context: Context, private val appResource: AppResource) : StylesUtils, KoinComponent {

    /**
     * Every method reads this at call time, so an overriding subclass changes colors, radii and
     * on/off flags for all styling at once.
     */
    open val stylesConfig = StylesConfig()

    /**
     * Alpha values on the 0–255 scale that GradientDrawable.alpha takes: 0xFF is 255 (opaque),
     * 0xCC is 204 (about 80%), 0x99 is 153 (60%) and 0x66 is 102 (40%).
     */
    val opacity100 = 0xFF
    val opacity80 = 0xCC
    val opacity60 = 0x99
    val opacity40 = 0x66

    /**
     * Resolved lazily from Koin on first access; only the two image placeholder methods read it.
     */
    private val skinManager: UISkinMobileManager by inject()


    override fun applyFadeEPGDaysView(): Boolean = stylesConfig.applyfadeEPGDaysView
    override fun backgroundInputStyle(): GradientDrawable =
        GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(stylesConfig.backgroundColorEditText)))
            cornerRadius = 5F
        }

    override fun backgroundSearchInputStyle(): GradientDrawable =
        GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(stylesConfig.backgroundColorSearchEditText)))
            // A 200px radius rounds both ends fully for any field up to 400px tall, giving a pill
            // shape.
            cornerRadius = 200F
        }

    override fun backgroundSuggestionsInputStyle(): GradientDrawable =
        GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(stylesConfig.backgroundColorSearchEditText)))
            cornerRadius = 80F
        }

    /**
     * Same fill and radius as backgroundInputStyle, plus a 1px red border.
     */
    override fun backgroundKOInputStyle() =
        GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(stylesConfig.backgroundColorEditText)))
            setStroke(1, appResource.getColor(context.getString(R.string.red)))
            cornerRadius = 5F
        }



    // *** RADIO BUTTON
    override fun applyStyleRadioButton(radio_button: RadioButton) {

        // The checked color is the bottom bar underline color when alternativeColorRadioButton is
        // set, and colorAccent otherwise; unchecked is always lightTextColor.
        val myStateList : ColorStateList =
            if (stylesConfig.alternativeColorRadioButton)
                colorStateChecked(R.string.lightTextColor, R.string.bottomBarUnderlineColor)
            else
                colorStateChecked(R.string.lightTextColor, R.string.colorAccent)

        // In this branch myStateList is not used; the text gets a plain light color. The selector
        // must be set before the LayerDrawable is built, because radio_button.background is read
        // as its second layer, drawn above the grey layer at index 0.
        if (stylesConfig.backgroundPrimaryColor) {
            radio_button.setBackgroundResource(R.drawable.checkbox_selector)
            radio_button.setTextColor(appResource.getColor(context.getString(R.string.lightTextColor)))
            radio_button.background = LayerDrawable(
                arrayOf<Drawable>(
                    ColorDrawable(
                        appResource.getColor(
                            context.getString(
                                R.string.greyOpacity20
                            )
                        )
                    ),
                    radio_button.background
                )
            )
        } else {
            // Tinting both the button and the text makes them switch color together when the
            // checked state changes.
            radio_button.buttonTintList = myStateList
            radio_button.setTextColor(myStateList)
        }

    }

    /**
     * When backgroundPrimaryColor is off, the layout keeps whatever background it already had.
     */
    override fun applyStyleConstraintSelected(layout: ConstraintLayout) {
        if (stylesConfig.backgroundPrimaryColor)
            layout.setBackgroundResource(R.drawable.background_language_selected)
    }

    override fun applyStyleConstraintDefault(layout: ConstraintLayout) {
        if (stylesConfig.backgroundPrimaryColor)
            layout.setBackgroundResource(R.drawable.background_language)
    }

    override fun isBackgroundAccentColorEnabled(): Boolean = stylesConfig.backgroundPrimaryColor


    // *** STYLES
    override fun applyButtonStyle(button: Button) {

        val cornerRadius = stylesConfig.cornerRadius

        val normal = GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(R.string.colorAccent)))
            this.cornerRadius = cornerRadius
        }

        val pressed = GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(R.string.colorAccentOpacity03)))
            this.cornerRadius = cornerRadius

        }

        val disabledrawable = GradientDrawable().apply {
            setStroke(1, appResource.getColor(context.getString(R.string.colorDisabled)))
            setColor(appResource.getColor(context.getString(R.string.colorPrimaryTransparent)))
            this.cornerRadius = cornerRadius
        }

        // StateListDrawable uses the first state that matches, in the order added. A pressed
        // button shows pressed, an enabled one shows normal, and only what is left (disabled)
        // reaches WILD_CARD. Putting the enabled state first would hide the pressed look, because
        // a pressed button is also enabled.
        val stateListDrawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressed)
            addState(intArrayOf(android.R.attr.state_enabled), normal)
            addState(StateSet.WILD_CARD, disabledrawable)
        }

        button.background = stateListDrawable
    }

    /**
     * Leaves the button unchanged.
     */
    override fun applyAlertButtonStyle(button: Button) {
    }

    override fun applyButtonTransparentStyle(button: Button) {
        val cornerRadius = stylesConfig.cornerRadius

        val normal = GradientDrawable().apply {
            setStroke(1, appResource.getColor(context.getString(R.string.white)))
            setColor(appResource.getColor(context.getString(R.string.colorAccentOpacity03)))
            this.cornerRadius = cornerRadius
        }

        val disabledrawable = GradientDrawable().apply {
            setStroke(1, appResource.getColor(context.getString(R.string.white)))
            setColor(appResource.getColor(context.getString(R.string.colorPrimaryTransparent)))
            this.cornerRadius = cornerRadius
        }

        // Only the pressed state gets the accent tint. Every other state, including enabled and
        // not pressed, uses the transparent fill with a white border.
        val stateListDrawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), normal)
            addState(StateSet.WILD_CARD, disabledrawable)
        }

        button.background = stateListDrawable
    }

    override fun applyBackgroundActivity(window: Window) {
        window.decorView.setBackgroundColor(appResource.getColor(context.getString(R.string.colorPrimary)))
    }

    override fun applyBackgroundDialog(backgroundLayout: LinearLayout, layoutTitle: LinearLayout, title: TextView) {
        backgroundLayout.setBackgroundColor(appResource.getColor(context.getString(R.string.dialog_background)))
        // obtainTitleBackgroundColorDialog returns a string resource id, so it is resolved here
        // like the other color names. The title bar and title text get the same color.
        layoutTitle.setBackgroundColor(appResource.getColor(context.getString(obtainTitleBackgroundColorDialog())))
        title.setBackgroundColor(appResource.getColor(context.getString(obtainTitleBackgroundColorDialog())))
    }

    override fun applyStylesTabLayout(tabLayout: TabLayout) {
        tabLayout.setTabTextColors(
            appResource.getColor(context.getString(stylesConfig.colorNotChecked)),
            appResource.getColor(context.getString(stylesConfig.colorChecked))
        )
        tabLayout.setBackgroundColor(appResource.getColor(context.getString(stylesConfig.backgroundColorTab)))
    }

    override fun applyRegisterStyle(view: ConstraintLayout) {
    }

    /**
     * Returns a resource id, not a color int; callers must resolve it.
     */
    override fun obtainTitleBackgroundColorDialog() = stylesConfig.colorLayoutTitle

    override fun applySignUpStyle(button: Button) {}

    private fun backgroundHolderColor(backgroundColor: Int, borderColor: Int): LayerDrawable {
        val border = ColorDrawable(borderColor)
        val background = ColorDrawable(backgroundColor)
        val drawables: Array<Drawable> = arrayOf(border, background)
        val layerDrawable = LayerDrawable(drawables)
        // Insets are (layer, left, top, right, bottom) in pixels. Both layers use 4px top and
        // bottom, and the background at index 1 is drawn over the border at index 0.
        layerDrawable.setLayerInset(0, 0, 4, 0, 4)
        layerDrawable.setLayerInset(1, 0, 4, 0, 4)

        return layerDrawable
    }

    override fun colorStateChecked(defaultColor: Int, selectedColor: Int): ColorStateList {
        // ColorStateList takes the first spec that matches. The negated -state_checked matches
        // unchecked views, and the second spec matches checked ones.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            appResource.getColor(context.getString(defaultColor)),
            appResource.getColor(context.getString(selectedColor))
        )
        return ColorStateList(states, colors)
    }

    override fun drawableParentalDigitsFilled() = drawableParentalDigitsGeneric(
            appResource.getColor(context.getString(R.string.colorAccent)))

    override fun drawableParentalDigitsBlank() = drawableParentalDigitsGeneric(
            appResource.getColor(context.getString(R.string.white)))

    override fun drawableParentalDigitsKO() = drawableParentalDigitsGeneric(
            appResource.getColor(context.getString(R.string.red)))

    /**
     * Layer 0 (the given color) is inset 8px on the left, top and right but not at the bottom.
     * Layer 1 (dialog background) is inset 8px on every side and drawn on top. In 100×100 bounds,
     * the color covers y 8–100 and the background covers y 8–92. That leaves an 8px bar of color
     * along the bottom, which works as an underline for the digit.
     */
    override fun drawableParentalDigitsGeneric(colorAccent: Int): LayerDrawable {
        val accentDrawable = ColorDrawable(colorAccent)
        val dialogBackgroundColor = appResource.getColor(context.getString(R.string.dialog_background))
        val whiteDrawable = ColorDrawable(dialogBackgroundColor)
        val drawables: Array<Drawable> = arrayOf(accentDrawable, whiteDrawable)
        return LayerDrawable(drawables).apply {
            setLayerInset(0, 8, 8, 8, 0)
            setLayerInset(1, 8, 8, 8, 8)
        }
    }

    override fun overlayChannel() = GradientDrawable().apply {
        // The alpha applies to the whole drawable: 153 of 255 with the success color.
        alpha = opacity60
        setColor(appResource.getColor(context.getString(stylesConfig.colorSuccess)))
    }

    /**
     * Black at 204 of 255 alpha, darker than the normal channel overlay.
     */
    override fun overlayBlockedChannel() = GradientDrawable().apply {
        alpha = opacity80
        setColor(appResource.getColor(context.getString(R.string.black)))
    }

    override fun favouriteChannel() = GradientDrawable().apply {
        alpha = opacity100
        setColor(appResource.getColor(context.getString(R.string.dark)))
    }

    /**
     * Same dark color as favouriteChannel but at 102 alpha, so non-favourites look faded.
     */
    override fun notFavouriteChannel() = GradientDrawable().apply {
        alpha = opacity40
        setColor(appResource.getColor(context.getString(R.string.dark)))
    }

    override fun initAssetImage(imageHolder : ImageView, imageUrl : String, defaultUrl : String) {

        // Shows a placeholder first. If the default image name resolves to null or empty, the skin
        // thumbnail becomes the background; otherwise that image is loaded into the view.
        when (val resourcedDefault = appResource.getImage(context.getString(R.string.default_horizontal))) {
            null, "" -> {
                imageHolder.setBackgroundResource(skinManager.thumbnail)
            }
            else -> {
                imageHolder.bindImageFromUrl(resourcedDefault)
            }
        }

        // imageUrl then loads over the placeholder. If it fails, the defaultUrl load is posted to
        // the view's queue, so it runs after the current callback has finished and not inside it.
        imageHolder.bindImageFromUrl(imageUrl, resourceNotLoaded = {
            imageHolder.post { imageHolder.bindImageFromUrl(defaultUrl) }
        })
    }

    override fun initAssetViewHolder(imageHolder: ImageView) {

        // Same placeholder choice as initAssetImage, but with no real image after it.
        when (val resourcedDefaultUrl = appResource.getImage(context.getString(R.string.default_horizontal))) {
            null, "" -> {

                // The thumbnail resource is loaded through Glide with disk caching turned off,
                // into the image view itself and not its background.
                Glide
                    .with(context)
                    .load(skinManager.thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageHolder)

            }
            else -> {
                imageHolder.bindImageFromUrl(resourcedDefaultUrl)
            }
        }
    }

    override fun applyBackgroundTooltip(background: LinearLayout) {
        background.setBackgroundColor(appResource.getColor(context.getString(R.string.dialog_background)))
    }

    /**
     * Resolves stylesConfig.colorChecked to a color int, unlike the getters below, which return
     * raw resource ids.
     */
    override fun applyCheckedColor(): Int = appResource.getColor(context.getString(stylesConfig.colorChecked))

    override fun applyNotCheckedColor(): Int = appResource.getColor(context.getString(stylesConfig.colorNotChecked))


    /**
     * Needs a LayerDrawable with at least three layers, such as a rating bar's background,
     * secondary progress and progress. All three get the same SRC_ATOP filter, so filled and empty
     * stars share one color.
     */
    override fun applyStarColor(stars: LayerDrawable) {
        val color = appResource.getColor(context.getString(stylesConfig.starColor))

        stars.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(1).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Any secondary view copies the primary's visibility; a null secondary view is skipped.
     */
    override fun applySecondaryTopBarGradient(primaryGradient: View, secondaryGradient: View?) {
        primaryGradient.visibility = if (stylesConfig.applyTopBarGradient) View.VISIBLE else View.GONE
        secondaryGradient?.visibility = primaryGradient.visibility
    }

    /**
     * Sets the background only when the flag is on; otherwise the view keeps the background it
     * has.
     */
    override fun applyTopGradientHomeCarousel(view: View) {
        if (stylesConfig.applyTopGradientHomeCarousel) {
            view.setBackgroundResource(R.drawable.gradient_to_bottom)
        }
    }

    /**
     * Same rule as the top gradient, with the gradient drawn toward the top.
     */
    override fun applyBottomGradientHomeCarousel(view: View) {
        if (stylesConfig.applyBottomGradientHomeCarousel) {
            view.setBackgroundResource(R.drawable.gradient_to_top)
        }
    }

    /**
     * Returns the stored resource id; callers turn it into a color themselves.
     */
    override fun getBackgroundColorEditText(): Int {
        return stylesConfig.backgroundColorEditText
    }

    override fun getTextColorDays(): Int {
        return stylesConfig.textColorDays
    }

    override fun getTextColorEditText(): Int {
        return stylesConfig.textColorEditText
    }

    override fun isApplyEPGDaysStyleEnabled(): Boolean {
        return stylesConfig.applyEPGDaysStyle
    }

    /**
     * Tints the drawable that is passed in with colorAccent; it does not make a copy.
     */
    override fun applyColorTintDrawable(image: Drawable) {
        val color = appResource.getColor(context.getString(R.string.colorAccent))
        DrawableCompat.setTint(image, color)
    }

}
