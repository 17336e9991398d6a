package com.obmelia.drmagent.v2;

/**
 * Metadata that can be read from protected content.
 */
public enum DRMMetaData {
    CONTENT_ID,
    CONTENT_TYPE,
    RI_URL,
    RI_URL_SILENT
}
