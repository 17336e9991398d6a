/*
 * Genre record, made Parcelable through @Parcelize so it can travel in Bundles.
 */
package com.galnevex.common.domain.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchGenre(
    val name: String,
    val externalId: String,
    val entityType: String
): Parcelable
