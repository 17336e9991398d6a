/*
 * Runs exactly one of two callbacks by matching the sealed ResultAPI subtype. The JvmName sets the
 * Java facade class name.
 */
@file:JvmName("ResultAPIKt")

package com.example.kmmlibrarysample.network

inline fun <S,F> ResultAPI<S, F>.fold(onSuccess: (S) -> Unit, onFailure: (F) -> Unit) {
 when(this) {
     is ResultAPI.Success -> onSuccess(value)
     is ResultAPI.Failure -> onFailure(failure)
 }
}
