/*
 * Turns String items into RecyclerView rows, wrapping each inflated HolderQualityBinding in a
 * QualitiesViewHolder.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderQualityBinding
import com.normevik.holders.QualitiesViewHolder
import com.normevik.platform.BaseRecyclerAdapter

/**
 * The video qualities an asset comes in, one badge each.
 */
class QualitiesAdapter : BaseRecyclerAdapter<String, QualitiesViewHolder>() {

    /**
     * Passes the parent for layout params but attachToRoot false, since RecyclerView attaches row
     * views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualitiesViewHolder =
        QualitiesViewHolder(HolderQualityBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
