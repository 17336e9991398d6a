/*
 * LicenseApi declares nothing; it has no request methods defined.
 */
package com.galnevex.network.mediakind.calls

interface LicenseApi
