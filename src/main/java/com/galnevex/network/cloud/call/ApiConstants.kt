/*
 * Holds one compile-time constant: the relative file name requested for the menu.
 */
package com.galnevex.network.cloud.call

object ApiConstants {
    const val CMS_MENU_ENDPOINT = "views.json"
}
