package com.dalvarel.YesHttp.core;

/**
 * HTTP methods a StringRequest can be sent with.
 */
public enum HttpMethod {
    GET, POST, PUT
}
