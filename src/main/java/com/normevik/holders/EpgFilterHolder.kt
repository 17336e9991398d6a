/*
 * Binds one EPG filter entry to a clickable view. Each bind sets a click listener that hands the
 * item back. Only items whose type is "FILTER" get a title and styling. When the configuration
 * reports filters shown on search, the layout wraps its content with a 16 dp end margin, and
 * selected items use white text and a focus tint. Otherwise selected text uses the accent color.
 */
package com.normevik.holders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevik.R
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.dpToPx

class EpgFilterHolder(private val onClick: (EpgFilter) -> Unit, private val view: View): BaseViewHolder<EpgFilter>(view){
    override fun bind(item: EpgFilter) {

        // The listener is set before the type check, so items of other types stay clickable but
        // keep whatever text and styling the reused view last had.
        view.setOnClickListener { onClick.invoke(item) }
        if (item.type == "FILTER") {
            val filterTextView = view.findViewById<TextView>(R.id.epg_filter_Text)
            filterTextView.text = item.title


            if(clientConfigurationProvider.displaysFiltersOnSearch()){
                // The params object is edited in place and then assigned back below, so the layout
                // picks up the new size and margin.
                val params = view.findViewById<ConstraintLayout>(R.id.live_filter_layout).layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = dpToPx(view.context, 16).toInt()
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT

                view.findViewById<ConstraintLayout>(R.id.live_filter_layout).layoutParams = params
            }

            // Both branches set text color and background, because a reused view would otherwise
            // keep the previous item's selection look.
            if (item.selected) {
                if(!clientConfigurationProvider.displaysFiltersOnSearch())filterTextView.setTextColor(view.resources.getColor(R.color.colorAccent))
                else filterTextView.setTextColor(Color.WHITE)
                 view?.background = view.resources.getDrawable(R.drawable.epg_button_background_active)

                if(clientConfigurationProvider.displaysFiltersOnSearch()){
                    view.findViewById<ConstraintLayout>(R.id.live_filter_layout).background.setTint(view.resources.getColor(R.color.focus))
                }
            } else if (!item.selected) {
                 filterTextView.setTextColor(view.resources.getColor(R.color.inactiveFilterText))
                 view?.background = view.resources.getDrawable(R.drawable.epg_button_background)
            }
        }

    }
}
