package com.att.android.uverse.mra;

/**
 * An exception triggered by MRA during the authentication process.  The implication here is that we lose the credentials and
 * need to get them back or redirect to the credentials gather screen.
 *
 */
public class AuthenticationException extends MRAException {

    private static final long serialVersionUID = 1L;

    /**
     * Each constructor sets at most one of the two status fields; only the setters can set both.
     */
    private MRAStatusCodeException statusCodeException;

    private TGStatusCodeException tgStatusCodeException;

    /**
     * A convenience constructor for an {@link MRAStatusCodeException}.  the semantics are:
     * <ul>
     * <li>consume the details of the status code exception</li>
     * <li>push yourself up to the causal hierarchy with {@link MRAException#getCause()} working as expected</li>
     * </ul>
     * @param scException the exception to wrap around
     */
    public AuthenticationException(MRAStatusCodeException scException) {
        // The description becomes the message and the wrapped exception the cause; the TG status
        // field stays null.
        super(scException.getDescription(), scException);
        this.setStatusCodeException(scException);
    }

    /**
     * A convenience constructor for an {@link TGStatusCodeException}.  the semantics are:
     * <ul>
     * <li>consume the details of the status code exception</li>
     * <li>push yourself up to the causal hierarchy with {@link MRAException#getCause()} working as expected</li>
     * </ul>
     * @param scException the exception to wrap around
     */
    public AuthenticationException(TGStatusCodeException scException) {
        // The description becomes the message and the wrapped exception the cause; the MRA status
        // field stays null.
        super(scException.getDescription(), scException);
        this.setTgStatusCodeException(scException);
    }

    /**
     * Create a detailed message with other exception described.
     * @param message message to associate with this exception
     * @param cause exception that is the cause of this exception
     */
    public AuthenticationException(String message, MRAException cause) {
        // If the MRAException has a cause, that cause is linked directly and the MRAException
        // itself drops out of the chain. Both status fields stay null.
        super(message, cause.getCause() != null ? cause.getCause() : cause);
    }

    /**
     * Create a detailed message with other exception described.
     * @param message message to associate with this exception
     * @param cause exception that is the cause of this exception
     */
    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Build and populate an exception with just a message
     * @param message message to indicate the nature of this exception
     */
    public AuthenticationException(String message) {
        super(message);
    }

    /**
     * Getter for {@link #statusCodeException}
     * @return the statusCodeException
     */
    public MRAStatusCodeException getStatusCodeException() {
        return this.statusCodeException;
    }

    /**
     * Setter for {@link #statusCodeException}
     * @param statusCodeException the statusCodeException to set
     */
    public void setStatusCodeException(MRAStatusCodeException statusCodeException) {
        this.statusCodeException = statusCodeException;
    }

    /**
     * Getter for {@link #tgStatusCodeException}
     * @return the tgStatusCodeException
     */
    public TGStatusCodeException getTgStatusCodeException() {
        return this.tgStatusCodeException;
    }

    /**
     * Setter for {@link #tgStatusCodeException}
     * @param tgStatusCodeException the tgStatusCodeException to set
     */
    public void setTgStatusCodeException(TGStatusCodeException tgStatusCodeException) {
        this.tgStatusCodeException = tgStatusCodeException;
    }

}
