/*
 * JSON request for user registration, made by UserRegistrationTask2. It copies profile, contact,
 * verification and access-ID fields from the task's bean into the body, nesting the address as a
 * JSON object. It sends device, subscriber, token, mobile and user GUID values as headers. The
 * retry policy value is passed straight to the base request.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserRegistrationRequest2 extends JsonRequest {
    JSONObject body = new JSONObject();
    final UserRegistrationTask2 task;

    UserRegistrationRequest2(UserRegistrationTask2 userRegistrationTask, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog yesLog, short retryPolicy) {
        super(url, listener, errorListener, yesLog,retryPolicy);
        this.task = userRegistrationTask;
    }

    @Override
    public String JsonBodyBuilder() {
        if (this.body.length() == 0) {
            try {
                this.body.put("firstName",this.task.bean.getFirstName());
                this.body.put("lastName",this.task.bean.getLastName());

                // The address string from the bean is parsed as JSON text. If it is not a valid
                // object, the JSONException lands in the catch below and the whole body is
                // discarded.
                JSONObject address = new JSONObject(this.task.bean.getAddress());
                this.body.put("address",address);
                this.body.put("zipcode",this.task.bean.getZipcode());
                // Flags such as password_verified go in as JSON booleans, not strings.
                this.body.put("password_verified",this.task.bean.isPassword_verified());
                this.body.put("pin",this.task.bean.getPin());
                this.body.put("contactNumber",this.task.bean.getContactNumber());
                this.body.put("email_verified",this.task.bean.isEmail_verified());
                this.body.put("contactEmail",this.task.bean.getContactEmail());
                this.body.put("accessId_value", this.task.bean.getAccessId_value());
                this.body.put("mkid_create", this.task.bean.isMkid_create());
                this.body.put("accessId_create", this.task.bean.isAccessId_create());
            } catch (JSONException e) {
                // A failed build is logged and the partial body is discarded, so an empty body
                // is sent rather than one missing fields, and later calls build it again.
                HaloXCommonCore.yeslog.e("error in userRegistration:" + e.getMessage());
                this.body = new JSONObject();
            }
        }
        return this.body.toString();
    }

    @Override
    public void getHeaders(Map<String, String> map) {
        // Headers are filled from the bean on each call; the mobile header repeats the contact
        // number also sent in the body.
        map.put("Content-Type", "application/json");
        map.put("deviceIMSI", this.task.bean.getdeviceIMSI());
        map.put("subscriberID", this.task.bean.getsubscriberID());
        map.put("Authorization","Bearer "+this.task.bean.getAccess_token());
        map.put("mobile",this.task.bean.getContactNumber());
        map.put("userGUID",this.task.bean.getUserGUID());

    }
}
