/*
 * Exception keeping a code and a message; both secondary constructors fix the code to
 * INVALID_TERMINAL.
 */
package com.galnevex.common.domain.exceptions

class InvalidTerminalException(val code: String, val msg: String) : Exception(msg) {
    constructor() : this("INVALID_TERMINAL", "")
    constructor(msg: String) : this("INVALID_TERMINAL", msg)
}
