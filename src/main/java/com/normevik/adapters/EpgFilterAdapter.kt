/*
 * Shows EPG filters with two layouts: an item whose type is "WATCH_TV" gets the watch-TV layout,
 * and every other item gets the filter layout. Both layouts use the same holder class and click
 * callback.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.R
import com.normevik.holders.EpgFilterHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.EpgFilter

class EpgFilterAdapter(val onItemClick: (EpgFilter) -> Unit,
                       val clientConfigurationProvider: ClientConfigurationProvider
) : BaseRecyclerAdapter<EpgFilter, EpgFilterHolder>() {

    private val WATCH_TV = 0
    private val FILTER = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgFilterHolder {
        val layoutID =
            if (viewType == WATCH_TV) R.layout.holder_watch_tv else R.layout.holder_epg_filter

        val layoutInflater = LayoutInflater.from(parent.context)
        val payload = layoutInflater.inflate(layoutID, parent, false)

        return EpgFilterHolder(onItemClick, payload)
    }

    /**
     * Example: a list of a "WATCH_TV" item followed by any other type gives view types 0 and 1.
     * The cast expects every item to be an EpgFilter.
     */
    override fun getItemViewType(position: Int): Int {
        val filter = getItems()[position]

        return if ((filter as EpgFilter).type == "WATCH_TV") WATCH_TV else FILTER
    }
}
