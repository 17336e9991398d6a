/*
 * Ignores the content of the tenant reply and only signals completion: it emits one Unit, then
 * closes the channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import kotlinx.coroutines.channels.ProducerScope

internal class SetTenantCallback(
    private val scope: ProducerScope<Unit>,
) : Function1<@ParameterName(name = "it") String, Unit> {
    override fun invoke(it: String) {
        scope.trySend(Unit)
        scope.channel.close()
    }
}
