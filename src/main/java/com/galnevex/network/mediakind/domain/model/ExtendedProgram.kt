package com.galnevex.network.mediakind.domain.model

import com.galnevex.network.mediakind.domain.asset.Country
import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.SubtitleResponse
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment

data class ExtendedProgram(
    val advisories: String?,
    val attachments: List<Attachment>?,
    val contentId: String?,
    val contentProvider: String?,
    val contentProviderName: String?,
    val contributors: List<Contributors>?,
    @SerializedName("country")
    val countries: List<Country>?,
    val definition: String?,
    val description: String?,
    val endDate: Long = 0,
    val episodeId: String?,
    val extrafields: List<Extrafield>?,
    val flags: Int?,
    val genre: String?,
    val genreEntityList: List<Genre>?,
    val genres: List<Int>?,
    val id: String?,
    val name: String?,
    val prLevel: Int?,
    val prName: String?,
    val price: Double?,
    val referenceProgramId: String?,
    val responseElementType: String?,
    val seriesId: String?,
    val shortDescription: String?,
    val shortName: String?,
    val startDate: Long = 0,
    val year: String?,
    val code: String?,
    val subtitles: List<SubtitleResponse>?,
    val dubbing: List<SubtitleResponse>?,
    val recordingStatus: String?,
    val recordingId: String?,
    val recordingItemId: String?,
    val glfProgramId: String?,
) {
    fun toDomainProgram(
        channelId: String,
        preferenceService: PreferenceService,
        isExtended: Boolean = false,
        client: Client,
    ): Program {

        val program = Program(
            id = id ?: "",
            title = name.ifNullOrEmpty(shortName) ?: "",
            shortDescription = description?.ifEmpty { shortDescription } ?: "",
            start = startDate,
            end = endDate,
            channelId = channelId,
            imageResources = getImageResources(client,""),
            prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
            year = year?.toIntOrNull() ?: 0,
            promotionType = extrafields?.filter { t -> t.name.equals("Promotion_type",true) }?.map {it.value}?.firstOrNull() ?: "",
            promotionLink = extrafields?.filter { t -> t.name.equals("Promotion_link",true) }?.map {it.value}?.firstOrNull() ?: "",
            ppvId = extrafields?.firstOrNull { field -> field.name == "PPVEventId" || field.id ==
                "PPVEventId"}?.value.ifNullOrEmpty(null),
            canShowCatchUp = canShowCatchUp(preferenceService) && !isExtended,
            canStartOver = canStartOver(preferenceService) && !isExtended,
            referenceProgramId = referenceProgramId ?: "",
            recordingStatus = recordingStatus,
            recordingId = recordingId,
            recordingItemId = recordingItemId,
            glfProgramId = glfProgramId
        )

        // A null country list becomes an empty list rather than null.
        program.countries = countries?.map { t -> t.name }?.toList() ?: listOf()
        program.prName = prName
        // Null or empty genre names are skipped, and the rest are joined with joinToString's
        // default ", " separator. A null genreEntityList leaves genre null.
        program.genre = genreEntityList?.filter { !it.name.isNullOrEmpty() }?.joinToString { it.name ?: "" }
        // Role is matched ignoring case. Missing name parts become "" before trimming, so a
        // contributor with only a last name gives that name alone, and one with neither gives "".
        program.actors = contributors?.filter { t -> t.role.equals("Actor",true) }?.map { t -> "${t.firstName ?: ""} ${t.lastName ?: ""}".trim() }?.toList() ?: null
        program.directors = contributors?.filter { t -> t.role.equals("Director",true) }?.map { t -> "${t.firstName ?: ""} ${t.lastName ?: ""}".trim() }?.toList() ?: null

        // Entries with a null language are dropped by mapNotNull, and a null subtitle list leaves
        // program.subtitles null.
        program.subtitles =  subtitles?.let{subtitle ->
            subtitle.mapNotNull { sub ->
                convertLanguageToValid(sub.language)
            }
        }
        program.languages =  dubbing?.let{dub ->
            dub.mapNotNull { lang ->
                convertLanguageToValid(lang.language)
            }
        }

        return program
    }

    // Catch-up is allowed when the third bit from the right of the flags is set
    private fun canShowCatchUp(preferenceService: PreferenceService): Boolean {
        // When the preference is off, the flags are never read. The preference defaults to true
        // when unset.
        if(!preferenceService.getPreference(PreferenceService.CUTV_ENABLED,true)) return  false

        return try {

           // A null flags value counts as 0, which yields false. Example: flags = 12 gives "1100",
           // whose last three digits "100" start with '1', so the result is true.
           val binary = Integer.toBinaryString(flags ?: 0)
            binary.padStart(3, '0').takeLast(3).firstOrNull() == '1'
        } catch (e:Exception){
            false
        }
    }

    // Start-over is allowed when the fourth bit from the right of the flags is set
    private fun canStartOver(preferenceService: PreferenceService): Boolean {
        if(!preferenceService.getPreference(PreferenceService.STOV_ENABLED,true)) return  false

        return try {

            val binary = Integer.toBinaryString(flags ?: 0)
            // Example: flags = 2 gives "10", padded to "0010", whose first character is '0', so
            // the result is false.
            binary.padStart(4, '0').takeLast(4).firstOrNull() == '1'
        }catch (e: Exception){
            false
        }
    }

    /**
     * Only "ang" is rewritten; any other value, including null, passes through unchanged.
     */
    private fun convertLanguageToValid(value: String?) =
        if (value == "ang") "eng" else value

    fun getImageResources(client:Client,type: String): ImageResources {
        return ImageParser(type).getImageResources(client, listOf(attachments))
    }
}
