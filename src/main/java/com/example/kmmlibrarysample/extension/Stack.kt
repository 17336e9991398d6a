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
     * Takes the element from the head, so the earliest pushed comes out first; returns null
     * instead of throwing when empty.
     */
    fun pop(): T? {
        return if (stack.isEmpty())
            null
        else
            stack.removeAt(0)
    }

    fun isEmpty(): Boolean {
        return stack.isEmpty()
    }
}
