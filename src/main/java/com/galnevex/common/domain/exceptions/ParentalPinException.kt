/*
 * Exception that carries a nullable PlayableItem and passes no message to its superclass.
 */
package com.galnevex.common.domain.exceptions

import com.galnevex.common.domain.player.PlayableItem

class ParentalPinException(val asset: PlayableItem?) : Exception()
