/*
 * Timber debug tree that replaces newline, carriage return and tab characters in messages with
 * underscores before logging.
 */
package com.galnevex.core.utils

import timber.log.Timber

class SafeTree: Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, sanitizeForLog(message), t)
    }
    private fun sanitizeForLog(input: String): String {
        return input.replace(Regex("[\\n\\r\\t]"), "_")
    }
}
