/*
 * Checked exception for MRA failures, built on UverseException; each constructor passes its
 * arguments to the parent.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.UverseException;

public class MRAException extends UverseException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public MRAException() {
        super();
    }
    public MRAException(String message) {
        super(message);
    }
    public MRAException(Throwable throwable) {
        super(throwable);
    }
    public MRAException(String detailMessage, Throwable throwable) {
        // The cause must be non-null; e.g. "Parse failed" with IOException("eof") gives "Parse
        // failed: IOException:eof".
        super(detailMessage + ": " + throwable.getClass().getSimpleName() + ":" + throwable.getMessage(), throwable);
    }

}
