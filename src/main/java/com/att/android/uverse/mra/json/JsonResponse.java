package com.att.android.uverse.mra.json;

/**
 * Marker interface for JSON response data.
 */
public interface JsonResponse {
}
