// Stand-in for the Bitmovin Player SDK SCTE message (com.bitmovin.player.api.metadata.scte).
package com.bitmovin.player.api.metadata.scte

import com.bitmovin.player.api.metadata.Metadata

class ScteMessage(val key: String, val value: String?) : Metadata.Entry
