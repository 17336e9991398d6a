/*
 * Binds one program into an EPG timeline cell. The cell shows the title and time, or "..." for
 * programs shorter than five minutes. It highlights the live program, sets the program's type from
 * the current time and wires click and long-click callbacks. A scroll listener registered once per
 * holder shifts the content so it stays visible while the cell is partly scrolled off the left
 * edge. Long clicks report whether the title or time was ellipsized, which is measured after
 * layout.
 */
package com.normevik.holders

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.normevik.R
import com.normevik.databinding.EpgEventLayoutBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.isEllipsized

class EpgEventViewHolder(
    val binding: EpgEventLayoutBinding,
    val channelName: String,
    val onItemClick: (Program) -> Unit,
    val onLongClick: (program: Program, isEllipsized: Boolean) -> Unit
) :
    BaseViewHolder<Program>(binding.root) {

    /**
     * Last bound item; longClick and simpleClick use it, so they need bind to have run first, or
     * the lateinit access throws.
     */
    private lateinit var program: Program
    /**
     * Written asynchronously by the post in bind, so a long click before that runs sees the
     * previous value.
     */
    private var isEllipsized: Boolean = false
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private val minDurationForEllipsize: Int = 300000 // in ms - 5 minutes

    override fun bind(item: Program) {
        program = item

        // Guarded inside, so rebinding does not stack listeners.
        addStickyContentBehaviour()

        // Example: start 0 and end 240000 (4 minutes) gives "..." with the time hidden; exactly
        // 300000 shows the full title.
        if (item.end - item.start < minDurationForEllipsize) {
            binding.eventTitle.text = "..."
            binding.eventTime.visibility = View.GONE
        } else {
            binding.eventTitle.text = item.title
            binding.eventTime.visibility = View.VISIBLE
            val title = DateUtils.currentTimeInMillisToMonthAndDayAudible(item.start)
            binding.eventTitle.contentDescription =
                binding.root.resources.getString(R.string.program_info_audible_navigation, channelName, item.title, title)

            // Kept outside the branches so both formats feed the same time content description.
            val start: String?
            val end: String?
            if (clientConfigurationProvider.hasUSTimeFormat()) {
                start = DateUtils.changeToUSFormat(item.getFormattedStart())
                end = DateUtils.changeToUSFormat(item.getFormattedEnd())
                binding.eventTime.text = "$start - $end"
            } else {
                start = item.getFormattedStart()
                end = item.getFormattedEnd()
                binding.eventTime.text = item.getFormattedStartAndEnd()
            }
            binding.eventTime.contentDescription =
                binding.root.resources.getString(R.string.start_end_time_audible_navigation,
                    start, end)
        }

        // Posted so the ellipsis check runs after layout, when the text views have their measured
        // widths.
        binding.eventTitle.post {
            isEllipsized = (binding.eventTitle.isEllipsized() || binding.eventTime.isEllipsized())
        }

        val currentTime = DateUtils.getCalendarFromCurrent(0).timeInMillis
        // Both bounds are strict, so a current time equal to start or end falls to the else
        // branch.
        if (item.start < currentTime && currentTime < item.end) {
            binding.eventLayout.background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.epg_event_background_highlighted
            )

            // Sets the type on the bound Program object itself, not on a copy held here.
            program.programType = ProgramType.LIVE
        } else {
            program.programType = if (currentTime < item.start) ProgramType.FUTURE else ProgramType.PAST
            binding.eventLayout.background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.epg_event_background
            )
        }

        itemView.setOnClickListener {
            onItemClick(item)
        }

        // Returning true consumes the event, so a normal click does not also fire after a long
        // press.
        itemView.setOnLongClickListener {
            onLongClick(item, isEllipsized)
            true
        }
    }

    fun longClick() {
        onLongClick(program, isEllipsized)
    }

    fun simpleClick() {
        onItemClick(program)
    }

    /**
     * Example: itemView.left = -120 gives pos 120, so the content shifts right by 120 with Z 0.
     * left = 40 gives pos -40, so translationX is clamped to 0 and Z becomes 2.
     */
    private val stickyScrollListener = ViewTreeObserver.OnScrollChangedListener {
        val pos = -(itemView.left.toFloat())
        binding.eventLayout.translationX = pos.coerceAtLeast(0f)
        binding.eventLayout.translationZ = if (pos < 0) 2f else 0f
    }

    /**
     * Per holder, not per item; it stays true across rebinds.
     */
    private var hasStickyScrollListener = false

    private fun addStickyContentBehaviour() {
        if (hasStickyScrollListener) return
        hasStickyScrollListener = true
        itemView.viewTreeObserver.addOnScrollChangedListener(stickyScrollListener)
    }
}
