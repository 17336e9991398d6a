package com.galnevex.core.analytics

/**
 * One event of an analytics request, as AnalyticsInterface.mapDataToSendEvent receives them.
 */
class AnalyticsRequest
