package com.att.android.uverse.network.http;

import java.io.IOException;

/**
 * Implementations carry out the network call; callers see only the Uverse request and response
 * models.
 */
public interface HttpClientProvider {

    /**
     * @param httpRequest The http request to execute.
     * @return When executed a HttpResponse with data returned from the remote server.
     * @throws java.io.IOException Any exception occurred when executing the http request.
     */
    UverseHttpResponse execute(UverseHttpRequest httpRequest) throws IOException;
}
