/*
 * Holds a cast member's external id, name, role and images; images is a read-only alias for
 * imagesResources.
 */
package com.galnevex.common.domain.cast

import com.galnevex.common.domain.images.ImageResources

class CastInfoItem(
    val castExternalId: String,
    val castName: String,
    val roleName: String,
    val imagesResources: ImageResources)
{
    val images: ImageResources
        get() = imagesResources
}
