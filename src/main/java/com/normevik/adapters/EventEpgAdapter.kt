/*
 * Lays out one channel's programs for a single day, with widths proportional to duration.
 * getItemViewType clips each program to the day window, converts its length to pixels and returns
 * that width, and onCreateViewHolder sizes the event from it.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.R
import com.normevik.databinding.EpgEventLayoutBinding
import com.normevik.holders.EpgEventViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.Program

class EventEpgAdapter(
    val context: Context,
    dayDiff: Int,
    val channelName: String,
    private val onItemClick: (Program) -> Unit,
    private val onLongClick: (Program, Boolean) -> Unit,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : BaseRecyclerAdapter<Program, EpgEventViewHolder>() {
    /**
     * These are the bounds of the day dayDiff days from now, fixed when the adapter is built.
     */
    private val maxStartTime =
        DateUtils.restartDay(DateUtils.getCalendarFromCurrent(dayDiff)).timeInMillis
    private val maxEndTime =
        DateUtils.setLastDateOfDay(DateUtils.getCalendarFromCurrent(dayDiff)).timeInMillis

    /**
     * Pixels per hour, recomputed on each lookup as hour_width times the configured multiplier.
     */
    private var hourWidth = 0f
    private val hourTimeS = 60 * 60f // seconds per hour

    // The view type carries the event's width in pixels
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EpgEventViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        var binding = EpgEventLayoutBinding.inflate(
            layoutInflater,
            viewGroup,
            false
        )

        binding.eventLayout.layoutParams = ViewGroup.LayoutParams(viewType, ViewGroup.LayoutParams.MATCH_PARENT)

        return EpgEventViewHolder(binding, channelName, onItemClick, onLongClick).apply{
            this.setIsRecyclable(false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        context.resources?.getDimension(R.dimen.hour_width)?.let {
           hourWidth = clientConfigurationProvider.hourWidthMultiplier() * it
        }

        val event = getItems()[position] as Program
        val sDate = if (event.start < maxStartTime) maxStartTime else event.start
        val eDate = if (event.end > maxEndTime) maxEndTime else event.end
        // If the clipped end falls before the start, the width becomes 0 instead of negative.
        val newDuration = if (eDate < sDate) sDate else eDate
        // Example with hourWidth 200: a 90-minute program is 5,400,000 ms, and 200 × (5,400,000 /
        // 3600) / 1000 gives 300 px.
        val w: Float = hourWidth * ((newDuration - sDate).toFloat() / hourTimeS) / 1000

        return w.toInt()
    }
}
