package com.att.halox.common.core;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.utils.MyError;
import com.dalvarel.YesHttp.core.Response;
import com.hadoopz.MyDroidLib.util.json.DroidJsonHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A listener that reads a JSON answer into the success type its callback declares (e.g.
 * AuthsvcResponse, UserInfor). An answer carrying "error", or one that can't be read, goes to
 * OnFailed as a MyError.
 */
public class ObjectResponse implements Response.Listener {
    private final UniversalCallBack callBack;

    public ObjectResponse(UniversalCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(String body) {
        if (callBack == null) {
            return;
        }
        Object success;
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("error")) {
                callBack.OnFailed(new MyError(json.optString("error"), json.optString("error_description", null), null));
                return;
            }
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, json.isNull(k) ? null : String.valueOf(json.get(k)));
            }
            success = getOnSuccessInstance().getDeclaredConstructor().newInstance();
            DroidJsonHandler.ReadMap(success, map, HaloXCommonCore.logProvider);
        } catch (Exception e) {
            callBack.OnFailed(new MyError("parseError", e.getMessage(), null));
            return;
        }
        callBack.onSuccess(success);
    }

    /** The class the failure is reported as (the callback's failure type). */
    public Class getOnFailedInstance() {
        return MyError.class;
    }

    /** The class the answer is read into; by default the success type the callback declares. */
    public Class getOnSuccessInstance() {
        for (Type t : callBack.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType
                    && ((ParameterizedType) t).getRawType() == UniversalCallBack.class) {
                Type s = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (s instanceof Class) {
                    return (Class<?>) s;
                }
            }
        }
        throw new IllegalStateException("callback declares no success type");
    }
}
