/*
 * Wraps a single QuotaUsage value as an immutable data holder.
 */
package com.galnevex.common.domain.quota

data class Quota(val quotaUsage: QuotaUsage)
