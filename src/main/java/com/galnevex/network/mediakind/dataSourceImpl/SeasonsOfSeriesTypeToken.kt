/*
 * Keeps the generic season-list response type at runtime so Gson can decode it despite erasure.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.network.mediakind.domain.asset.TvShowSeason
import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse

class SeasonsOfSeriesTypeToken : TypeToken<BaseAbstractResponse<List<TvShowSeason>>>()
