/*
 * Lists simple actions in a single layout. This adapter only inflates the view and builds a holder
 * that carries the shared onClick callback; filling in each row happens outside this class.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderSimpleActionBinding
import com.normevik.holders.SimpleActionHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.SimpleAction

class SimpleActionAdapter(
    private val onClick: (action: SimpleAction) -> Unit
) : BaseRecyclerAdapter<SimpleAction, SimpleActionHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleActionHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HolderSimpleActionBinding.inflate(layoutInflater, parent, false)

        return SimpleActionHolder(binding, onClick)
    }
}
