package com.galnevex.network.cloud.datasourceImpl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Clears all locally stored channels and then emits a completion signal.
 */
internal class ChannelRepositoryImplClearAll2(
	private val impl: ChannelRepositoryImpl,
) {
	suspend fun invoke(collector: FlowCollector<Unit>): Unit {
		// Emits only after removeAll returns, so a collector sees the clear finished.
		impl.local.removeAll()
		collector.emit(Unit)
	}
}
