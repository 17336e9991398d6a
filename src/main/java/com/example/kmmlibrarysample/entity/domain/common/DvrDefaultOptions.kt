package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object DvrDefaultOptions {

    fun stopRecording(selected: Int): OMCategoryOption {
        // When no padding config is present, the fixed list below is used. A configured but empty
        // list yields no options at all.
        val paddings = Controller.dvrConfig.paddingConfig?.paddings
        val paddingTranslations = Controller.getTranslations("paddings").orEmpty()

        return OMCategoryOption(
            category = "stopRecording",
            title = "Stop Recording",
            options = paddings?.map {
                // Paddings are in seconds, and the label shows whole minutes, so "900" becomes 15.
                // Labels are looked up by the exact padding key first, then from the "default"
                // template with {TIME} filled in, then from a built-in English string.
                OMOptions(
                    action = "EndLateSeconds|$it",
                    text = paddingTranslations[it] ?: paddingTranslations["default"]?.replace("{TIME}", (it.toIntOrNull()?.div(60) ?: 0).toString()) ?: "${(it.toIntOrNull()?.div(60) ?: 0)} minutes after",
                    selected = selected == it.toInt(),
                )
            } ?: listOf(
                OMOptions(
                    action = "EndLateSeconds|0",
                    text = "At scheduled end time",
                    selected = selected == 0,
                ),
                OMOptions(
                    action = "EndLateSeconds|300",
                    text = "5 min after",
                    selected = selected == 300,
                ),
                OMOptions(
                    action = "EndLateSeconds|900",
                    text = "15 min after",
                    selected = selected == 900,
                ),
                OMOptions(
                    action = "EndLateSeconds|1800",
                    text = "30 min after",
                    selected = selected == 1800,
                ),
                OMOptions(
                    action = "EndLateSeconds|3600",
                    text = "1 hr after",
                    selected = selected == 3600,
                ),
                OMOptions(
                    action = "EndLateSeconds|7200",
                    text = "2 hrs after",
                    selected = selected == 7200,
                ),
                OMOptions(
                    action = "EndLateSeconds|10800",
                    text = "3 hrs after",
                    selected = selected == 10800,
                ),
            ),
        )
    }

    /**
     * A true value means recycling is disabled, so exactly one of the two options is always
     * selected.
     */
    fun keepUntil(selected: Boolean): OMCategoryOption {
        return OMCategoryOption(
            category = "keepUntil",
            title = "Keep Until",
            options = listOf(
                OMOptions(
                    action = "RecyclingDisabled|false",
                    text = "Until space is needed",
                    selected = !selected,
                ),
                OMOptions(
                    action = "RecyclingDisabled|true",
                    text = "Until I erase",
                    selected = selected,
                ),
            ),
        )
    }

    /**
     * A selected value that matches none of the three domains leaves every option unselected. The
     * timeOptions text is shown only beside the CanonicalTime choice.
     */
    fun time(timeOptions: String, selected: String): OMCategoryOption {
        return OMCategoryOption(
            category = "time",
            title = "Time",
            options = listOf(
                OMOptions(
                    action = "AirtimeDomain|Anytime",
                    text = "Any day, anytime",
                    selected = selected == "Anytime",
                ),
                OMOptions(
                    action = "AirtimeDomain|CanonicalTime",
                    text = "Any day, around ",
                    subText = timeOptions,
                    selected = selected == "CanonicalTime",
                ),
                OMOptions(
                    action = "AirtimeDomain|AnytimeOncePerDay",
                    text = "Any day, anytime, once per day",
                    selected = selected == "AnytimeOncePerDay",
                ),
            )
        )
    }

    fun channelTime(
        schedules: List<MKScheduledEvent>,
        channelNumber: String,
        startTime: String,
    ): OMCategoryOption {
        // A missing or empty cache gives no channel matches, so options still appear, with a blank
        // name and a "null" StationId in the action.
        val channelsResponse = CacheStorage.getOrNull("channels_cache")
        val channels = if (channelsResponse.isNullOrEmpty()) {
            emptyList()
        } else {
            Json.decodeFromString<VOChannelList>(channelsResponse).response
        }

        return OMCategoryOption(
            category = "channelTime",
            title = "Channel & Time",
            options = schedules.map { schedule ->
                val actionStartTime = schedule.startUtc?.let { Instant.parse(it).toEpochMilliseconds() }.toString()
                // If several cached channels share a number, the first one wins.
                val channel = channels.filter { it.number == schedule.channelNumber }.firstOrNull()
                // Action values are key|value pairs joined by "&".
                OMOptions(
                    action = "ChannelNumber|${schedule.channelNumber}&StationId|${channel?.externalChannelId?.fromCombinedId()}&StartUtc|${schedule.startUtc}",
                    text = "${schedule.channelNumber} ${channel?.name ?: ""} | ",
                    subText = actionStartTime,
                    selected = channelNumber == schedule.channelNumber.toString() && startTime == actionStartTime,
                )
            }.toList(),
        )
    }

    /**
     * A true value selects "Any", and false selects first-run only.
     */
    fun showType(isSelected: Boolean): OMCategoryOption {
        return OMCategoryOption(
            category = "showType",
            title = "ShowType",
            options = mutableListOf<OMOptions>().apply {
                add(
                    OMOptions(
                        action = "ShowType|Any",
                        text = "First run & rerun",
                        selected = isSelected,
                    )
                )
                add(
                    OMOptions(
                        action = "ShowType|FirstRunOnly",
                        text = "First run only",
                        selected = !isSelected,
                    )
                )
            }.toList()
        )
    }

    fun channelNumber(
        channelActions: List<String>,
        channelNumber: String,
        isMultiChannel: Boolean,
    ): OMCategoryOption {
        val channelsResponse = CacheStorage.getOrNull("channels_cache")
        val channels = if (channelsResponse.isNullOrEmpty()) {
            emptyList()
        } else {
            Json.decodeFromString<VOChannelList>(channelsResponse).response
        }

        return OMCategoryOption(
            category = "channel",
            title = "Channel",
            options = mutableListOf<OMOptions>().apply {
                // map is used only to add each option. Per-channel options are never selected
                // while isMultiChannel is true.
                channelActions.map { action ->
                    val channel = channels.filter { it.number == action.toInt() }.firstOrNull()
                    add(
                        OMOptions(
                            action = "ChannelNumber|${action}&StationId|${channel?.externalChannelId?.let { it.fromCombinedId() }}&IsMultiChannel|false",
                            text = "$action ${channel?.name ?: ""}",
                            selected = channelNumber == action && !isMultiChannel
                        )
                    )
                }
                // The catch-all option is always appended last, after the per-channel ones.
                add(
                    OMOptions(
                        action = "IsMultiChannel|true",
                        text = "Any channel, anytime",
                        selected = isMultiChannel,
                    )
                )
            }.toList()
        )
    }
}
