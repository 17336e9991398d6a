/*
 * Holds the mutable outcome of an ID token verification: a validity flag plus an error description
 * and an error code. The JWT listeners overwrite all three together through
 * IdTokenVerifier.setResult, and toJson renders the two error fields as a small JSON object.
 */
package com.att.astb.lib.jwt;

public class VerificationResult {
    private boolean valid;
    private String errorDescription;
    private String errorCode;

    public VerificationResult(boolean valid, String errorDescription, String errorCode) {
        this.valid = valid;
        this.errorDescription = errorDescription;
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getErrorCode() { return errorCode; }

    public void setErrorCode(String code) { this.errorCode = code; }

    /**
     * Builds the JSON by hand, escaping each value. For example, the description bad "kid" with
     * code 2004 gives {"error_description":"bad \"kid\"","error":"2004"}.
     */
    public String toJson() {
        return "{" +
                "\"error_description\":\"" + escapeJson(errorDescription) + '\"' +
                ",\"error\":\"" + escapeJson(errorCode) + "\"}";
    }

    private static String escapeJson(String s) {
        // Because the value sits inside quotes, a null field becomes the string "null" rather than
        // a JSON null.
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    public boolean isValid() { return valid; }
}
