/*
 * Marker interface for page calls; it declares no members to implement.
 */
package com.galnevex.network.mediakind.calls

interface PagesApi
