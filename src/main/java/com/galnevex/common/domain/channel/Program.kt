/*
 * Models one scheduled guide program: its timing, metadata, and recording and purchase details. It
 * turns its start and end epoch-millisecond times into display strings, progress values and a
 * live, future or past type. The init block classifies the program against the clock at
 * construction, and programType keeps that value until initializeProgramType runs again. Catch-up
 * and start-over availability combine a per-program flag with a global preference. Secondary
 * constructors fill the many optional fields with fixed defaults, and Gson alternates accept name,
 * startDate and endDate as JSON keys.
 */
package com.galnevex.common.domain.channel

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.DatesTimeZone
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.extensions.isFutureFromNow
import com.galnevex.common.domain.extensions.isPastFromNow
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.common.domain.subscription.PayPerViewPlan
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Equal to the labels that getFormattedStartWithDayOfWeek returns for today and tomorrow.
 */
const val TOMORROW_TAG = "Tomorrow"
const val TODAY_TAG = "Today"
private const val FORMAT_DATE_AND_TIME = "MM/dd    HH:mm"
private const val FORMAT_DATE_OF_MONTH = "MM/dd"
private const val FORMAT_DATE_DAY_MONTH = "MM/dd/YY"
private const val FORMAT_TIME = "HH:mm"
private const val FORMAT_WEEK_DAY = "EEEE"

/**
 * Both flags are private, so callers read them only through isCatchupEnabled and
 * isStartOverEnabled, which also check preferences. As a data class, its equality and copy cover
 * every primary-constructor property.
 */
data class Program(
    var id: String,
    @SerializedName(value = "title", alternate = ["name"])
    var title: String,
    var shortDescription: String,
    @SerializedName(value = "start", alternate = ["startDate"])
    var start: Long = 0,
    @SerializedName(value = "end", alternate = ["endDate"])
    var end: Long = 0,
    var channelId: String,
    var imageResources: ImageResources,
    var prLevel: Int? = null,
    var programType: ProgramType = ProgramType.PAST,
    var urlChannel: String = "",
    private var canShowCatchUp: Boolean,
    private var canStartOver: Boolean,
    var reference: String,
    var year: Int,
    var isnPvr: Boolean = false,
    var categories: List<String> = emptyList(),
    var actors: List<String>? = emptyList(),
    var seriesRef: String? = null,
    var guardTimeUI: Int = 0,
    var ppvId: String? = null,
    var channelDial: Int? = null,
    var channelStatus: AssetStatus = AssetStatus.GUEST,
    var payPerViewPlan: PayPerViewPlan? = null,
    var countries: List<String> = emptyList(),
    var genre: String? = null,
    var genres: List<String>? = emptyList(),
    var prName: String? = "",
    var referenceProgramId: String = "",
    var timestampResources: TimestampResources? = null,
    var directors: List<String>? = emptyList(),
    var subtitles: List<String>? = emptyList(),
    var languages: List<String>? = emptyList(),
    var promotionType: String? = null,
    var promotionLink: String? = null,
    var isFirstProgramOfDay: Boolean = false,
    var seriesName: String? = null,
    var seasonNumber: Int? = null,
    var episodeNumber: String? = null,
    var recordingStatus: String? = null,
    var recordingId: String? = null,
    var recordingItemId: String? = null,
    var seriesId: String? = null,
    var channelNumber: String? = null,
    var isGhostChannel: Boolean? = false,
    var restrictions: List<String> = emptyList(),
    var savedState: RecordingState = RecordingState.IDLE,
    var episodeName: String? = null,
    @SerializedName("attachments")
    var attachments: List<Attachment>? = null,
    @SerializedName("channelName")
    var channelName: String? = null,
    var glfProgramId: String? = null,
): Serializable {

    // Resolves to the seven-parameter constructor below, because the primary constructor has
    // parameters such as year and reference with no defaults.
    constructor(): this(
        id = "",
        title = "",
        shortDescription = "",
        start = 0,
        end = 0,
        channelId = "",
        imageResources = ImageResources()
    )

    // Sets prLevel to 0 rather than the primary default of null, and sets both catch-up and
    // start-over to false.
    constructor(
        id: String,
        title: String,
        shortDescription: String,
        start: Long = 0,
        end: Long = 0,
        channelId: String,
        imageResources: ImageResources,
    ) : this(
        id = id,
        title = title,
        shortDescription = shortDescription,
        start = start,
        end = end,
        channelId = channelId,
        imageResources = imageResources,
        prLevel = 0,
        programType = ProgramType.PAST,
        urlChannel = "",
        canShowCatchUp = false,
        canStartOver = false,
        reference = "",
        year = 0,
        guardTimeUI = 0
    )

    // Same defaults as the previous constructor, plus the recording identifiers, series id and
    // channel number exactly as given.
    constructor(
        id: String,
        title: String,
        shortDescription: String,
        start: Long = 0,
        end: Long = 0,
        channelId: String,
        imageResources: ImageResources,
        recordingStatus: String?,
        recordingId: String?,
        recordingItemId: String?,
        seriesId: String?,
        channelNumber: String?,
    ) : this(
        id = id,
        title = title,
        shortDescription = shortDescription,
        start = start,
        end = end,
        channelId = channelId,
        imageResources = imageResources,
        prLevel = 0,
        programType = ProgramType.PAST,
        urlChannel = "",
        canShowCatchUp = false,
        canStartOver = false,
        reference = "",
        year = 0,
        guardTimeUI = 0,
        recordingStatus = recordingStatus,
        recordingId = recordingId,
        recordingItemId = recordingItemId,
        seriesId = seriesId,
        channelNumber = channelNumber
    )

    // prLevel is fixed at 0 here. The next constructor differs only in taking prLevel from the
    // caller.
    constructor(
        id: String,
        title: String,
        shortDescription: String,
        start: Long = 0,
        end: Long = 0,
        channelId: String,
        imageResources: ImageResources,
        year: Int,
        isnPvr: Boolean = false,
        categories: List<String>,
        actors: List<String>
    ) : this(
        id = id,
        title = title,
        shortDescription = shortDescription,
        start = start,
        end = end,
        channelId = channelId,
        imageResources = imageResources,
        prLevel = 0,
        programType = ProgramType.PAST,
        urlChannel = "",
        canShowCatchUp = false,
        canStartOver = false,
        reference = "",
        year = year,
        isnPvr = isnPvr,
        categories = categories,
        actors = actors,
        guardTimeUI = 0
    )

    constructor(
        id: String,
        title: String,
        shortDescription: String,
        start: Long = 0,
        end: Long = 0,
        channelId: String,
        imageResources: ImageResources,
        prLevel: Int,
        year: Int,
        isnPvr: Boolean = false,
        categories: List<String>,
        actors: List<String>
    ) : this(
        id = id,
        title = title,
        shortDescription = shortDescription,
        start = start,
        end = end,
        channelId = channelId,
        imageResources = imageResources,
        prLevel = prLevel,
        programType = ProgramType.PAST,
        urlChannel = "",
        canShowCatchUp = false,
        canStartOver = false,
        reference = "",
        year = year,
        isnPvr = isnPvr,
        categories = categories,
        actors = actors,
        guardTimeUI = 0
    )

    // Catch-up and start-over come from the caller here, while categories and actors are forced
    // empty and isnPvr is false.
    constructor(
        id: String,
        title: String,
        shortDescription: String,
        start: Long = 0,
        end: Long = 0,
        channelId: String,
        imageResources: ImageResources,
        prLevel: Int,
        year: Int,
        promotionType: String?,
        promotionLink: String?,
        ppvId: String?,
        canShowCatchUp: Boolean,
        canStartOver: Boolean,
        referenceProgramId: String,
        recordingStatus: String?,
        recordingId: String?,
        recordingItemId: String?,
        glfProgramId: String?,
    ) : this(
        id = id,
        title = title,
        shortDescription = shortDescription,
        start = start,
        end = end,
        channelId = channelId,
        imageResources = imageResources,
        prLevel = prLevel,
        programType = ProgramType.PAST,
        urlChannel = "",
        canShowCatchUp = canShowCatchUp,
        canStartOver = canStartOver,
        reference = "",
        year = year,
        isnPvr = false,
        categories = emptyList(),
        actors = emptyList(),
        guardTimeUI = 0,
        ppvId = ppvId,
        referenceProgramId = referenceProgramId,
        promotionType = promotionType,
        promotionLink = promotionLink,
        recordingStatus = recordingStatus,
        recordingId = recordingId,
        recordingItemId = recordingItemId,
        glfProgramId = glfProgramId
    )

    // Like the previous constructor but without promotion and recording fields. prName defaults to
    // an empty string.
    constructor(
        id: String,
        title: String,
        shortDescription: String,
        start: Long = 0,
        end: Long = 0,
        channelId: String,
        imageResources: ImageResources,
        prLevel: Int,
        year: Int,
        ppvId: String?,
        canShowCatchUp: Boolean,
        canStartOver: Boolean,
        referenceProgramId: String,
        prName: String? = "",
        glfProgramId: String?,
    ) : this(
        id = id,
        title = title,
        shortDescription = shortDescription,
        start = start,
        end = end,
        channelId = channelId,
        imageResources = imageResources,
        prLevel = prLevel,
        programType = ProgramType.PAST,
        urlChannel = "",
        canShowCatchUp = canShowCatchUp,
        canStartOver = canStartOver,
        reference = "",
        year = year,
        isnPvr = false,
        categories = emptyList(),
        actors = emptyList(),
        guardTimeUI = 0,
        ppvId = ppvId,
        prName = prName,
        referenceProgramId = referenceProgramId,
        glfProgramId = glfProgramId,
    )

    // True only when both the global start-over preference and this program's flag are true. The
    // preference is read on each call, so changing it takes effect without rebuilding the program.
    fun isStartOverEnabled(): Boolean {
        return ConfigurationProviderInstance.preferenceService.stovEnabled && canStartOver
    }

    // Same rule for catch-up, using the cuEnabled preference.
    fun isCatchupEnabled(): Boolean {
        return ConfigurationProviderInstance.preferenceService.cuEnabled && canShowCatchUp
    }

    // Changes only the program flag, so isCatchupEnabled still returns false while the preference
    // is off.
    fun setCatchUpEnabled(value: Boolean) {
        canShowCatchUp = value
    }

    // Formats both ends as 24-hour time in the zone from DatesTimeZone.DateTimeZone. For example,
    // 20:00 to 21:30 gives "20:00-21:30". A new formatter is built on each call.
    fun getFormattedStartAndEnd(): String {
        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeFormatter.timeZone = DatesTimeZone.DateTimeZone.timeZone
        val startTime = timeFormatter.format(start)
        val endTime = timeFormatter.format(end)
        return String.format("%s-%s", startTime, endTime)
    }

    // Milliseconds. Zero when both times are left at their default of 0.
    fun getDuration(): Long {
        return end - start
    }

    fun getFormattedStart(): String {
        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeFormatter.timeZone = DatesTimeZone.DateTimeZone.timeZone
        val startTime = timeFormatter.format(start)
        return String.format("%s", startTime)
    }

    fun getFormattedEnd(): String {
        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeFormatter.timeZone = DatesTimeZone.DateTimeZone.timeZone
        val endTime = timeFormatter.format(end)
        return String.format("%s", endTime)
    }

    // The start gets month/day and time separated by four spaces, and the end shows only its time,
    // e.g. "MM/dd    20:00 - 21:30". An end after midnight still shows no date.
    fun getFormattedStartAndEndWithDayOfMonth(): String {
        val timeFormatter = SimpleDateFormat("MM/dd    HH:mm", Locale.getDefault())
        timeFormatter.timeZone = DatesTimeZone.DateTimeZone.timeZone

        val timeFormatterEnd = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeFormatterEnd.timeZone = DatesTimeZone.DateTimeZone.timeZone

        val startTime = timeFormatter.format(start)
        val endTime = timeFormatterEnd.format(end)
        return String.format("%s - %s", startTime, endTime)
    }

    fun getFormattedStartDayOfMonth(): String {
        val timeFormatter = SimpleDateFormat("MM/dd", Locale.getDefault())
        timeFormatter.timeZone = DatesTimeZone.DateTimeZone.timeZone
        val startTime = timeFormatter.format(start)
        return String.format("%s", startTime)
    }

    // Month, day and a two-digit year, in the same zone as the other formatters.
    fun getFormattedStartDayAndMonth(): String {
        val timeFormatter = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        timeFormatter.timeZone = DatesTimeZone.DateTimeZone.timeZone
        val startTime = timeFormatter.format(start)
        return String.format("%s", startTime)
    }

    // Compares calendar days in the device default time zone, unlike the formatters above, which
    // use DatesTimeZone. Each Calendar.getInstance call reads the current time.
    fun getFormattedStartWithDayOfWeek(): String {
        val eventCal = Calendar.getInstance()
        eventCal.timeInMillis = start

        val todayCal = Calendar.getInstance()
        val isToday = todayCal.get(Calendar.YEAR) == eventCal.get(Calendar.YEAR)
                && todayCal.get(Calendar.MONTH) == eventCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) == eventCal.get(Calendar.DAY_OF_MONTH)

        val tomorrowCal = Calendar.getInstance()
        // Adding to DATE rolls over month and year, so on a month's last day the comparison uses
        // the next month's first day.
        tomorrowCal.add(Calendar.DATE, 1)

        val isTomorrow = tomorrowCal.get(Calendar.YEAR) == eventCal.get(Calendar.YEAR)
                && tomorrowCal.get(Calendar.MONTH) == eventCal.get(Calendar.MONTH)
                && tomorrowCal.get(Calendar.DAY_OF_MONTH) == eventCal.get(Calendar.DAY_OF_MONTH)

        // Today is checked before Tomorrow. Any other day, past or later, becomes the localized
        // weekday name plus day of month, e.g. "Friday 21".
        return when {
            isToday -> "Today"

            isTomorrow -> "Tomorrow"

            else -> {
                val dateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
                val dayOfMonth = eventCal.get(Calendar.DAY_OF_MONTH)

                String.format("%s %s", dateFormat.format(eventCal.time), dayOfMonth)
            }
        }
    }

    // Truncated linear position of current between start and end, with no clamping, so times
    // outside the program give values below 0 or above 100. end must differ from start, because
    // equal values make the Long division throw ArithmeticException.
    fun getPercentage(current: Long): Int {
        return ((current - start) * 100 / (end - start)).toInt()
    }

    fun getProgressPercentage(): Int {
        val nowEpochTime = TimeUtils.getNowEpoch()
        // or-ing with 1 keeps the divisor non-zero
        return ((nowEpochTime - start) * 100 / (end - start or 1)).toInt()
    }

    // Puts ", " after every actor but the last and a single trailing space after the last, e.g.
    // ["A", "B"] gives "A, B ". Null or empty actors give an empty string.
    fun getFormattedActors(): String {
        var actorsFormatted = ""
        var pos = 0
        actors?.forEach { actor ->
            actorsFormatted += actor
            // pos counts iterations rather than matching names, so duplicate names still get their
            // commas.
            if (!(actors?.let { (pos == it.size - 1) } == true)){
                actorsFormatted += ","
            }
            actorsFormatted += " "
            pos++
        }

        return actorsFormatted
    }

    // The LIVE test used by initializeProgramType: start is already past and end is still ahead.
    fun isCurrentEvent() = start.isPastFromNow() && end.isFutureFromNow()

    // Runs after all primary-constructor properties are assigned, and secondary constructors
    // delegate to the primary one. So any programType passed in, including by copy, is replaced by
    // the clock-based value.
    init {
        initializeProgramType()
    }

    // Checks LIVE first, then FUTURE. Everything else, whether or not end is past, becomes PAST.
    // Callers must call this again to refresh the type as time moves on.
    fun initializeProgramType() {
        programType = when {
            isCurrentEvent() -> {
                ProgramType.LIVE
            }
            start.isFutureFromNow() -> {
                ProgramType.FUTURE
            }
            end.isPastFromNow() -> {
                ProgramType.PAST
            }
            else -> ProgramType.PAST
        }
    }

    // Builds new image resources from attachments by wrapping the possibly null list in a
    // one-element list. The imageResources field is left unchanged.
    fun parseImages(client: Client): ImageResources {
        return ImageParser().getImageResources(
            client, listOf(attachments)
        )
    }

    // Returns the plain title only when neither season nor episode is set, and otherwise title is
    // not used. Series "Show", season 2 and episode "5" give "Show S2  E5" with two inner spaces,
    // since trim removes only the outer ones.
    fun getFormattedTitleWithSeasonAndEpisode(): String {
        return if (seasonNumber == null && episodeNumber.isNullOrEmpty()) {
            title
        } else ("${seriesName.orEmpty()} ${seasonNumber?.let { "S$it" }.orEmpty()}  " +
            "${episodeNumber?.let { "E$it" }.orEmpty()}").trim()
    }

    // Makes this program the only event of a new AssetLive whose id is the channelId. The label
    // this@Program is needed because inside apply, this refers to the AssetLive.
    fun createLiveAssetFromRecordingProgram() = AssetLive().apply {
        this.id = this@Program.channelId
        this.events = listOf(this@Program)
    }
}
