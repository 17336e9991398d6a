package com.galnevex.network.cloud

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * A use case whose result comes as a flow. Invoking it runs the flow on the IO dispatcher and
 * hands each result to onSuccess, or the failure to onError (ignored unless given).
 */
abstract class FlowUseCase<R, P> {

    abstract suspend fun execute(params: P): Flow<R>

    suspend operator fun invoke(params: P, onSuccess: (R) -> Unit, onError: (Throwable) -> Unit = {}) {
        flow { emitAll(execute(params)) }.flowOn(Dispatchers.IO).catch { onError(it) }.collect { onSuccess(it) }
    }
}
