/*
 * POST request for the GetMyHomePage call: the constructor appends /GetMyHomePage to the base URL
 * and passes the client id and parameter object to JsonMRAPostRequest; getApiRequestName returns
 * the same name.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.caching.Cacheable;
import com.att.android.uverse.mra.json.JsonConvertable;

import java.io.IOException;

public class MyHomePageDataJsonMRARequest extends JsonMRAPostRequest implements Cacheable{

    public MyHomePageDataJsonMRARequest(String baseUrl, String clientId, JsonConvertable parameters) throws IOException {
        super(baseUrl + "/GetMyHomePage", clientId, parameters);
    }

    @Override
    public String getApiRequestName() {
        return "GetMyHomePage";
    }
}
