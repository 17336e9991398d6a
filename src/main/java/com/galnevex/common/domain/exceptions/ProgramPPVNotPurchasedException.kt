/*
 * Exception that carries a non-null AssetLive and has no message.
 */
package com.galnevex.common.domain.exceptions

import com.galnevex.common.domain.channel.AssetLive

class ProgramPPVNotPurchasedException(val assetLive: AssetLive) : Exception()
