/*
 * Parses an AuthorizeLive JSON response. The body is read as a string, logged with a download time
 * of 0, and deserialized by Gson into AuthorizeLiveResponseJson. SCode and SDesc are then copied
 * into the base result's code and description.
 */
package com.att.android.uverse.mra.json;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class AuthorizeLiveJsonMRAResult extends JsonMRAResult {

    private AuthorizeLiveResponseJson data;
    
    @Override
    public AuthorizeLiveResponseJson getData() {
        return data;
    }
    
    @Override
    public void parseResult(UverseHttpResponse response, UverseHttpResponseBody responseBody, String charsetName, long requestStartTimeMs) throws XmlPullParserException, IOException, MRAException {

        String responseString = entityResponseToString(response);
        ServiceExecutor.logResponse(response, responseString, 0);
        Gson gson = new Gson();
		data =  !(gson instanceof Gson) ? gson.fromJson(responseString, AuthorizeLiveResponseJson.class):
						GsonInstrumentation.fromJson((Gson)gson,responseString, AuthorizeLiveResponseJson.class);
        // An empty body makes Gson return null, which is reported as an IOException.
        if (data == null) {
            throw new IOException("Empty AuthorizeLive response");
        }
        setCode(data.getSCode());
        setDescription(data.getSDesc());
    }

	@Override
	public String toString() {
		// Includes data's own toString, which prints every parsed field, including the live token.
		return "AuthorizeLiveJsonMRAResult{" +
				"data=" + data +
				'}';
	}
}
