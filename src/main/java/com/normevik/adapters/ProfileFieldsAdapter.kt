/*
 * Builds rows for a list of String values, each with a radio button styled through StylesUtils.
 * Every holder receives the same fieldChecked string and click callback, and both stay fixed for
 * the adapter's lifetime.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.StylesUtils
import com.normevik.databinding.HolderProfileFieldBinding
import com.normevik.holders.ProfileFieldViewHolder
import com.normevik.platform.BaseRecyclerAdapter

class ProfileFieldsAdapter(
    val styles : StylesUtils,
    private val fieldChecked:String,
    private val onFieldClicked:(String)->Unit
    )
    :BaseRecyclerAdapter<String,ProfileFieldViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProfileFieldViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = HolderProfileFieldBinding.inflate(inflater,parent,false)

        // Styling runs once per inflated view rather than on each bind, so recycled rows keep it.
        styles.applyStyleRadioButton(binding.radioButton)

        return ProfileFieldViewHolder(fieldChecked,binding,onFieldClicked)
    }

}
