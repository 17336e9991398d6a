/*
 * Flow operators that pass each upstream value through a suspending transform and concatenate the
 * results in order, finishing one value's output before the next starts.
 */
package com.galnevex.network.db

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

inline fun <T, R> Flow<T>.flowFlatMap(crossinline transform: suspend (value: T) -> R): Flow<R> = map { call -> flowOf(transform(call)) }.flattenConcat()
inline fun <T, R> Flow<T>.flowFlatMapTransform(crossinline transform: suspend (value: T) -> Flow<R>): Flow<R> = map { call -> transform(call) }.flattenConcat()
