/*
 * Provides a Gson type token for deserializing a nullable VodDetailArrayResponse.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.network.mediakind.domain.model.VodDetailArrayResponse

class AssetByValueResponseTypeToken : TypeToken<VodDetailArrayResponse?>() {
}
