package com.ixletor.vstb.openvideoservice.exposed;

import java.util.Map;

/**
 * Supplied by the app to add its own url parameters to each OpenVideo request.
 */
public interface OpenVideoUrlParamRetriever {

    Map<String, String> getCustomUrlParams(int requestId);
}
