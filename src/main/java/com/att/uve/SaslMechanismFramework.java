/*
 * Holds the mechanism name, fixed by the only constructor, and a family of checked exceptions that
 * all extend SaslMechanismException, so callers can catch that one type for any mechanism failure.
 */
package com.att.uve;

/**
 * Base of the SASL mechanisms: holds the mechanism name and the exceptions they throw.
 */
class SaslMechanismFramework {

    private String mechanismName = "UNKNOWN";

    protected SaslMechanismFramework(String mech) {
        this.mechanismName = mech;
    }

    public String getMechanismName() {
        return this.mechanismName;
    }

    public static class SaslMechanismException extends Exception {
        private static final long serialVersionUID = -631507921864870577L;

        SaslMechanismException() {
            super();
        }

        SaslMechanismException(Throwable ex) {
            super(ex);
        }

        SaslMechanismException(String msg) {
            super(msg);
        }
    }

    public static class InvalidMechanismName extends SaslMechanismException {

        private static final long serialVersionUID = 6227043835871281380L;

        InvalidMechanismName() {
            super();
        }
    }

    /**
     * Thrown for steps called out of order and for server messages that are malformed or missing
     * required attributes.
     */
    public static class InvalidState extends SaslMechanismException {
        private static final long serialVersionUID = 2567144268184397603L;

        InvalidState() {
            super();
        }

        InvalidState(String msg) {
            super(msg);
        }

        InvalidState(Throwable e) {
            super(e);
        }
    }

    /**
     * Thrown by the SCRAM step when the server's final signature does not match.
     */
    public static class ServerNotValidated extends SaslMechanismException {
        private static final long serialVersionUID = 2567144268184397603L;

        ServerNotValidated() {
            super();
        }
    }

    /**
     * Inside subclasses the simple name InternalError resolves to this checked exception, not to
     * java.lang.InternalError; it wraps algorithm and key setup failures.
     */
    public static class InternalError extends SaslMechanismException {
        private static final long serialVersionUID = 7465031912063512071L;

        InternalError(Throwable ex) {
            super(ex);
        }

        InternalError() {
            super();
        }
    }


}
