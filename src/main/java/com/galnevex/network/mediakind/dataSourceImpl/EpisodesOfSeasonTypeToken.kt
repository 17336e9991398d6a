/*
 * Subclassing TypeToken keeps the generic type of an episode-list response available to Gson at
 * runtime.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse
import com.galnevex.network.mediakind.domain.model.TvShowEpisode

class EpisodesOfSeasonTypeToken : TypeToken<BaseAbstractResponse<List<TvShowEpisode>>>()
