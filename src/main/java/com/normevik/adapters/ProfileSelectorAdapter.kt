/*
 * Shows ProfileDomain items either as profile cards or as an add-more card, chosen per position by
 * the item's addMore flag. getItemViewType picks the type, and onCreateViewHolder inflates the
 * matching layout. When the adapter is opened from settings and the client configuration gives a
 * nonzero fixed profile count, the card is also sized so that many fit across the screen.
 * StylesUtils is injected through Koin. showEditIcon and showEditIconOnlyOn change the edit flag
 * on the held items without notifying the list.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderMoreProfilesBinding
import com.normevik.databinding.HolderProfileBinding
import com.normevik.holders.MoreProfilesViewHolder
import com.normevik.holders.ProfileViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.scaleToWidth
import com.galnevex.common.domain.setItemInRowSize
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileSelectorAdapter(
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val applyAlpha:Boolean = false,
    private val isAvatar:Boolean = false,
    val fromSettings:Boolean = false,
    private val onProfileSelected:(ProfileDomain)->Unit
) : BaseRecyclerAdapter<ProfileDomain, BaseViewHolder<in ProfileDomain>>(), KoinComponent {

    /**
     * These are the view type values; any viewType other than PROFILE_HOLDER falls to the add-more
     * branch in onCreateViewHolder.
     */
    private var PROFILE_HOLDER = 0
    private val ADD_PROFILE = 1
    val styles: StylesUtils by inject()

    companion object{
        // This amount is subtracted from the screen width when sizing the add-more card.
        const val PROFILES_FLEXBOX_PADDING = 15
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ProfileDomain> {

        val inflater = LayoutInflater.from(parent.context)

        if (viewType == PROFILE_HOLDER) {

            val binding = HolderProfileBinding.inflate(inflater, parent, false)

            // Sizing runs only in settings with a configured count. The image is then scaled to
            // the card's layout width minus the side and top-bottom margins; for example, a width
            // of 300 with margins of 16 and 8 gives 276.
            if(fromSettings && clientConfigurationProvider.getFixedProfileNumber()!=0.0){
                setupProfileCard(binding.profileCard,parent.context,false)
                binding.imageProfile.scaleToWidth(binding.profileCard.layoutParams.width - (binding.root.resources.getDimension(R.dimen.content_margin_sides) + binding.root.resources.getDimension(R.dimen.content_margin_top_bottom)).toInt())
            }
            return ProfileViewHolder(applyAlpha,isAvatar,onProfileSelected,binding)
        } else {

            val binding = HolderMoreProfilesBinding.inflate(inflater, parent, false)

            // The drawable is tinted once per inflated add-more row, before the holder exists.
            val drawable = binding.imageView.drawable
            styles.applyColorTintDrawable(drawable)


            if(fromSettings && clientConfigurationProvider.getFixedProfileNumber()!=0.0) {
                setupProfileCard(binding.moreProfilesContainer, parent.context, true)
                val scale   = binding.moreProfilesContainer.layoutParams.width - (binding.root.resources.getDimension(R.dimen.content_margin_sides) + binding.root.resources.getDimension(R.dimen.content_margin_top_bottom)).toInt()
                binding.moreProfilesCard.scaleToWidth(scale)
            }
            return MoreProfilesViewHolder(onProfileSelected,binding)
        }

    }
    /**
     * Gathers the inputs for setItemInRowSize: the first device bound as the width, the fixed
     * profile count as the number of visible items, the card ratio, and twice the container
     * spacing as item spacing, with no vertical margin.
     */
    private fun setupProfileCard(container: View, context: Context, isMoreProfiles: Boolean) {
        val screenWidth = DeviceUtils.getDeviceBounds(context).first.toInt()
        val fixedProfileCount = clientConfigurationProvider.getFixedProfileNumber().toFloat()
        val horizontalMargins = context.resources.getDimensionPixelSize(R.dimen.profile_containers_spacing) * 2

        // The "more profiles" container is offset back by the flexbox padding
        container.setItemInRowSize(
            parentWidth = screenWidth + if (isMoreProfiles) -PROFILES_FLEXBOX_PADDING else 0,
            numVisibleItems = fixedProfileCount,
            ratio = getCardRatio(context),
            itemSpacing = horizontalMargins,
            verticalMargin = 0
        )
    }
    /**
     * Card width divided by card height from dimension resources; for example, 120 by 160 gives
     * 0.75.
     */
    private fun getCardRatio(context: Context): Float {
        return (context.resources.getDimension(R.dimen.edit_profile_card_width)) / context.resources.getDimension(R.dimen.edit_profile_card_height)
    }
    /**
     * Reads the item at position from the current list, so position must be in range.
     */
    override fun getItemViewType(position: Int): Int {

        return if(getItems()[position].addMore) ADD_PROFILE else PROFILE_HOLDER

    }

    /**
     * Mutates every held item in place; nothing here notifies the list, so visible rows change
     * only after a later rebind.
     */
    fun showEditIcon(show:Boolean){
        getItems().forEach {
            it.edit = show

        }

    }
    /**
     * Matches by id, so an equal-id copy works. It only ever sets true, so flags set earlier stay
     * unless showEditIcon(false) clears them first.
     */
    fun showEditIconOnlyOn(profile: ProfileDomain){
        getItems().forEach {
            if(it.id == profile.id)
                it.edit = true

        }
    }

}
