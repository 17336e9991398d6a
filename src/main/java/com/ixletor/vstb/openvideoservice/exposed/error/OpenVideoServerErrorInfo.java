package com.ixletor.vstb.openvideoservice.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;

/**
 * An error reported by the OpenVideo server: the server's response code and the raw response.
 */
public class OpenVideoServerErrorInfo extends ServerErrorInfo {

    private String mResponse;

    protected OpenVideoServerErrorInfo(OpenVideoServerResponseCode responseCode) {
        super(SERVER_ERROR_DOMAIN, responseCode.getValue());
    }

    public static class Builder extends ErrorInfo.GenericBuilder<OpenVideoServerErrorInfo, Builder> {

        private final OpenVideoServerResponseCode mResponseCode;
        private String mResponse;

        /**
         * The description starts as the response code's own, so an error built without one still
         * has a description.
         */
        public Builder(OpenVideoServerResponseCode responseCode) {
            super(SERVER_ERROR_DOMAIN, responseCode.getValue());
            this.mResponseCode = responseCode;
            setErrorDescription(responseCode.getDescription());
        }

        public Builder setResponse(String response) {
            this.mResponse = response;
            return this;
        }

        @Override
        protected OpenVideoServerErrorInfo createInstance() {
            OpenVideoServerErrorInfo errorInfo = new OpenVideoServerErrorInfo(mResponseCode);
            errorInfo.mResponse = mResponse;
            return errorInfo;
        }
    }
}
