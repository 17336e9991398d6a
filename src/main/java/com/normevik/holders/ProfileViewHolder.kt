package com.normevik.holders

import android.view.View
import com.normevik.R
import com.normevik.databinding.HolderProfileBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.disableAvatar
import com.galnevex.common.domain.enableAvatar
import com.galnevex.common.domain.login.ProfileDomain

/**
 * Holds profile units.
 *
 * @property applyAlpha if true and not an avatar, profiles other than the logged one
 *   get alpha 0.3f and the logged profile gets alpha 1f.
 * @property binding holder layout bindings
 * @property onProfileSelected(profile:ProfileDomain) on profile selected function listener
 */
class ProfileViewHolder(
    private val applyAlpha : Boolean,
    private val isAvatar : Boolean,
    private val onProfileSelected: (profile:ProfileDomain) -> Unit,
    val binding: HolderProfileBinding
) : BaseViewHolder<ProfileDomain>(binding.root) {

    override fun bind(item: ProfileDomain) {

        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            // setPadding takes raw pixels, so this is 15px on each side whatever the screen
            // density.
            containerView.setPadding(15, 15, 15, 15)
        }

        if(applyAlpha && !isAvatar) {
            // If there is no logged profile, every profile with a non-null id is dimmed to 0.3f.
            containerView.alpha = if (item.id != ProfileDomain.ProfileLogged.instance?.id) 0.3f else 1.0f
        }

        if(isAvatar) {
            binding.holderTextName.visibility = View.GONE
            binding.editIcon.visibility = View.GONE
            if (item.isAvailable) {
                containerView.enableAvatar()
            } else {
                containerView.disableAvatar()
            }
        }

        // `item.image` is used as a drawable resource id.
        binding.imageProfile.setBackgroundResource(item.image)

        val profileLength = containerView.context.resources.getInteger(R.integer.input_profile_name_ellipsize_length)
        // Example: with a limit of 10, "Alexandrina" (11 chars) becomes "Alexandrin...". Shown
        // text is at most limit + 3 chars.
        binding.holderTextName.text = if (item.name.length > profileLength) item.name.subSequence(0,profileLength).toString() + "..." else item.name

        // This runs after the avatar branch, so an avatar with `edit` set still shows the icon.
        // INVISIBLE keeps its space so rows stay aligned.
        if (item.edit) {
            binding.editIcon.visibility = View.VISIBLE
        } else {
            binding.editIcon.visibility = View.INVISIBLE
        }

        containerView.setOnClickListener {
            onProfileSelected(item)
        }
    }
}
