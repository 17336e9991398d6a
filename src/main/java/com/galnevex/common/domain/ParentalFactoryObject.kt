/*
 * Exposes the Koin-bound ParentalFactory, resolved lazily on first access.
 */
package com.galnevex.common.domain

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ParentalFactoryObject : KoinComponent {
    val parentalFactoryCreator: ParentalFactory by inject()
}
