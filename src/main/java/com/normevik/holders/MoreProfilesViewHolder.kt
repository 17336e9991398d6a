/*
 * Binds a profile tile that forwards clicks with its ProfileDomain. When the client configuration
 * enables app-manager dynamic content, the root also gets 15 pixels of padding on every side.
 */
package com.normevik.holders

import com.normevik.databinding.HolderMoreProfilesBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.login.ProfileDomain

class MoreProfilesViewHolder(private val onItemClick: (item: ProfileDomain) -> Unit, private val binding: HolderMoreProfilesBinding) :
    BaseViewHolder<ProfileDomain>(binding.root) {

    override fun bind(item: ProfileDomain) {
        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            binding.root.setPadding(15, 15, 15, 15)
        }
        binding.root.setOnClickListener { onItemClick(item) }
    }
}
