/*
 * Captures the BaseResponseApi type so Gson parses the reply into it.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.network.mediakind.domain.model.BaseResponseApi

internal class RemoveFromFavouritesResponseType : TypeToken<BaseResponseApi>()
