/*
 * Supplies a canned answer to one request: given the request, method, body bytes or upload writer,
 * it returns the NetworkResponse to use or throws an exception.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;

/**
 * A canned answer of the {@link MockNetworkManager}.
 */
public interface MockNetworkCall {

    NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod, byte[] entity,
                                    NetworkUploadInterface uploadInterface) throws Exception;
}
