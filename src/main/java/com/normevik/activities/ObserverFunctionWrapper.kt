/*
 * Wraps a lambda as a LiveData Observer. Equality and the hash code come from the wrapped lambda,
 * so two wrappers around the same lambda are equal.
 */
package com.normevik.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate() = function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any other observer that also implements FunctionAdapter is compared by its delegate.
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    override fun hashCode() = functionDelegate.hashCode()
}
