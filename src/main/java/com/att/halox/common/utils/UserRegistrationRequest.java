/*
 * Supplies the JSON body and the headers of a user registration request, with every value taken
 * from the owning UserRegistrationTask's bean. JsonBodyBuilder fills requestBody on its first call
 * and returns its text on each call. getHeaders adds the token, contact and identity values.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserRegistrationRequest extends JsonRequest {
   final UserRegistrationTask task;
    UserRegistrationRequest(final UserRegistrationTask task, String url,Response.Listener successListener, Response.ErrorListener errorListener, Request.YesLog yesLog, short timeoutTime) {
        super(url,successListener,errorListener,yesLog,timeoutTime);
        this.task = task;
    }

    JSONObject requestBody = new JSONObject();


    @Override
    public String JsonBodyBuilder()  {
            // The body is built only while it is empty, so repeated calls return the first result.
            if (requestBody.length() == 0) {

                JSONObject addr =  new JSONObject();
                try {
                    // With no address, the address object holds only postal_code from the zipcode.
                    // Otherwise the address string is parsed as JSON. If that parse throws,
                    // requestBody is still empty and a later call builds it again.
                    if(this.task.bean.getAddress() == null || this.task.bean.getAddress().isEmpty())
                        addr.putOpt("postal_code",this.task.bean.getZipcode());
                    else
                        addr = new JSONObject(this.task.bean.getAddress());

                    requestBody.put("address",addr);
                    // In org.json, put with a null value removes the key, so null bean fields are
                    // left out of the body.
                    requestBody.put("firstName", this.task.bean.getFirstName());
                    requestBody.put("lastName", this.task.bean.getLastName());
                    requestBody.put("zipcode", this.task.bean.getZipcode());
                    // The boolean flags are sent as the strings "true" or "false", not as JSON
                    // booleans.
                    requestBody.put("password_verified",""+this.task.bean.isPassword_verified());
                    requestBody.put("pin",this.task.bean.getPin());
                    requestBody.put("contactNumber", this.task.bean.getContactNumber());
                    requestBody.put("email_verified",""+this.task.bean.isEmail_verified());
                    requestBody.put("contactEmail",this.task.bean.getContactEmail());
                    requestBody.put("accessId_value",this.task.bean.getAccessId_value());
                    requestBody.put("mkid_create",""+this.task.bean.isMkid_create());
                    requestBody.put("accessId_create",""+this.task.bean.isAccessId_create());
                } catch (JSONException e) {
                    // A JSONException after some puts leaves those fields in requestBody, and
                    // later calls return that partial body because it is no longer empty.
                    HaloXCommonCore.yeslog.e("error in userRegistration:"+ e.getMessage());
                }
            }

        return requestBody.toString();
    }



    @Override
    public void getHeaders(Map<String, String> headerValues) {
        headerValues.put("deviceIMSI", this.task.bean.getEapAkaToken());
        headerValues.put("Content-Type", "application/json");
        headerValues.put("Authorization", "Bearer "+this.task.bean.getAccess_token());
        headerValues.put("mobile",this.task.bean.getContactNumber());
        headerValues.put("userGUID",this.task.bean.getUserGUID());
        // subscriberID is the only optional header here, added only when it is non-empty. The
        // other headers are put whatever their values.
        if(this.task.bean.getSubscriberId() != null && !this.task.bean.getSubscriberId().isEmpty()) headerValues.put("subscriberID",this.task.bean.getSubscriberId());
        headerValues.put("User-Agent",this.task.bean.getUserAgent());
    }
}
