/*
 * Process-wide string cache whose entries expire six hours after their last write. get turns a
 * miss or an expired entry into "", while getOrNull keeps a miss as null.
 */
package com.example.kmmlibrarysample.helper

import io.github.reactivecircus.cache4k.Cache

import kotlin.time.Duration.Companion.hours

object CacheStorage {
    internal val cache: Cache<String, String> = Cache.Builder<String, String>()
        .expireAfterWrite(6.hours)
        .build()

    fun getOrNull(key: String): String? {
        return cache.get(key)
    }

    fun get(key: String): String {
        return cache.get(key) ?: ""
    }

    fun put(key: String, value: String) {
        cache.put(key, value)
    }

    fun delete(key: String) {
        cache.invalidate(key)
    }

    fun clearCache() {
        cache.invalidateAll()
    }
}
