/*
 * Adapts a Kotlin function to a LiveData Observer that passes each onChanged value to it. Equality
 * and hash code come from the wrapped function, so two wrappers around the same function compare
 * equal.
 */
package com.normevik.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function : (T) -> Unit) : androidx.lifecycle.Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate() = function

    override fun equals(other: Any?): Boolean {
        return when {
            // A match needs an object that is both an Observer and a FunctionAdapter whose
            // delegate equals this one.
            other is Observer<*> && other is FunctionAdapter -> getFunctionDelegate() == other.functionDelegate
            else -> false
        }
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(t: T) = function(t)
}
