package com.example.kmmlibrarysample.extension

class Stack<T> {
    private val stack = ArrayDeque<T>()

    /**
     * Elements are added at the tail.
     */
    fun push(element: T) {
        stack.addLast(element)
    }

    /**
     * Takes the element from the tail, so the most recently pushed comes out first; returns null
     * instead of throwing when empty.
     */
    fun pop(): T? {
        return if (stack.isEmpty())
            null
        else
            stack.removeLast()
    }

    fun isEmpty(): Boolean {
        return stack.isEmpty()
    }
}
