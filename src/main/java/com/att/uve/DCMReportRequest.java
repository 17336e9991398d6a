package com.att.uve;

import java.io.IOException;
import java.util.HashMap;

/**
 * This class formats a DcmReport request.
 */
class DCMReportRequest extends UveRequest {
    
    /**
     * Enumerates the status codes that can be reported by a DcmReport request.
     */
    public enum DCMStatusCode {
        /**
         * GenericReport has an empty description, so with details the text becomes " " plus the
         * details, with a leading space.
         */
        GenericReport("0.0.0", ""),
        StbHelloSucceededWithPrimary("0.0.1", "Pairing succeeded."),
        StbHelloFailedWithPrimary("4.0.2", "Primary companion key tag failed, alternate succeeded."),
        StbHelloFailedWithAlt("5.0.3", "Alternate companion key tag failed."),
        StbCommandFailed("5.0.4", "Companion command failed."),
        StbHelloFailedWithPrimaryNoAlt("5.0.5", "Primary companion key tag failed, no alternate.");
        
        private final String code;
        private final String description;
        
        /**
         * @param code         Status Code
         * @param description  Status Code Description
         */
        DCMStatusCode(String code, String description) {
            this.code = code;
            this.description = description;
        }
        
        /**
         * Returns the code of a specified Status Code.
         * 
         * @return Status Code
         */
        public String getCode() {
            return code;
        }
        
        /**
         * Returns the description of a specified Status Code.
         * 
         * @return Status Code Description
         */
        public String getDescription() {
            return description;
        }
        
        /**
         * Returns a formatted String representing the Status Code.
         * 
         * @return Formatted Status Code
         */
        @Override
        public String toString() {
            return "Code: " + code + " Description: " + description;
        }
    }
    /**
     * These fields must be set before formatRequestBody(), which the constructor calls last.
     */
    private DCMStatusCode statusCode;
    private String details;
    private HashMap<String, String> info;
    
    /**
     * Creates a new DcmReport request.
     * 
     * @param statusCode  The status code to report.
     * @param details     Text appended to the status description, or null.
     * @param info        Additional tags reported inside an info node, or null.
     */
    DCMReportRequest(DCMStatusCode statusCode, String details, HashMap<String, String> info) {
        super("DcmReport");
        this.statusCode = statusCode;
        this.details = details;
        this.info = info;
        // Set before formatRequestBody() so the metric is in place once the body is built.
        this.metricName = UveMetrics.MetricName.dcmreport;
        formatRequestBody();
    }
    
    /**
     * Adds the status codes to the request.
     * 
     * @throws IllegalArgumentException - thrown if no Status Code is given
     * @throws IllegalStateException - thrown if the startTag()/endTag() method calls are not paired up.
     * @throws IOException - thrown from the serializer if there is an issue streaming the request
     */
    private void addStatusTags() throws IllegalArgumentException, IllegalStateException, IOException {
        serializer.startTag("", "status");
        if (statusCode == null) {
            // Thrown after the status tag is opened; formatRequestBody() catches and logs it, so
            // the constructor still returns.
            throw new IllegalArgumentException("No status code given");
        }
        addTag("code", statusCode.getCode());
        String statusDescription = null;
        if (details != null) {
            // Example: StbCommandFailed with details "x" gives "Companion command failed. x".
            statusDescription = statusCode.getDescription() + " " + details;
        } else {
        	statusDescription = statusCode.getDescription();
        }
        addTag("description", statusDescription);
        
        if (info != null) {
            serializer.startTag("", "info");
            // Tags come out in HashMap iteration order, not insertion order.
            for (String key:info.keySet()) {
                addTag(key, info.get(key));
            }
            serializer.endTag("", "info");
        }
        serializer.endTag("", "status");
    }
    
    protected DCMStatusCode getStatusCode() {
        return statusCode;
    }
    
    /* (non-Javadoc)
     * @see com.att.uve.UveRequest#formatRequestBody()
     */
    @Override
    protected final void formatRequestBody() {
        // Every failure is logged and swallowed; no exception reaches the caller of the
        // constructor.
        try {
            startRequest("dcmReport");
            // The session node must come before the status node.
            addSessionNode(uveManager.instance.session.getSessionId(), uveManager.friendlyName, uveManager.webAdminPassword);
            addStatusTags();
            endRequest();
        } catch (IllegalArgumentException e) {
            UveLog.error("DCMReportRequest", "IllegalArgumentException: ", e);
        } catch (IllegalStateException e) {
            UveLog.error("DCMReportRequest", "IllegalStateException: ", e);
        } catch (IOException e) {
            UveLog.error("DCMReportRequest", "IOException: ", e);
        } catch (uveException e) {
            UveLog.error("DCMReportRequest", "uveException: Code: " + e.getErrorCode(), e);
        }
    }

}
