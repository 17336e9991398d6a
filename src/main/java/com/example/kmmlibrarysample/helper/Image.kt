package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.domain.common.VOAttachment
import com.example.kmmlibrarysample.entity.domain.common.VOGenre
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import com.example.kmmlibrarysample.storage.LocalStorageManager

import io.ktor.http.URLBuilder

object Image {
    private val DEFAULT_IMAGE_PATH = "{HOST}/htmlapp/images/defaultimages"
    private var DEFAULT_IMAGE_HOST = "https://images-one.example"
    private var DEFAULT_IMAGE_URL = "https://images-one.example/images"

    init {
        Controller.bootstrap.serviceMap.services?.image?.let {
            DEFAULT_IMAGE_HOST = URLBuilder(it).host
            DEFAULT_IMAGE_URL = it
        }
        DEFAULT_IMAGE_URL =
            DEFAULT_IMAGE_URL.replaceFirst("https://", "https://${Controller.prefix}")
    }

    /**
     * Example: genres [Drama] with "drama" in `defaultGenres` and size "720x1080" give
     * "{base}/htmlapp/images/defaultimages/Genre/drama_720x1080.jpg". The base is the stored
     * default image URL, or `host` when nothing is stored. A null `type` selects the movie
     * placeholder.
     */
    fun getDefault(
        genres: List<VOGenre>?,
        type: String? = "movie",
        size: String,
        host: String = "https://images-two.example"
    ): String {
        var placeholder = if (type?.contains("TVShow",
            ignoreCase = true
        ) == true) "tvshow_placeholder" else "movie_placeholder"
        if (!genres.isNullOrEmpty()) {
            var genrePlaceholder: String? = null
            // Matching is on the lowercased genre name, and the first match in list order wins;
            // with no match the type placeholder stays.
            val filteredTypes = genres.filter { genre ->
                Controller.defaultGenres.contains(genre.name.lowercase())
            }
            if (filteredTypes.isNotEmpty()) {
                genrePlaceholder = filteredTypes.firstOrNull()?.name?.lowercase()
                genrePlaceholder?.let { placeholder = it }
            }
        }
        return DEFAULT_IMAGE_PATH.replace(
            "{HOST}",
            LocalStorageManager().getDefaultImageUrl() ?: host
        ) + "/Genre/" + placeholder + "_" + size + ".jpg"
    }

    fun getContentImages(
        itemType: String?,
        images: List<MKImage>?,
        imageBucketId: String?,
        id: String?,
        supportedImages: List<String>?,
        genres: List<VOGenre>?,
        showType: String?,
        size: String? = "720x1080"
    ): ArrayList<VOAttachment> {
        val attachments = ArrayList<VOAttachment>()
        // Supplied images are used only when no formats are listed. With a null or empty list
        // `getBucketImages` adds nothing, so the result holds either supplied or bucket images,
        // never both.
        if (supportedImages.isNullOrEmpty()) {
            attachments.addAll(
                images?.map { it.toDomain() }.orEmpty()
            )
        }
        val data = getBucketImages(id, imageBucketId, supportedImages, itemType)
        attachments.addAll(data)

        // A 16x9 KeyArt is made only when no KeyArt exists yet. The sort ranks asset names from
        // largest to smallest, so "xxlarge" comes first.
        if (attachments.none { it.name.contains("KeyArt") }) {
            if (supportedImages?.any { it.contains("16x9") } == true) {
                var a = attachments.filter { it.name.contains("16x9") }.sortedBy {
                    when (it.assetName) {
                        "xxlarge" -> 1
                        "xlarge" -> 2
                        "large" -> 3
                        "medium" -> 4
                        "small" -> 5
                        else -> 6
                    }
                }
                // On a non-big screen in an environment whose name contains "ORD", the two largest
                // sizes are dropped, so "large" is chosen when present.
                if (!Controller.isBigScreen() && Controller.getSelectedEnvironment()
                    .contains("ORD")
                ) {
                    a = a.filter { it.assetName != "xxlarge" && it.assetName != "xlarge" }
                }
                if (a.isNotEmpty()) {
                    attachments.add(
                        VOAttachment(
                            "16x9/KeyArt",
                            a.first().value,
                            a.first().assetId,
                            a.first().assetName
                        )
                    )
                }
            }
        }
        attachments.add(
            VOAttachment(
                "Default",
                getDefault(genres, showType, size ?: "720x1080"),
                "",
                "medium"
            )
        )
        return attachments
    }

    fun toDomain(
        itemType: String?,
        images: List<MKImage>?,
        imageBucketId: String?,
        id: String?,
        supportedImages: List<String>?,
        genres: List<VOGenre>?,
        showType: String? = "movie",
        size: String = "720x1080"
    ): List<VOAttachment> {
        var a = ArrayList<VOAttachment>()
        if (a.isEmpty()) {
            // Poster images are renamed in place to "PosterLandscape" through `also`.
            a.addAll(getBucketImages(id, imageBucketId, supportedImages, itemType).filter {
                (it.name == "2x3/Poster" || it.name == "PosterLandscape")
            }.map { it.also { it.name = "PosterLandscape" } })

            // KeyArt
            if (a.isEmpty()) {
                // KeyArt is the fallback when there is no poster. `getBucketImages` is called
                // again and builds fresh objects.
                a.addAll(getBucketImages(id, imageBucketId, supportedImages, itemType)
                    .filter {
                        (it.name == "2x3/KeyArt" || it.name == "3x4/KeyArt")
                    }.map {
                        it.also { it.name = "PosterLandscape" }
                    })
            }
            // Exception for Person items
            if (itemType == "Person") {
                a = ArrayList(a.filter { it.assetName == "small" }.map {
                    it.also { it.assetName = "medium" }
                })
                a.addAll(a.map { v ->
                    v.copy().also { it.name = "PosterPortrait"; it.assetName = "Small" }
                })
            }
        }
        a.add(VOAttachment("Default", getDefault(genres, showType, size), "", "medium"))
        return a
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getBucketImages(
        id: String?,
        imageBucketId: String?,
        supportedImages: List<String>?,
        itemType: String?
    ): ArrayList<VOAttachment> {
        val images = ArrayList<VOAttachment>()
        // Example: "ProgramPackage" gives "package"; "Movie" stays "Movie", because case is only
        // lowered for the test; a null type gives "program".
        val type = itemType?.lowercase().let {
            if (it?.contains("package") == true) "package" else itemType ?: "program"
        }
        // Without a bucket id the list stays empty.
        imageBucketId?.apply {
            val supportedSizes = ArrayList<String>().also {
                it.addAll(Controller.supportedSizes)
            }
            // Example: id "AB_12" becomes the path segment "ab-12".
            val location =
                "$DEFAULT_IMAGE_URL/$imageBucketId/$type/${id?.lowercase()?.replace("_", "-")}/"
            supportedImages?.forEach { format ->
                supportedSizes.forEach { size ->
                    if (Controller.getUnSupportedImageFormarts().contains(format + size).not()) {
                        images.add(
                            VOAttachment(
                                format,
                                "$location$format$size.jpg".lowercase(),
                                "",
                                size
                            )
                        )
                    }
                }
            }
        }
        return images
    }

    private fun getInferredImages(
        supportedImages: List<String>?,
        images: List<MKImage>?,
        taxonomies: List<String>,
        id: String?
    ): String {
        var data = taxonomies[0]
        // Uses the first taxonomy if it is listed, else the second. A null `supportedImages` makes
        // `indexOf` yield null, not -1, so the first taxonomy is kept and nothing returns early.
        if (supportedImages?.indexOf(data) == -1) {
            data = taxonomies[1]
        }
        if (supportedImages?.indexOf(data) == -1) {
            return ""
        }
        // Swaps the last path segment of the first supplied image: ".../abc/2x3posterlarge.jpg"
        // with "4x3/Poster" becomes ".../abc/4x3/postermedium.jpg".
        var f = images?.firstOrNull()?.toDomain()?.value
        val le = f?.lastIndexOf('/')
        if (le != null && le != -1) {
            f = f?.let {
                val fName = it.substring(le)
                val item = data.lowercase()
                // A last segment without a dot yields null, which leads to the built URL below.
                if (fName.lastIndexOf(".") == -1) return@let null
                val i = fName.substring(fName.lastIndexOf("."))
                it.replace(fName, "/${item}medium$i")
            }
        }
        if (f.isNullOrEmpty()) {
            f =
                "$DEFAULT_IMAGE_URL/images/program/${id?.lowercase()?.replace("_", "-")}/${data.lowercase()}medium.jpg"
        }
        return f.toString()
    }

    fun getLiveImages(
        images: List<MKImage>?,
        supportedImages: List<String>?,
        genres: List<VOGenre>?,
        showType: String?,
        id: String?,
        size: String? = "116x87"
    ): ArrayList<VOAttachment> {
        val list = ArrayList<VOAttachment>()
        //4*3 Poster and KeyArt
        getInferredImages(
            supportedImages,
            images,
            listOf("4x3/Poster", "4x3/KeyArt"),
            id
        ).apply {
            // An empty inferred URL means nothing was found, so the genre placeholder stands in as
            // the landscape poster.
            if (this.isEmpty()) {
                list.add(
                    VOAttachment(
                        "PosterLandscape",
                        getDefault(genres, showType, size ?: "116x87"),
                        "",
                        "medium"
                    )
                )
            } else {
                list.add(
                    VOAttachment(
                        "PosterLandscape",
                        this, "", "medium"
                    )
                )
            }
        }

        list.add(
            VOAttachment(
                "Default",
                getDefault(genres, showType, size ?: "116x87"),
                "",
                "medium"
            )
        )
        return list
    }

    fun formattedImage(host: String): String {
        return (if (host.contains(DEFAULT_IMAGE_HOST).not()) {
            URLBuilder(host).apply { this.host = DEFAULT_IMAGE_HOST }.buildString()
        } else host).run {
            if (this.contains(Controller.prefix).not()) {
                this.replaceFirst("https://", "https://${Controller.prefix}")
            } else this
        }
    }
}
