/*
 * Checked exception for a refused call that carries an error code, a message, the policy detail
 * and the field involved, and optionally the transport error behind it. The first constructor
 * takes the code directly and leaves the transport error null. The second derives the code from
 * the transport error's response code.
 */
package com.att.halox.common.beans;

import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * A refused registration/PIN/password call: error code and message, the policy detail and field the
 * server named, and the transport error when there was one.
 */
public class RegisterationPolicyException extends Exception {
    private final YesHttpError httpError;
    private final String code;
    private final String policy;
    private final String field;

    public RegisterationPolicyException(String code, String message, String policy, String field) {
        super(message);
        this.httpError = null;
        this.code = code;
        this.policy = policy;
        this.field = field;
    }

    public RegisterationPolicyException(YesHttpError httpError, String message, String localizedMessage, String policy,
                                        String field) {
        // Uses the localized message only when message is null.
        super(message != null ? message : localizedMessage);
        this.httpError = httpError;
        // The code is the response code as text only when an error is given and its code is
        // positive, e.g. 403 gives "403"; a null error or a code of 0 or below leaves the code
        // null.
        this.code = httpError != null && httpError.getResponseCode() > 0 ? String.valueOf(httpError.getResponseCode()) : null;
        this.policy = policy;
        this.field = field;
    }

    public YesHttpError getHttpError() {
        return httpError;
    }

    public String getCode() {
        return code;
    }

    public String getPolicy() {
        return policy;
    }

    public String getField() {
        return field;
    }
}
