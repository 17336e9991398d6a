/*
 * Builds the app's look on top of DefaultStyles: most methods create GradientDrawable shapes, some
 * wrapped in a StateListDrawable, and assign them to the views they receive. Each colour is
 * resolved in two steps: a string resource is read through context, and that text is passed to
 * appResource.getColor. Corner radii come from stylesConfig, which starts from the parent's
 * configuration and replaces three values. The input backgrounds instead take the parent's
 * drawable and adjust it.
 */
package com.normevik.styles

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevik.R
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.styles.AppResource

class StylesUtilsImpl(
    private val context: Context,
    private val appResource: AppResource
) : DefaultStyles(context, appResource) {

    /**
     * This is a getter, so each read copies super.stylesConfig afresh. The radius is 16 dp
     * converted to pixels by dpToPx, and the two colour entries hold string resource ids, not
     * colour values.
     */
    override val stylesConfig: StylesConfig
        get() = super.stylesConfig.copy(
            cornerRadius = dpToPx(context, 16),
            colorChecked = R.string.colorAccentDarkBlue,
            colorLayoutTitle = R.string.colorPrimary04
        )

    override fun applyRegisterStyle(view: ConstraintLayout) {
        // Hides the register layout instead of styling it; GONE also removes the space it would
        // take in its parent.
        view.visibility = View.GONE
    }

    override fun applyButtonStyle(button: Button) {
        val cornerRadius = stylesConfig.cornerRadius
        val outRect = GradientDrawable()
        outRect.setColor(appResource.getColor(context.getString(R.string.colorAccent)))
        outRect.cornerRadius = cornerRadius
        val inRect = GradientDrawable()
        // setStroke takes its width in pixels, so this border is one pixel wide whatever the
        // screen density.
        inRect.setStroke(1, appResource.getColor(context.getString(R.string.blackOverlayText)))
        inRect.setColor(appResource.getColor(context.getString(R.string.colorPrimaryTransparent)))
        inRect.cornerRadius = cornerRadius
        val stateListDrawable = StateListDrawable()
        // StateListDrawable uses the first state that matches, in the order added. The enabled
        // shape therefore goes first, and WILD_CARD, which matches any state, catches only the
        // disabled case; adding them the other way round would show inRect always.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), outRect)
        stateListDrawable.addState(StateSet.WILD_CARD, inRect)
        button.background = stateListDrawable

    }

    override fun applySignUpStyle(button: Button) {
        val cornerRadius = stylesConfig.cornerRadius

        val gradientDrawable = GradientDrawable()
        gradientDrawable.setStroke(1, appResource.getColor(context.getString(R.string.white)))
        gradientDrawable.setColor(appResource.getColor(context.getString(R.string.colorPrimaryTransparent)))
        gradientDrawable.cornerRadius = cornerRadius

        button.background = gradientDrawable
    }

    override fun backgroundInputStyle(): GradientDrawable {
        val outRect = super.backgroundInputStyle()
        // 20f is a raw pixel value, unlike stylesConfig.cornerRadius, which goes through dpToPx;
        // everything else the parent set on this drawable is kept.
        outRect.cornerRadius = 20f
        return outRect
    }

    override fun backgroundKOInputStyle(): GradientDrawable {
        val outRect = super.backgroundKOInputStyle()
        // Only fill, a 3-pixel stroke and the radius are replaced on the parent's error drawable;
        // any other property the parent set stays as it was.
        outRect.setColor(appResource.getColor(context.getString(R.string.darkRedBackground)))
        outRect.setStroke(3, appResource.getColor(context.getString(R.string.red)))
        outRect.cornerRadius = 20f
        return outRect
    }

    override fun applyButtonTransparentStyle(button: Button) {
        val cornerRadius = stylesConfig.cornerRadius
        val outRect = GradientDrawable()
        outRect.setStroke(1, appResource.getColor(context.getString(R.string.white)))
        outRect.setColor(appResource.getColor(context.getString(R.string.colorPrimaryTransparent)))
        outRect.cornerRadius = cornerRadius
        val inRect = GradientDrawable()
        inRect.setStroke(1, appResource.getColor(context.getString(R.string.white)))
        inRect.setColor(appResource.getColor(context.getString(R.string.colorPrimaryTransparent)))
        inRect.cornerRadius = cornerRadius
        val stateListDrawable = StateListDrawable()
        // The pressed state comes first and WILD_CARD covers every other state, by the same
        // first-match rule as in applyButtonStyle.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), outRect)
        stateListDrawable.addState(StateSet.WILD_CARD, inRect)
        button.background = stateListDrawable
    }

    override fun favouriteChannel(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(R.string.colorSecondary)))
        }
    }

    override fun notFavouriteChannel(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(R.string.colorSecondary)))
        }
    }

    override fun applyBackgroundDialog(
        backgroundLayout: LinearLayout,
        layoutTitle: LinearLayout,
        title: TextView
    ) {
        backgroundLayout.setBackgroundColor(
            appResource.getColor(context.getString(R.string.colorSecondary))
        )
        // The title row's colour comes from obtainTitleBackgroundColorDialog(), whose result is
        // used as a string resource id like the other colours.
        layoutTitle.setBackgroundColor(
            appResource.getColor(context.getString(obtainTitleBackgroundColorDialog()))
        )
        title.setBackgroundColor(
            appResource.getColor(context.getString(R.string.colorPrimaryTransparent))
        )
    }

    override fun applyAlertButtonStyle(button: Button) {
        val radius = stylesConfig.cornerRadius
        val inRect = GradientDrawable().apply {
            setColor(appResource.getColor(context.getString(R.string.remove_text_color)))
            cornerRadius = radius
        }
        val stateListDrawable = StateListDrawable()
        // With WILD_CARD as its single entry, the list shows inRect in every state, pressed or
        // disabled alike.
        stateListDrawable.addState(StateSet.WILD_CARD, inRect)
        button.background = stateListDrawable
        button.isAllCaps = true
    }

    override fun applyFadeEPGDaysView(): Boolean {
        return true
    }
}
