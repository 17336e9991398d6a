/*
 * Lets a Kotlin function act as a LiveData Observer by passing each changed value straight to it.
 */
package com.normevik.fragments.infopages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: kotlin.Function1<Any?, *>) : Observer<Any?>, FunctionAdapter {
    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function, and the
     * hash follows that function, so two adapters around one function count as the same observer.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        return (other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) && getFunctionDelegate() == other.functionDelegate
    }
    override fun hashCode(): kotlin.Int {
        return getFunctionDelegate().hashCode()
    }
    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

}
