/*
 * Fills one event row from a Program: the title, the start–end time (rewritten in US format when
 * the client configuration asks for it) and a touch listener. If isAppManagerDynamicContent is
 * set, the row also shows a date line. Taps on programs whose start is still ahead go to
 * onFutureItemClick, and other taps go to onItemClick. Vertical swipes are forwarded to onSwipeTop
 * and onSwipeBottom. Without that flag, only taps are handled. Each bind installs a new listener,
 * which replaces the previous one, so a recycled row reacts to the item it shows now.
 */
package com.normevik.holders

import android.view.View
import com.normevik.databinding.VideoEventLayoutBinding
import com.normevik.layout.OnSwipeTouchListener
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.Program
import com.galnevex.core.utils.isFutureFromNow

class VideoEventViewHolder(
    val binding: VideoEventLayoutBinding,
    val onItemClick: ((Program) -> Unit)?,
    private val onFutureItemClick: ((Program) -> Unit)?,
    val onSwipeTop: () -> Unit,
    val onSwipeBottom: () -> Unit,
    val isAppManagerDynamicContent : Boolean
) : BaseViewHolder<Program>(binding.root) {

    /**
     * Assigned first thing in bind; reading it before the first bind throws.
     */
    private lateinit var program: Program

    override fun bind(item: Program) {
        this.program = item
        binding.eventTitle.text = program.title
        binding.eventHour.text = program.getFormattedStartAndEnd()
        // Overwrites the default text set just above, reformatting the start and the end
        // separately and joining them with " - ".
        if(clientConfigurationProvider.hasUSTimeFormat()) {
            binding.eventHour.text = "${DateUtils.changeToUSFormat(program.getFormattedStart())} - ${DateUtils.changeToUSFormat(program.getFormattedEnd())}"
        }

        if(isAppManagerDynamicContent){
            binding.eventDate.visibility = View.VISIBLE
            binding.eventDate.text = DateUtils.currentTimeInMillisToMonthAndDayInWeek(program.start)

            binding.root.setOnTouchListener(object : OnSwipeTouchListener(binding.root.context){
                override fun onTouchEvent() {
                    // A program that has not started yet takes the future path. Either callback
                    // may be null, and then the tap is ignored.
                    if (item.start.isFutureFromNow()){
                        onFutureItemClick?.invoke(item)
                    } else {
                        onItemClick?.invoke(item)
                    }
                }
                override fun onSwipeTop() {
                    // The qualified receiver is required, because inside this object an
                    // unqualified onSwipeTop names the override itself and would recurse.
                    this@VideoEventViewHolder.onSwipeTop.invoke()
                }
                override fun onSwipeBottom() {
                    this@VideoEventViewHolder.onSwipeBottom.invoke()
                }
            })
        }else{
            // Only taps are overridden here, so swipes keep whatever OnSwipeTouchListener does by
            // default.
            binding.root.setOnTouchListener(object : OnSwipeTouchListener(binding.root.context){
                override fun onTouchEvent() {
                    onItemClick?.invoke(item)
                }
            })
        }
    }
}
