/*
 * Player event that carries optional metadata plus a type string, both fixed at construction.
 */
package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.model.MKMetadata

open class MKPMetadataEvent : MKPlayerEvent<Any> {
  val metadata: MKMetadata?
  private val metadataType: String?

  constructor() {
    // Without arguments, both stay null.
    metadata = null
    metadataType = null
  }

  constructor(metadata: MKMetadata?, type: String?) {
    this.metadata = metadata
    this.metadataType = type
  }

  fun getType(): String? {
    return metadataType
  }
}
