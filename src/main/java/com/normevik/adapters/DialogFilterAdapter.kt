/*
 * Builds dialog rows for EpgFilter items: each holder gets a freshly inflated binding and the
 * shared onItemClick callback, and item binding follows BaseRecyclerAdapter because no bind
 * override appears here.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderDialogFilterBinding
import com.normevik.holders.DialogFilterHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.EpgFilter

class DialogFilterAdapter(val onItemClick: (EpgFilter) -> Unit) :
    BaseRecyclerAdapter<EpgFilter, DialogFilterHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogFilterHolder {
        return DialogFilterHolder(
            HolderDialogFilterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            ),
            onItemClick
        )
    }
}
