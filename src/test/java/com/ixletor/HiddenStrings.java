package com.ixletor;

import static org.junit.Assert.fail;

/** Test helper: where a job stops at a hidden string that the tree leaves undecodable. */
public final class HiddenStrings {

    private HiddenStrings() {
    }

    /**
     * Fails unless the failure, or one of its causes, was thrown inside the given class.
     */
    public static void assertStoppedIn(Throwable failure, Class<?> decoderClass) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals(decoderClass.getName())) {
                    return;
                }
            }
        }
        throw new AssertionError("not stopped in " + decoderClass.getName(), failure);
    }

    public static void assertNotReached() {
        fail("no hidden string decoded");
    }
}
