/*
 * Alert codes that are matched by name, ignoring case, against alertShortCode.
 */
package com.galnevex.network.mediakind.duplexNotifications

enum class EASAlertType {
    Level2,
    EAN,
    EAT,
    EOM;
}
