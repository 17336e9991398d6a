/*
 * Represents an outcome that is either a Success holding a value or a Failure holding an error;
 * being sealed lets a when over it be exhaustive.
 */
package com.example.kmmlibrarysample.network

sealed class ResultAPI<out S, out F> {
    data class Success<out S, out F>(val value: S) : ResultAPI<S, F>()
    data class Failure<out S, out F>(val failure: F) : ResultAPI<S, F>()
}
