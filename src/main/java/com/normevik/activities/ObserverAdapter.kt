package com.normevik.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData Observer; adapters around the same function compare equal.
class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function(t)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Matches only another FunctionAdapter observer wrapping an equal function, not other Observer
     * implementations.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hash comes from the wrapped function so it stays consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

}
