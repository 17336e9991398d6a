/*
 * A MockNetworkCall that answers every request with the same text body, ignoring the method,
 * entity and upload. The text must be non-null, is encoded with the platform default charset on
 * each call, and only the body and request are set on the built response.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;

import org.apache.commons.lang3.Validate;

public class MockStringResponse implements MockNetworkCall {
    private final String content;

    public MockStringResponse(String content) {
        Validate.notNull(content, "content");
        this.content = content;
    }

    @Override
    public NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod, byte[] entity, NetworkUploadInterface uploadInterface) throws Exception {
        CoreManager.aLog().v("Returning %s\nFor URL %s", content, request.getUrl());
        return new NetworkResponse.Builder().setResponseBytes(content.getBytes()).setRequest(request).build();
    }
}
