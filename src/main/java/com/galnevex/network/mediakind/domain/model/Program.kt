package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.DatesTimeZone
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment
import java.text.SimpleDateFormat
import java.util.Locale
import com.galnevex.common.domain.channel.Program as DomainProgram

data class Program(
    @SerializedName("id") var id: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("seriesName") var seriesName: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("startDate") var startDate: Long?,
    @SerializedName("endDate") var endDate: Long?,
    @SerializedName("prLevel") var prlevel: Int?,
    @SerializedName("channelId") var channelId: String?,
    @SerializedName("attachments") var attachments: List<Attachment>?,
    @SerializedName("flags") var flags: Int,
    @SerializedName("extrafields") var extraFields: List<Extrafield>?,
    @SerializedName("referenceProgramId") var referenceProgramId: String?,
    @SerializedName("genreEntityList") var genres: List<Genre>?,
    @SerializedName("year") var year: Int?,
    @SerializedName("prName") var prName: String?,
    @SerializedName("code") var code: String?,
    @SerializedName("message") var message: String?,
    @SerializedName("status") var status: String?,
    @SerializedName("glfProgramId") var glfProgramId: String?
) {
    fun getProgressPercentage(): Int {
        val now = TimeUtils.getNowEpoch()
        val start = startDate ?: return 0
        val end = endDate ?: return 0
        // Long arithmetic truncates and nothing clamps the result, so it drops below 0 before
        // start and rises above 100 after end; for example start 1000, end 4600 and now 2800 give
        // 100*1800/3600 = 50.
        return (100 * (now - start) / (end - start)).toInt()
    }

    fun getFormattedStartAndEnd(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = DatesTimeZone.DateTimeZone.timeZone
        val start = startDate ?: return ""
        val end = endDate ?: return ""
        // Here the stored values are taken as seconds and scaled to milliseconds for the
        // formatter, so each side prints as hours and minutes in the configured time zone.
        return String.format("%s-%s", sdf.format(start * 1000), sdf.format(end * 1000))
    }

    // Catch-up is allowed when bit 2 (value 4) of the flags is set.
    private fun canSHowCatchUp(preferenceService: PreferenceService): Boolean {
        // A disabled preference overrides the flags, and the preference counts as enabled when
        // unset.
        if (!preferenceService.getPreference(PreferenceService.CUTV_ENABLED, true)) return false
        return try {
            // Padding to four digits keeps small values indexable: flags 4 gives 0100, whose last
            // three digits are 100, so true; flags 3 gives 0011 and then 011, so false.
            Integer.toBinaryString(flags).padStart(4, '0').takeLast(3).firstOrNull() == '1'
        } catch (e: Exception) { false }
    }

    // Start-over is allowed when bit 3 (value 8) of the flags is set.
    private fun canStartOver(preferenceService: PreferenceService): Boolean {
        if (!preferenceService.getPreference(PreferenceService.STOV_ENABLED, true)) return false
        return try {
            // Flags 8 gives 1000 and flags 12 gives 1100, both true; flags 7 gives 0111, so false.
            Integer.toBinaryString(flags).padStart(4, '0').takeLast(4).firstOrNull() == '1'
        } catch (e: Exception) { false }
    }

    private fun getFullscreenImage(client: Client): String {
        val priority = listOf("EPG_C_HD")
        val attributeFilter: List<String> = if (client == Client.MEDIAKIND) {
            listOf("Medium", "HorizontalImage")
        } else {
            listOf("HorizontalImage", "long_banner", "banner", "Medium")
        }
        // The EPG_C_HD attachment wins over every other id. Because find stops at the first match,
        // a matching attachment with a null value falls through to the filter step.
        val index = attachments?.find { priority.contains(it.id) }?.value?.let {
            ImageResolutionConstants.run { it.getImageUrl(1920, 1080) }
        }
        if (index != null) return index
        // Matches follow the attachments' own order, not the filter's order, so the filter lists
        // acceptable ids rather than ranking them; no match gives an empty string.
        return attachments?.find { attributeFilter.contains(it.id) }?.value?.let {
            ImageResolutionConstants.run { it.getImageUrl(1920, 1080) }
        } ?: ""
    }

    private fun getMiniInfoImage(client: Client): String {
        val attributeFilter: List<String> = if (client == Client.MEDIAKIND) {
            listOf("Medium")
        } else {
            listOf("HorizontalImage", "long_banner", "banner", "Medium")
        }
        // Same selection as the fallback step of getFullscreenImage, but at 704 by 321 and with
        // only Medium accepted for MEDIAKIND.
        return attachments?.find { attributeFilter.contains(it.id) }?.value?.let {
            ImageResolutionConstants.run { it.getImageUrl(704, 321) }
        } ?: ""
    }

    fun toDomain(
        channelId: String,
        preferenceService: PreferenceService,
        extended: Boolean = false,
        client: Client
    ): DomainProgram {
        val program = DomainProgram(
            id = id ?: "",
            title = (name ?: "").ifNullOrEmptyDefault(seriesName ?: ""),
            shortDescription = description ?: "",
            start = (startDate ?: currentTimeMillis()) / 1000,
            end = (endDate ?: currentTimeMillis()) / 1000,
            channelId = channelId,
            imageResources = ImageParser("LIVE").getImageResources(
                client,
                mutableListOf(attachments)
            ),
            prLevel = if (prlevel != null) prlevel!! else ParentalRatingLevels.NOT_RATED.value,
            year = if (year != null) year!! else 0,
            ppvId = extraFields?.find { it.name == "PPVEventId" || it.id == "PPVEventId" }?.value.ifNullOrEmpty(
                null
            ),
            canShowCatchUp = if (extended) false else canSHowCatchUp(preferenceService),
            canStartOver = if (extended) false else canStartOver(preferenceService),
            referenceProgramId = referenceProgramId ?: "",
            prName = prName,
            glfProgramId = glfProgramId
        )
        // Categories are set after construction: genres with null or empty names are dropped, and
        // a null genre list becomes an empty one.
        program.categories = genres?.map { it.name ?: "" }?.filter { it.isNotEmpty() } ?: emptyList()
        return program
    }
}
