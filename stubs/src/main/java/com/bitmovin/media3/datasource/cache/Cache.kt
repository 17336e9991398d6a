// Stand-in for the media cache interface bundled with the Bitmovin Player
// (com.bitmovin.media3.datasource.cache.Cache): only named as a type by the player SDK.
package com.bitmovin.media3.datasource.cache

interface Cache
