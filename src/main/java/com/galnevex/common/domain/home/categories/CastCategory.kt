/*
 * Category for a cast: a null id or name becomes an empty string, and null assets become an empty
 * mutable list.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset

class CastCategory(val castId: String?, val name: String?, assets : List<IAsset>? = null) :
    Category(castId ?: "", name ?: "", "",
        emptyList(), emptyList(), assets?.toMutableList() ?: ArrayList())
