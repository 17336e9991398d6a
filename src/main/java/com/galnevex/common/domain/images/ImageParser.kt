/*
 * Resolves, for each of fourteen image kinds, one attachment value out of several attachment
 * lists. getImageResources calls getImage once per kind, and getImage reads that kind's configured
 * source ids from the injected ClientConfigurationProvider. For twelve of the kinds, getImage also
 * supplies a list of sizes in order of preference. The search runs in three nested levels:
 * attachment lists in the given order, then sizes in the given order, then source ids by their
 * position in the configured list. The first non-empty value found wins, and an empty string
 * stands for no match.
 */
package com.galnevex.common.domain.images

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.subscription.Attachment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ImageParser(private val type : String = "") : KoinComponent {

    /**
     * Koin resolves this lazily on first use, so the Koin container must be started before any
     * getImage call.
     */
    private val clientConfigurationProvider: ClientConfigurationProvider by inject()

    /**
     * Each value is compared with an attachment's assetName after uppercasing the assetName, so
     * the case of assetName does not affect matching.
     */
    private enum class ImageSize(val value: String) {
        XSMALL("XSMALL"),
        SMALL("SMALL"),
        MEDIUM("MEDIUM"),
        LARGE("LARGE"),
        XLARGE("XLARGE"),
        XXLARGE("XXLARGE")
    }

    /**
     * Arguments are passed by position, so their order must follow the ImageResources constructor.
     * That order differs from the ImageResourceType declaration order.
     */
    fun getImageResources(client : Client, attachmentsList: List<List<Attachment>?>): ImageResources {

        return ImageResources(
            getImage(client, attachmentsList, ImageResourceType.POSTER_VERTICAL),
            getImage(client, attachmentsList, ImageResourceType.POSTER_HORIZONTAL),
            getImage(client, attachmentsList, ImageResourceType.CONTENT_BANNER),
            getImage(client, attachmentsList, ImageResourceType.INFOPAGE_FULLSCREEN),
            getImage(client, attachmentsList, ImageResourceType.CHANNEL_LOGO),
            getImage(client, attachmentsList, ImageResourceType.AD_BANNER),
            getImage(client, attachmentsList, ImageResourceType.TITLE_LOGO),
            getImage(client, attachmentsList, ImageResourceType.MINI_INFO),
            getImage(client, attachmentsList, ImageResourceType.CHANNEL_BANNER),
            getImage(client, attachmentsList, ImageResourceType.CHANNEL_IMAGE),
            getImage(client, attachmentsList, ImageResourceType.DEFAULT_IMAGE),
            getImage(client, attachmentsList, ImageResourceType.MOBILE_CAROUSEL_IMAGE),
            getImage(client, attachmentsList, ImageResourceType.EPISODE_THUMBNAIL),
            getImage(client, attachmentsList, ImageResourceType.POSTER_PORTRAIT)
        )
    }

    /**
     * Returns the value of the attachment whose id comes earliest in list, or null when
     * attachments is null or no id matches. Example: list [a, b] with attachments (b, v1), (a, v2)
     * gives a index 0 and returns v2. Two attachments with the same id keep their input order
     * because the sort is stable, so the first one wins.
     */
    private fun filterImage(attachments: List<Attachment>?, list: List<String>): String? {
        // Position in list gives the priority of each source id
        val orderedList = list.withIndex().associate { (index, string) -> string to index }
        return attachments
            ?.filter { it.id in list }
            ?.map { attachment ->
                list.first { attachment.id == it } to attachment.value
            }
            ?.sortedWith(compareBy(nullsLast(naturalOrder())) { orderedList[it.first] })
            ?.firstOrNull()
            ?.second
    }

    /**
     * Uses the same ranking as filterImage, but only for attachments whose uppercased assetName
     * equals size.value; a null assetName never matches.
     */
    private fun filterImageWithSize(attachments: List<Attachment>?, list: List<String>, size: ImageSize): String? {
        val orderedList = list.withIndex().associate { (index, string) -> string to index }
        return attachments
            ?.filter { it.id in list && it.assetName?.uppercase() == size.value }
            ?.map { attachment ->
                list.first { attachment.id == it } to attachment.value
            }
            ?.sortedWith(compareBy(nullsLast(naturalOrder())) { orderedList[it.first] })
            ?.firstOrNull()
            ?.second
    }

    /**
     * Tries each size in the given order and stops at the first non-empty value, so size order
     * outranks id priority. With sizes [SMALL, MEDIUM], a SMALL image from the last listed id
     * beats a MEDIUM one from the first. An empty value counts as a miss and the next size is
     * tried; no match at all gives an empty string.
     */
    private fun filterImageWithSizes(attachments: List<Attachment>?, list: List<String>, sizes: List<ImageSize>): String {
        var string: String? = null
        sizes.forEach { size ->
            if (string.isNullOrEmpty()) {
                string = filterImageWithSize(attachments, list, size)
            }
        }
        return string ?: ""

    }

    /**
     * Searches each attachment list in order and keeps the first non-empty value, so an earlier
     * list wins even if a later list holds a higher-priority id. The result is an empty string
     * when nothing matches, including when the outer list is empty.
     */
    private fun filterImageFromSources(attachments: List<List<Attachment>?>, list: List<String>): String {
        var string: String? = null
        attachments.forEach { attachment ->
            if (string.isNullOrEmpty()) {
                string = filterImage(attachment, list)
            }
        }
        return string ?: ""

    }

    /**
     * Puts list order above size order above id priority: every size is tried in the first list
     * before the second list is examined.
     */
    private fun filterImageWithSizesFromSources(
        attachments: List<List<Attachment>?>,
        list: List<String>,
        sizes: List<ImageSize>
    ): String {
        var string: String? = null
        attachments.forEach { attachment ->
            if (string.isNullOrEmpty()) {
                string = filterImageWithSizes(attachment, list, sizes)
            }
        }
        return string ?: ""

    }

    /**
     * Only Client.MEDIAKIND has branches here. Each branch pairs the kind's configured id list
     * with its size preference, and imageSources() is called again on every call.
     */
    private fun getImage(client : Client, attachmentsList: List<List<Attachment>?>, imageResourceType: ImageResourceType): String {

        return when (client) {
            Client.MEDIAKIND -> when(imageResourceType) {
                // Prefers SMALL over MEDIUM, the reverse of the larger-first order that most other
                // kinds use.
                ImageResourceType.CHANNEL_LOGO -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().channelLogo,
                        listOf(ImageSize.SMALL, ImageSize.MEDIUM)
                    )
                }
                // LARGE is absent, so an attachment tagged only LARGE is never chosen for this
                // kind.
                ImageResourceType.POSTER_VERTICAL -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().posterVertical,
                        listOf(ImageSize.XXLARGE, ImageSize.XLARGE, ImageSize.MEDIUM)
                    )
                }
                ImageResourceType.POSTER_HORIZONTAL -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().posterHorizontal,
                        listOf(ImageSize.LARGE, ImageSize.MEDIUM)
                    )
                }
                ImageResourceType.CONTENT_BANNER -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().contentBanner,
                        listOf(ImageSize.XXLARGE, ImageSize.XLARGE, ImageSize.LARGE, ImageSize.MEDIUM)
                    )
                }
                ImageResourceType.INFOPAGE_FULLSCREEN -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().infopageFullscreen,
                        listOf(ImageSize.XXLARGE, ImageSize.XLARGE, ImageSize.LARGE,ImageSize.MEDIUM)
                    )
                }
                // There is no size filter here: any assetName, including null, is accepted, and
                // only id priority and list order decide.
                ImageResourceType.AD_BANNER -> {
                    filterImageFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().adBanner
                    )
                }
                ImageResourceType.TITLE_LOGO -> {
                    filterImageFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().titleLogo
                    )
                }
                ImageResourceType.MINI_INFO -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().miniInfo,
                        listOf(ImageSize.XXLARGE, ImageSize.XLARGE, ImageSize.LARGE, ImageSize.MEDIUM)
                    )
                }
                ImageResourceType.CHANNEL_BANNER -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().channelBanner,
                        listOf(ImageSize.XLARGE, ImageSize.LARGE)
                    )
                }
                ImageResourceType.CHANNEL_IMAGE -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().channel,
                        listOf(ImageSize.XLARGE, ImageSize.LARGE, ImageSize.MEDIUM, ImageSize.SMALL)
                    )
                }
                // Only MEDIUM is accepted; with no MEDIUM match, the result is an empty string.
                ImageResourceType.DEFAULT_IMAGE -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().default,
                        listOf(ImageSize.MEDIUM)
                    )
                }
                ImageResourceType.MOBILE_CAROUSEL_IMAGE -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().mobileCarouselImage,
                        listOf(ImageSize.XXLARGE, ImageSize.XLARGE, ImageSize.MEDIUM)
                    )
                }
                ImageResourceType.EPISODE_THUMBNAIL -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().episodeThumbnail,
                        listOf(ImageSize.LARGE, ImageSize.MEDIUM, ImageSize.SMALL)
                    )
                }
                // Accepts only the two smallest sizes, with SMALL first.
                ImageResourceType.POSTER_PORTRAIT -> {
                    filterImageWithSizesFromSources(
                        attachmentsList,
                        clientConfigurationProvider.imageSources().posterPortraitImage,
                        listOf(ImageSize.SMALL, ImageSize.XSMALL)
                    )
                }
            }
        }
    }
}
