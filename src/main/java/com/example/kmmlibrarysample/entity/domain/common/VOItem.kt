/*
 * Immutable, serializable record for one item, holding its identity, type, adult flag, creation
 * time, images and optional series detail.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.dto.SeriesDetail
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import kotlinx.serialization.Serializable

/**
 * The serialization plugin requires MKImage and SeriesDetail to be serializable too.
 */
@Serializable
data class VOItem(
    val id: String,
    val name: String,
    val itemType: String,
    val isAdult: Boolean,
    val createdUtc: String,
    val images: List<MKImage>,
    val seriesDetail: SeriesDetail?
)
