/*
 * Turns each SectionSettings item into one of three row kinds, chosen by the item's name.
 * getItemViewType maps the name to a type code, and onCreateViewHolder turns that code into the
 * matching binding and holder. The info and regular holders get onItemClick. The username holder
 * is built without it.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.AccountConfigBinding
import com.normevik.databinding.HolderSettingParentalRatingBinding
import com.normevik.databinding.HolderUsernameBinding
import com.normevik.holders.SettingInfoViewHolder
import com.normevik.holders.UsernameInfoViewHolder
import com.normevik.holders.accountSettings.AccountConfigViewHolder
import com.normevik.interfaces.ViewSeparatorInterface
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.settings.SectionSettings

internal class AccountConfigAdapter(private val onItemClick: (SectionSettings) -> Unit) :
    BaseRecyclerAdapter<SectionSettings, BaseViewHolder<SectionSettings>>() {
    /**
     * The codes only need to differ from one another. They are never shown and only link
     * getItemViewType to onCreateViewHolder.
     */
    private val TYPE_INFO = 1
    private val TYPE_USERNAME = 3
    private val TYPE_REGULAR = 2

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<SectionSettings> {
        // Any code other than TYPE_INFO or TYPE_USERNAME falls to the last branch, so TYPE_REGULAR
        // is never compared.
        return if (viewType == TYPE_INFO) {
            val binding: HolderSettingParentalRatingBinding =
                HolderSettingParentalRatingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            SettingInfoViewHolder(onItemClick, binding)
        } else if (viewType == TYPE_USERNAME) {
            val binding2 = HolderUsernameBinding
                .inflate(LayoutInflater.from((parent.context)), parent, false)
            // No click callback is passed here, so taps on the username row never reach this
            // adapter's onItemClick.
            UsernameInfoViewHolder(binding2)
        } else {
            val binding: AccountConfigBinding =
                AccountConfigBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Every regular row gets the same TOP separator, whatever its position in the list.
            AccountConfigViewHolder(onItemClick, ViewSeparatorInterface.SeparatorType.TOP, binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The match is exact and case-sensitive: "USERNAME" gives 3, while "username" or any other
        // name gives 2.
        return if (items[position].name == "PARENTAL_RATING") {
            TYPE_INFO
        } else if (items[position].name == "USERNAME"){
            TYPE_USERNAME
        } else {
            TYPE_REGULAR
        }
    }
}
