/*
 * Turns a notification message into a VONotification or null through
 * EASParserFunctions.commonParseData.
 */
package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.domain.common.VONotification

class EASParser {
    fun parseData(message: String): VONotification? {
        return EASParserFunctions.commonParseData(message)
    }
}
