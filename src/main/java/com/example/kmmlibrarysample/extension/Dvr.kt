/*
 * Splits and builds play ids "subsId---itemId": the text before the first "---" is the
 * subscription id, and the text after the last is the item id.
 */
package com.example.kmmlibrarysample.extension

fun String.toSubsId(): String {
    return try {
        this.split("---").firstOrNull() ?: ""
    } catch (e: Exception) {
        ""
    }
}

fun String.toSubsItemId(): String {
    return try {
        return this.split("---").lastOrNull() ?: ""
    } catch (e: Exception) {
        ""
    }
}

fun String.toPlayId(subsId: String = ""): String {
    return try {
        return "${subsId}---${this}"
    } catch (e: Exception) {
        ""
    }
}
