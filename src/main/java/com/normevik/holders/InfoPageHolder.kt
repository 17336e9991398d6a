/*
 * Pins the bound item type to AssetVod for info-page holders such as EpisodeHolder.
 */
package com.normevik.holders

import android.view.View
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.AssetVod

abstract class InfoPageHolder(private val view: View) : BaseViewHolder<AssetVod>(view)
