/*
 * Holds a Gson JsonObject as a single read-only property.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.JsonObject

class JsonObjectWrapper(val jsonObject: JsonObject)
