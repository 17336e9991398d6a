package com.att.halox.common.beans;

/**
 * CertEapErrorResponseBean POJO class with Error Response body params.
 *
 */

public class CertEapErrorResponseBean {

    /**
     * error and errorDescription are set only by the two-argument constructor or the setters,
     * while exception and result are set only by their setters. Each stays null until assigned.
     */
    private String error;
    private String errorDescription;
    private Exception exception;
    private String result;

    /**
     * Parameterized constructor for the CertEapErrorResponseBean
     *
     * @param errorDescription
     * @param error
     */
    public CertEapErrorResponseBean(String errorDescription, String error) {
        // The description is the first argument and the error the second, the reverse of the field
        // order. Swapping them at a call site still compiles but puts each value in the other
        // field.
        this.errorDescription =  errorDescription ;
        this.error = error;
    }

    /**
     * Default constructor for the CertEapErrorResponseBean
     */
    public CertEapErrorResponseBean() {
    }

    /**
     * Get method for the Error message
     *
     * @return
     */
    public String getError() {
        return error;
    }

    /**
     * Get method for the Error description
     *
     * @return
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Regular Error
     * @return Exception
     */
    public Exception getException() {
        return exception;
    }

    public String getResult() {
        return result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Only errorDescription and error are printed. The exception and result are left out.
        return "CertEapErrorResponseBean{" +
                "errorDescription='" + errorDescription + '\'' +
                ", error='" + error + '\'' +
                '}';
    }

}
