/*
 * Describes an error with a numeric id, a name, a description and a message, and keeps a static
 * registry of such errors keyed by name. Instances cannot change after construction. The registry
 * is filled by addError and read by getError, so a lookup returns null until the matching error
 * has been registered.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.util.HashMap;
import java.util.Map;

public class ErrorType {
    /**
     * Enumerates error identifiers grouped by the service they relate to, as the inline headings
     * show; the constants carry no ids or messages here.
     */
    public enum ErrorDefinition {
        ENTITLEMENT_APP_ERROR, ENTITLEMENT_APP_ERROR_GEO_UNAVAILABLE, ENTITLEMENT_APP_ERROR_GEO_OUTSIDE_US, ENTITLEMENT_APP_ERROR_VIDEO_SERVICE_UNAVAILABLE, ENTITLEMENT_APP_ERROR_ACCESS_LEVEL_INVALID, ENTITLEMENT_APP_ERROR_ACCESS_MISSING_ASSET, ENTITLEMENT_APP_FATAL_ERROR, ENTITLEMENT_APP_MISSING_REQUIRED_FIELDS, ENTITLEMENT_APP_UNKNOWN_BRAND, ENTITLEMENT_APP_IPADDRESS_INVALID, ENTITLEMENT_APP_GEO_INTERNAL_ERROR, ENTITLEMENT_APP_INVALID_PARAMETER_FIELDS, ENTITLEMENT_APP_EMPTY_VIDEO_RESPONSE, ENTITLEMENT_APP_ERROR_CHANNEL_SERVICE_UNAVAILABLE, ENTITLEMENT_APP_EMPTY_CHANNEL_RESPONSE, ENTITLEMENT_APP_UNSUPPORTED_CHANNEL_SERVICE, ENTITLEMENT_APP_EMPTY_GEO_RESPONSE, ENTITLEMENT_APP_ERROR_GEO_SERVICE_UNAVAILABLE, ENTITLEMENT_APP_ERROR_GEO_BLOCK, ENTITLEMENT_APP_ERROR_UNKNOWN_VP2_APIKEY, ENTITLEMENT_APP_ERROR_UNKNOWN_TOKEN, ENTITLEMENT_APP_UNKNOWN_PROTOCOL_EXCEPTION, ENTITLEMENT_APP_ILLEGAL_STATE_EXCEPTION, ENTITLEMENT_APP_XPATH_EXPRESSION_EXCEPTION, ENTITLEMENT_APP_XPATH_PARSER_CONFIGURATION_EXCEPTION, ENTITLEMENT_APP_SAX_EXCEPTION, ENTITLEMENT_APP_SERVICE_IO_EXCEPTION, 
        // UPLYNK
        UPLYNK_INTERNAL_ERROR, UPLYNK_WORKFLOW_ID_INVALID, UPLYNK_WORKFLOW_ID_MISSING, UPLYNK_INVALID_VIDEO_ID, UPLYNK_INVALID_VIDEO_ID_MISSING, UPLYNK_INVALID_CONTENT_TYPE, UPLYNK_MISSING_CONTENT_TYPE, UPLYNK_ERROR_MISSING_ASSET, UPLYNK_ERROR_DIGITAL_SIGNATURE_CREATION_FAILED, UPLYNK_ERROR_API_KEY_INVALID, UPLYNK_ERROR_ACCOUNT_ID_INVALID, UPLYNK_ERROR_APPLICATION_KEY_INVALID, 
        // ADOBE PASS
        ADOBE_PASS_INTERNAL_ERROR, ADOBE_PASS_REQUESTOR_ID_MISSING, ADOBE_PASS_REQUESTOR_ID_INVALID, ADOBE_PASS_RESOURCE_ID_MISSING, ADOBE_PASS_RESOURCE_ID_INVALID, ADOBE_PASS_TOKEN_MISSING, ADOBE_PASS_TOKEN_INVALID, ADOBE_PASS_TOKEN_EXPIRED, 
        // KALTURA
        KALTURA_INTERNAL_ERROR, KALTURA_INVALID_PROXY
    }

    /**
     * Static, so there is one entry per name for the whole process, shared by every caller.
     */
    private static Map<String, ErrorType> errorMap = new HashMap<String, ErrorType>();

    /**
     * Registering a second error with the same name replaces the first, e.g. adding id 5 and then
     * id 7, both named X, leaves only id 7.
     */
    public static void addError(ErrorType error) {
        errorMap.put(error.getName(), error);
    }

    /**
     * Returns null for names never registered; containsKey guards the lookup, though HashMap.get
     * already yields null for a missing key.
     */
    public static ErrorType getError(String name) {
        if (errorMap.containsKey(name)) {
            return errorMap.get(name);
        }
        return null;
    }

    final private int id;
    final private String name;
    final private String description;
    final private String message;

    /**
     * @param key the id
     * @param name the name
     * @param description the description
     * @param message the message
     */
    public ErrorType(int key, String name, String description, String message) {
        super();
        // The key parameter becomes the id returned by getId, which ErrorMessage uses as its code.
        this.id = key;
        this.name = name;
        this.description = description;
        this.message = message;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
}
