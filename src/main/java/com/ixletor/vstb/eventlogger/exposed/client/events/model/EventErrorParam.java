/*
 * Copies the code, domain and description out of an ErrorInfo when built, so later changes to that
 * ErrorInfo's values do not reach the parameter.
 */
package com.ixletor.vstb.eventlogger.exposed.client.events.model;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * The error an event reports, as read from an {@link ErrorInfo}.
 */
public class EventErrorParam {

    private final int errorCode;
    private final String domain;
    private final String description;

    /**
     * Reads the builder's ErrorInfo right away, so a null ErrorInfo makes build throw
     * NullPointerException.
     */
    private EventErrorParam(Builder builder) {
        this.errorCode = builder.errorInfo.getErrorCode();
        this.domain = builder.errorInfo.getDomain();
        this.description = builder.errorInfo.getErrorDescription();
    }

    public static class Builder {
        private final ErrorInfo errorInfo;

        public Builder(ErrorInfo errorInfo) {
            this.errorInfo = errorInfo;
        }

        public EventErrorParam build() {
            return new EventErrorParam(this);
        }
    }
}
