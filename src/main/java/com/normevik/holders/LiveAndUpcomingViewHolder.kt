/*
 * Fills a program card with channel number and logo, a thumbnail with fallback images, a title, a
 * live or upcoming label, a time line and a progress bar. bind fills the views through init and
 * then wires the click that hands the program back. init can be called alone to refresh the views
 * without touching the listener. Live programs show a start-end range and a visible progress bar.
 * Other types show only the start time, led by a today, tomorrow or month-and-day prefix.
 */
package com.normevik.holders

import android.view.View
import com.normevik.databinding.HolderLiveAndUpcomingCardViewBinding
import com.normevik.platform.BaseViewHolder
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.addWhiteSpace
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.normevik.R

class LiveAndUpcomingViewHolder(private val binding: HolderLiveAndUpcomingCardViewBinding, private val onClick: (program: Program)-> Unit, val skinManager: UISkinMobileManager) :
    BaseViewHolder<Program>(binding.root) {

    override fun bind(item: Program) {
        init(item)
        binding.root.setOnClickListener { onClick(item) }
    }


    fun init(item: Program) {
        binding.apply {
        channelDial.text = item.channelNumber
        // Hidden instead of left blank, so a missing dial takes no space in the layout.
        channelDial.visibility = if (!item.channelNumber.isNullOrEmpty()) View.VISIBLE else View.GONE
        channelLogo.bindImageFromUrl(item.imageResources.channelLogoImage, resourceNotLoaded = {})

        // An empty thumbnail URL goes straight to the default image, and a failed thumbnail load
        // ends up there too through resourceNotLoaded.
        if (item.imageResources.episodeThumbnail.isNotEmpty())
            programImage.bindImageFromUrl(
                item.imageResources.episodeThumbnail,
                placeholder = skinManager.thumbnail,
                resourceNotLoaded = { loadDefaultProgramImage(item) }
            )
        else loadDefaultProgramImage(item)

        val programName = item.episodeName
            .ifNullOrEmpty(item.seriesName)
        // The same name serves as the visible title and as the image's accessibility description.
        programImage.contentDescription = programName
        programTitle.text = programName

        val programStart = DateUtils.checkDateIsTodayOrTomorrow(item.start)
        var timeTexRef: Int? = null

        // Any result other than "TODAY" or "TOMORROW" leaves timeTexRef null, which selects the
        // month-and-day prefix below.
        when (programStart) {
            "TODAY" -> {
                timeTexRef = R.string.today
            }
            "TOMORROW" -> {
                timeTexRef = R.string.tomorrow
            }
            else -> {}
        }

        val programStartTimeBuilderHelper = StringBuilder()

        // A live program dated today or tomorrow gets no day prefix and shows only its range,
        // while an upcoming one tomorrow gets the tomorrow string first. A program on any other
        // day gets a month and day prefix whatever its type.
        if (timeTexRef != null) {
            if(item.programType != ProgramType.LIVE)
                programStartTimeBuilderHelper.append(root.resources.getString(timeTexRef).addWhiteSpace())
        } else {
            programStartTimeBuilderHelper.append(DateUtils.currentTimeInMillisToMonthAndDay(item.start).addWhiteSpace())
        }


        // Both branches append the same pieces in the same order; the US branch only passes each
        // formatted time through changeToUSFormat.
        if(clientConfigurationProvider.hasUSTimeFormat()){
            programStartTimeBuilderHelper.append(DateUtils.changeToUSFormat(item.getFormattedStart()))
            if (item.programType == ProgramType.LIVE) {
                programStartTimeBuilderHelper.append("-")
                programStartTimeBuilderHelper.append(DateUtils.changeToUSFormat(item.getFormattedEnd()))
            }
        }else{
            programStartTimeBuilderHelper.append(item.getFormattedStart())
            if (item.programType == ProgramType.LIVE) {
                programStartTimeBuilderHelper.append("-")
                programStartTimeBuilderHelper.append(item.getFormattedEnd())
            }
        }

        val timeTexRefinner = if (item.programType == ProgramType.LIVE) R.string.live_button else R.string.upcoming
        programStatus.text = root.resources.getString(timeTexRefinner)

        programStartEndTime.text = programStartTimeBuilderHelper

        // Progress is set for every program, but the bar is visible only for live ones.
        progress.progress = item.getProgressPercentage()
        progress.visibility =  if (item.programType == ProgramType.LIVE) View.VISIBLE else View.GONE

        }
    }


    /**
     * Posted to the view's queue, so the load starts after the current bind or failed-load
     * callback returns. The vertical thumbnail shows while loading, and the plain thumbnail
     * resource is set if the default image also fails.
     */
    fun loadDefaultProgramImage(item: Program) {
        binding.apply {
        programImage.post {
            programImage.bindImageFromUrl(
                item.imageResources.defaultImage,
                placeholder = skinManager.thumbnailVertical,
                resourceNotLoaded = { programImage.setImageResource(skinManager.thumbnail) }
            )
        }
        }
    }


}
