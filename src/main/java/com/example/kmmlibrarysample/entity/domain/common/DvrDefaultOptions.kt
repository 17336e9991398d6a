/*
 * Builds the option categories for editing a recording: each function returns an OMCategoryOption
 * whose OMOptions carry ids of the form "Key|value", sometimes joined with "&", and mark as
 * selected the entry that matches the caller's current setting. Stop-recording choices come from
 * Controller's padding config and translations, with a fixed list of seconds when no paddings are
 * configured. The two channel categories decode the channel list cached under "channels_cache" to
 * add channel names and station ids. The object keeps no state, so its functions can be called in
 * any order.
 */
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

    /**
     * selected is a padding in seconds and is compared with each configured padding string read as
     * an integer; when paddingConfig or its paddings list is null, the seven fixed entries from 0
     * to 10800 seconds are offered instead.
     */
    fun stopRecording(selected: Int): OMCategoryOption {
        val paddings = Controller.dvrConfig.paddingConfig?.paddings
        val paddingTranslations = Controller.getTranslations("paddings").orEmpty()

        return OMCategoryOption(
            id = "stopRecording",
            name = "Stop Recording",
            options = paddings?.map {
                // The name is the translation keyed by the padding string itself, else the
                // "default" translation with {TIME} replaced by whole minutes, else "N minutes
                // after"; for example "900" with no exact key gives "{TIME}" as "15".
                OMOptions(
                    id = "EndLateSeconds|$it",
                    name = paddingTranslations[it] ?: paddingTranslations["default"]?.replace("{TIME}", (it.toIntOrNull()?.div(60) ?: 0).toString()) ?: "${(it.toIntOrNull()?.div(60) ?: 0)} minutes after",
                    isSelected = selected == it.toInt(),
                )
            } ?: listOf(
                OMOptions(
                    id = "EndLateSeconds|0",
                    name = "At scheduled end time",
                    isSelected = selected == 0,
                ),
                OMOptions(
                    id = "EndLateSeconds|300",
                    name = "5 min after",
                    isSelected = selected == 300,
                ),
                OMOptions(
                    id = "EndLateSeconds|900",
                    name = "15 min after",
                    isSelected = selected == 900,
                ),
                OMOptions(
                    id = "EndLateSeconds|1800",
                    name = "30 min after",
                    isSelected = selected == 1800,
                ),
                OMOptions(
                    id = "EndLateSeconds|3600",
                    name = "1 hr after",
                    isSelected = selected == 3600,
                ),
                OMOptions(
                    id = "EndLateSeconds|7200",
                    name = "2 hrs after",
                    isSelected = selected == 7200,
                ),
                OMOptions(
                    id = "EndLateSeconds|10800",
                    name = "3 hrs after",
                    isSelected = selected == 10800,
                ),
            ),
        )
    }

    fun keepUntil(selected: Boolean): OMCategoryOption {
        return OMCategoryOption(
            id = "keepUntil",
            name = "Keep Until",
            options = listOf(
                OMOptions(
                    id = "RecyclingDisabled|false",
                    name = "Until space is needed",
                    isSelected = !selected,
                ),
                OMOptions(
                    id = "RecyclingDisabled|true",
                    name = "Until I erase",
                    isSelected = selected,
                ),
            ),
        )
    }

    /**
     * selected is matched against the text after "AirtimeDomain|"; only the CanonicalTime entry
     * carries timeOptions, and its name ends in a space with the time held in a separate field.
     */
    fun time(timeOptions: String, selected: String): OMCategoryOption {
        return OMCategoryOption(
            id = "time",
            name = "Time",
            options = listOf(
                OMOptions(
                    id = "AirtimeDomain|Anytime",
                    name = "Any day, anytime",
                    isSelected = selected == "Anytime",
                ),
                OMOptions(
                    id = "AirtimeDomain|CanonicalTime",
                    name = "Any day, around ",
                    time = timeOptions,
                    isSelected = selected == "CanonicalTime",
                ),
                OMOptions(
                    id = "AirtimeDomain|AnytimeOncePerDay",
                    name = "Any day, anytime, once per day",
                    isSelected = selected == "AnytimeOncePerDay",
                ),
            )
        )
    }

    fun channelTime(
        schedules: List<MKScheduledEvent>,
        channelNumber: String,
        startTime: String,
    ): OMCategoryOption {
        // A missing or empty cache entry gives no channels, so names come out blank and the
        // StationId part of each id renders as the text "null".
        val channelsResponse = CacheStorage.getOrNull("channels_cache")
        val channels = if (channelsResponse.isNullOrEmpty()) {
            emptyList()
        } else {
            Json.decodeFromString<VOChannelList>(channelsResponse).response
        }

        // Each schedule's startUtc is parsed as an ISO instant and turned into epoch milliseconds
        // as a string, and a null startUtc gives "null". An entry is selected only when both
        // channelNumber and startTime equal that schedule's number and millisecond string.
        return OMCategoryOption(
            id = "channelTime",
            name = "Channel & Time",
            options = schedules.map { schedule ->
                val actionStartTime = schedule.startUtc?.let { Instant.parse(it).toEpochMilliseconds() }.toString()
                // The first cached channel whose number equals the schedule's channel number
                // supplies the name and the station id.
                val channel = channels.filter { it.number == schedule.channelNumber }.firstOrNull()
                OMOptions(
                    id = "ChannelNumber|${schedule.channelNumber}&StationId|${channel?.externalChannelId?.fromCombinedId()}&StartUtc|${schedule.startUtc}",
                    name = "${schedule.channelNumber} ${channel?.name ?: ""} | ",
                    time = actionStartTime,
                    isSelected = channelNumber == schedule.channelNumber.toString() && startTime == actionStartTime,
                )
            }.toList(),
        )
    }

    /**
     * true selects "First run & rerun" and false selects "First run only", so exactly one entry is
     * marked.
     */
    fun showType(isSelected: Boolean): OMCategoryOption {
        return OMCategoryOption(
            id = "showType",
            name = "ShowType",
            options = mutableListOf<OMOptions>().apply {
                add(
                    OMOptions(
                        id = "ShowType|Any",
                        name = "First run & rerun",
                        isSelected = isSelected,
                    )
                )
                add(
                    OMOptions(
                        id = "ShowType|FirstRunOnly",
                        name = "First run only",
                        isSelected = !isSelected,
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
            id = "channel",
            name = "Channel",
            options = mutableListOf<OMOptions>().apply {
                // Each action string is read as an integer to find its cached channel and becomes
                // a single-channel entry. It is selected only when it equals channelNumber and
                // isMultiChannel is false.
                channelActions.map { action ->
                    val channel = channels.filter { it.number == action.toInt() }.firstOrNull()
                    add(
                        OMOptions(
                            id = "ChannelNumber|${action}&StationId|${channel?.externalChannelId?.let { it.fromCombinedId() }}&IsMultiChannel|false",
                            name = "$action ${channel?.name ?: ""}",
                            isSelected = channelNumber == action && !isMultiChannel
                        )
                    )
                }
                // The any-channel entry is always added last and is selected exactly when
                // isMultiChannel is true, which also clears every single-channel entry.
                add(
                    OMOptions(
                        id = "IsMultiChannel|true",
                        name = "Any channel, anytime",
                        isSelected = isMultiChannel,
                    )
                )
            }.toList()
        )
    }
}
