/*
 * Binds one upcoming program with its title and time range, and shows a day heading only above the
 * first program of each day.
 */
package com.normevik.holders

import android.view.View
import com.normevik.R
import com.normevik.databinding.HolderUpcomingEventBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.Program

class UpcomingEventHolder(
    private val binding: HolderUpcomingEventBinding
) : BaseViewHolder<Program>(binding.root) {

    override fun bind(item: Program) {
        item.apply {
            binding.programTitle.text = getFormattedTitleWithSeasonAndEpisode()
            // In US format, the start and end are each passed through DateUtils.changeToUSFormat
            // and joined with a hyphen; otherwise the program's own start-and-end string is used.
            binding.programTime.text = if (clientConfigurationProvider.hasUSTimeFormat()) {
                "${DateUtils.changeToUSFormat(getFormattedStart())}-${DateUtils.changeToUSFormat(getFormattedEnd())}"
            } else {
                getFormattedStartAndEnd()

            }
            if (isFirstProgramOfDay) {
                // The literal strings "Today" and "Tomorrow" become localized resources, and any
                // other value is shown as returned.
                binding.sectionTitle.text =
                    when (val startAndDay = getFormattedStartWithDayOfWeek()) {
                        "Today" -> binding.root.resources.getString(R.string.today)
                        "Tomorrow" -> binding.root.resources.getString(R.string.tomorrow)
                        else -> startAndDay
                    }
            }
            // Visibility is set on every bind so that a recycled holder does not keep showing an
            // old heading.
            binding.sectionTitle.visibility = if (isFirstProgramOfDay) View.VISIBLE else View.GONE
        }
    }

}
