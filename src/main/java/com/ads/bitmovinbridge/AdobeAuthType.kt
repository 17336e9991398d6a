package com.ads.bitmovinbridge

/**
 * The remote call an Adobe PrimeTime session is being created or refreshed for.
 */
enum class AdobeAuthType {
    UNKNOWN, ROLL, BEACON, CONCURRENCY_MONITOR, PQUERY
}
