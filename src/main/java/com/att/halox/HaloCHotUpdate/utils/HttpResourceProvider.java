/*
 * Fetches remote configuration over HTTP and mirrors it into a local SQLite database and
 * SharedPreferences. syncErrorInfors and fetchServicesData read the client ID from the
 * ParameterConfig preferences on the caller's thread. Each then queues a task through runTask that
 * builds a JSON body and sends it with YesHttpEngine. A config response is parsed and handed to
 * processRemoteJson, which writes the error, group, service and list tables inside one transaction
 * and stores endpoint and flag settings. When the request, the parsing or a required array fails,
 * populateJsonFromLocalCopy feeds a bundled asset through the same path, but only when the
 * RemoteErrors row count is zero or can't be read.
 */
package com.att.halox.HaloCHotUpdate.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.att.halox.HaloCHotUpdate.iPlugin.ConfigHotUpdatePlugin;
import com.att.halox.HaloCHotUpdate.sqlite.RemoteErrorDBHelper;
import com.att.halox.common.utils.XEnvManager;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.MyConveyor.core.MyConveyor;
import com.dalvarel.MyConveyor.core.TaskRequest;
import com.dalvarel.MyConveyor.core.TaskType;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResourceProvider {
    /**
     * Protocol argument handed to every JsonRequest created in this class.
     */
    private static final short HTTP_HTTPS_PROTOCOL = 2;

    /**
     * Set from outside this class; while it is null, every message sent through yeslog is dropped.
     */
    public static UniversalLogSupporter logSupporter;

    /**
     * JSON keys read by processRemoteJson. The error, group and service arrays under the top-level
     * keys are required. Per-entry error keys default to an empty string, while group and service
     * entries copy only the keys that are present.
     */
    private static final String androidObjectKey = "ErrorMessageConfigV2";
    private static final String errorKey = "Error";
    private static final String errorDescriptionKey = "Error_description";
    private static final String errorTypeKey = "Error_type";
    private static final String errorIconKey = "Error_icon";
    private static final String errorTitleEnglishKey = "Error_title_english";
    private static final String errorTitleSpanishKey = "Error_title_spanish";
    private static final String errorMessageEnglishKey = "Error_message_english";
    private static final String errorMessageSpanishKey = "Error_message_spanish";
    private static final String errorFooterEnglishKey = "Error_footer_english";
    private static final String errorFooterSpanishKey = "Error_footer_spanish";
    private static final String errorActionEnglishKey = "Error_action_english";
    private static final String errorActionSpanishKey = "Error_action_spanish";
    private static final String errorStyleKey = "Error_style";
    private static final String groupsObjectKey = "HaloConsumer_GroupsConfig";
    private static final String groupKey = "Group";
    private static final String groupNameKey = "Group_friendly_name";
    private static final String servicesObjectKey = "HaloConsumer_TitanServicesConfig";
    private static final String serviceKey = "Service";
    private static final String serviceNameKey = "Service_friendly_name";
    /**
     * Optional parts of the config: a missing mcc_mnc object, supported array or package array
     * just skips that table's insert.
     */
    private static final String mccMncObjectKey = "mcc_mnc";
    private static final String mccMncArrayKey = "supported";
    private static final String HSIMPackagesArrayKey = "preload_app_package_names";

    /**
     * Top-level settings whose missing values fall back to false, 3 and false respectively.
     */
    private static final String errorLoggingObjectKey = "error_logging";
    private static final String nearingHardLockCountKey = "nearing_HardLock_Count";
    private static final String enableJwtVerificationKey = "enable_JWT_verification";

    /**
     * Preferences file and key from which both request methods read the client ID placed in the
     * request body.
     */
    public final static String ParameterConfig = "ParameterConfig";
    public final static String current_clientID = "current_clientID";

    /**
     * Does nothing without a context. The client ID is read once here, before queuing, so a later
     * change in preferences doesn't reach this request. The listener gets the raw response text on
     * success and onFailure on any YesHttpError; neither callback parses the text.
     */
    public static void fetchServicesData(final Context context, final String guid, final ServiceInfoListener listener) {

        if (context == null) {
            return;
        }
        XEnvManager.getCurrentXEnv(context);
        final SharedPreferences mSP_parameter = context.getSharedPreferences(ParameterConfig, Context.MODE_PRIVATE);
        final String mobile_clientID =  mSP_parameter.getString(current_clientID, null);
        runTask(new Tasker() {
            @Override
            public void onTask() {
                String urlString_services = EndpointsManager.getRequestUrlForServiceInfo(context);

                yeslog.d("the clientID in HaloC.ConfigHotUpdate.Plugin:"+mobile_clientID);
                JsonRequest request = new JsonRequest(urlString_services, new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String arg0) {
                        yeslog.d("the responseMe:"+arg0);
                           listener.onResponse(arg0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(YesHttpError arg0) {
                        yeslog.e("the request ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin::" + arg0.getMessage());
                        listener.onFailure();
                    }
                },yeslog,HTTP_HTTPS_PROTOCOL)
                {
                    // Built on the first JsonBodyBuilder call and then reused. Example: client ID
                    // abc and guid g1 give
                    // {"clientID":"abc","opType":"services","refreshTokenList":["abc:g1"]}. With a
                    // null client ID, put drops the clientID key and the token reads null:g1.
                    JSONObject body = new JSONObject();

                    @Override
                    public String JsonBodyBuilder() {
                        if (body.length() == 0) {
                            try {
                                body.put("clientID", mobile_clientID);
                                body.put("opType", "services");
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put(mobile_clientID + ":" + guid);
                                body.put("refreshTokenList", jsonArray);
                            } catch (JSONException e) {
                                yeslog.e("the ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin:" + e.getMessage());
                            }
                        }

                        return body.toString();
                    }

                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Content-Type", "application/json");
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(request);
            }
        });

    }


    /**
     * Log adapter given to every request and used throughout this class. Each level forwards to
     * logSupporter under a fixed tag and reads the static field at call time, so a supporter set
     * later still takes effect.
     */
    private static Request.YesLog yeslog = new Request.YesLog(){
        @Override
        public void v(String msg) {
            if (logSupporter!=null)
                logSupporter.v("HttpResourceProvider",msg);
        }
        @Override
        public void w(String msg) {
            if (logSupporter!=null)
                logSupporter.w("HttpResourceProvider",msg);
        }
        @Override
        public void i(String msg) {
            if (logSupporter!=null)
                logSupporter.i("HttpResourceProvider",msg);
        }
        @Override
        public void d(String msg) {
            if (logSupporter!=null)
                logSupporter.d("HttpResourceProvider",msg);
        }
        @Override
        public void e(String msg) {
            if (logSupporter!=null)
                logSupporter.e("HttpResourceProvider",msg);
        }
    };

    /**
     * Stores a caller-supplied timestamp in the ConfigHotUpdatePlugin_SP_NAME preferences, the
     * same file that holds the last-access time.
     */
    private static void updateLastUpdateTimeStamp(Context context, long unixTimeStamp) {
        SharedPreferences prefs = context.getSharedPreferences("ConfigHotUpdatePlugin_SP_NAME", Context.MODE_PRIVATE);
        prefs.edit().putLong("ConfigHotUpdatePlugin_SP_LAST_UPDATE", unixTimeStamp).apply();
    }

    /**
     * Records the current wall-clock time in milliseconds. syncErrorInfors calls it after any
     * response that parses as a JSON object, whether or not processRemoteJson managed to store it.
     */
    private static void updateLastAcessTimeStamp(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("ConfigHotUpdatePlugin_SP_NAME", Context.MODE_PRIVATE);
        prefs.edit().putLong("ConfigHotUpdatePlugin_SP_LAST_ACCESS", System.currentTimeMillis()).apply();
    }

    /**
     * Returns -1 when no update time has been stored.
     */
    private long getLastUpdateTimeStamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ConfigHotUpdatePlugin_SP_NAME", Context.MODE_PRIVATE);
        return prefs.getLong("ConfigHotUpdatePlugin_SP_LAST_UPDATE", -1L);
    }

    /**
     * Fallback loader that runs the bundled backupClientConfig.json asset through
     * processRemoteJson with isFallback true. If counting rows throws, numEntries stays 0, so the
     * asset is still tried.
     */
    private static void populateJsonFromLocalCopy(Context context) {
        long numEntries = 0;

        try {
            RemoteErrorDBHelper dbHelper = new RemoteErrorDBHelper(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            numEntries = DatabaseUtils.queryNumEntries(db, "RemoteErrors");
            dbHelper.close();
        } catch (Exception e) {
            yeslog.e("populateJsonFromLocalCopy");
            e.printStackTrace();
        }

        //Only do this if DB is empty
        if (numEntries <1) {
            InputStream inputStream;
            String clientConfig = "";
            try {
                inputStream = context.getAssets().open("backupClientConfig.json");
                // The buffer is sized from available() and filled by a single read(). Any failure
                // opening or reading the asset leaves clientConfig empty, and then nothing is
                // processed.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();

                clientConfig = new String(buffer, "UTF-8");
            } catch (Exception e) {
                //Don't want to point out you don't have the json file.
            }

            // An unparsable asset is ignored here. With isFallback true, processRemoteJson returns
            // on a JSON error instead of calling back into this method, which stops the two from
            // recursing.
            if (!TextUtils.isEmpty(clientConfig)) {
                try {
                    JSONObject clientConfigJson = new JSONObject(clientConfig);
                    processRemoteJson(clientConfigJson, context, true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * isFallback separates the network path (false) from the asset path (true). On a null or empty
     * object, a null context or a JSONException, the network path falls back to
     * populateJsonFromLocalCopy, while the asset path just returns. Exceptions other than
     * JSONException, such as SQLite errors, propagate after the finally block ends the
     * transaction.
     */
    private static void processRemoteJson(JSONObject remoteConfigJson, Context context, boolean isFallback) {
        boolean writeLocalDB = false;

        //If empty check ClientJson file
        if (remoteConfigJson != null && remoteConfigJson.length() != 0 && context != null) {
            RemoteErrorDBHelper dbHelper = null;
            SQLiteDatabase db = null;
            try {
                JSONArray errorArray = remoteConfigJson.getJSONArray(androidObjectKey);
                dbHelper = new RemoteErrorDBHelper(context);
                db = dbHelper.getWritableDatabase();
                // Every write below, including whatever the helper's onUpgrade does to the tables,
                // is committed only if setTransactionSuccessful is reached. A JSONException from
                // any required array or entry rolls all of it back.
                db.beginTransaction();
                dbHelper.onUpgrade(db, 7, 7);

                // One RemoteErrors row per entry. Absent keys become empty strings rather than
                // failing, so only an entry that isn't a JSON object aborts the loop.
                for (int i = 0; i < errorArray.length(); i++) {
                    JSONObject jsonObject = errorArray.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("error", jsonObject.optString(errorKey, ""));
                    values.put("error_des", jsonObject.optString(errorDescriptionKey, ""));
                    values.put("error_type", jsonObject.optString(errorTypeKey, ""));
                    values.put("error_icon", jsonObject.optString(errorIconKey, ""));
                    values.put("error_title_english", jsonObject.optString(errorTitleEnglishKey, ""));
                    values.put("error_title_spanish", jsonObject.optString(errorTitleSpanishKey, ""));
                    values.put("error_msg_english", jsonObject.optString(errorMessageEnglishKey, ""));
                    values.put("error_msg_spanish", jsonObject.optString(errorMessageSpanishKey, ""));
                    values.put("error_footer_english", jsonObject.optString(errorFooterEnglishKey, ""));
                    values.put("error_footer_spanish", jsonObject.optString(errorFooterSpanishKey, ""));
                    values.put("error_action_english", jsonObject.optString(errorActionEnglishKey, ""));
                    values.put("error_action_spanish", jsonObject.optString(errorActionSpanishKey, ""));

                    db.insert("RemoteErrors", null, values);
                }

                // If this line throws, the transaction is rolled back, so the error rows inserted
                // above are not kept.
                JSONArray groupJsonArray = remoteConfigJson.getJSONArray(groupsObjectKey);

                for (int i = 0; i < groupJsonArray.length(); i++) {
                    JSONObject jObj = groupJsonArray.getJSONObject(i);
                    // Only the Group and Group_friendly_name keys are copied, into group_new_name
                    // and Group_new_friendly_name. Other keys are read and ignored.
                    Iterator iter = jObj.keys();
                    ContentValues values = new ContentValues();

                    while (iter.hasNext()) {
                        Object key = iter.next();
                        String val = jObj.getString(key.toString());
                        if (groupKey.equals(key)) {
                            values.put("group_new_name", val);
                        } else if (groupNameKey.equals(key)) {
                            values.put("Group_new_friendly_name", val);
                        }

                    }
                    db.insert("GroupNames", null, values);
                }

                //Service Data
                JSONArray serviceJsonArray = remoteConfigJson.getJSONArray(servicesObjectKey);

                // Same scheme as the groups: Service and Service_friendly_name are copied into
                // columns of the same names.
                for (int i = 0; i < serviceJsonArray.length(); i++) {
                    JSONObject jObj = serviceJsonArray.getJSONObject(i);
                    Iterator iter = jObj.keys();
                    ContentValues values = new ContentValues();

                    while (iter.hasNext()) {
                        Object key = iter.next();
                        String val = jObj.getString(key.toString());
                        if (serviceKey.equals(key)) {
                            values.put("Service", val);
                        } else if (serviceNameKey.equals(key)) {
                            values.put("Service_friendly_name", val);
                        }

                    }

                    db.insert("ServiceNames", null, values);
                }

                JSONObject atMCCMNCObj = remoteConfigJson.optJSONObject(mccMncObjectKey);
                JSONArray mccMnc2DArray = null;

                if (atMCCMNCObj != null) {
                    mccMnc2DArray = atMCCMNCObj.optJSONArray(mccMncArrayKey);
                }

                String mccMncStr = "";

                // The array is stored as its JSON text in a single row. An absent or empty array
                // inserts nothing, so readers then find no row.
                if (mccMnc2DArray != null && mccMnc2DArray.length() > 0) {
                    mccMncStr = mccMnc2DArray.toString();

                    ContentValues values = new ContentValues();
                    values.put("MccMncList", mccMncStr);

                    db.insert("MccMncListForATT", null, values);
                }

                JSONArray HSIMPackages2DArray = remoteConfigJson.optJSONArray(HSIMPackagesArrayKey);

                String HSIMPackagesStr = "";

                // Example: the array ["a","b","c"] is stored as a,b,c in one row, which
                // RemoteConfigLoader later splits apart again.
                if (HSIMPackages2DArray != null && HSIMPackages2DArray.length() > 0) {
                    for (int j=0; j < HSIMPackages2DArray.length(); j++) {
                        HSIMPackagesStr += HSIMPackages2DArray.getString(j);

                        //Add comma to all entries except for the last one
                        if (j+1 != HSIMPackages2DArray.length()){
                            HSIMPackagesStr += ",";
                        }
                    }

                    ContentValues values = new ContentValues();
                    values.put("HSIMPackages", HSIMPackagesStr);

                    db.insert("HSIMPackagesList", null, values);
                }

                // A missing end_point object is passed on as null; how it is handled rests with
                // EndpointsManager.
                JSONObject pathObject = remoteConfigJson.optJSONObject("end_point");

                EndpointsManager.parsePathsFromConfigJSON(pathObject, context);

                //Error Logging Flag
                boolean enableErrorLogging = remoteConfigJson.optBoolean(errorLoggingObjectKey);
                // optBoolean gives false when error_logging is absent or can't be read as a
                // boolean.
                EndpointsManager.setErrorLoggingFlag(context, enableErrorLogging);

                // Defaults to 3, the same default getNearingHardLockCount returns when nothing was
                // stored.
                int nearingHardLockCount = remoteConfigJson.optInt(nearingHardLockCountKey, 3);
                RemoteConfigLoader.setNearingHardLockCount(nearingHardLockCount, context);

                boolean isJwtVerificationEnabled = remoteConfigJson.optBoolean(enableJwtVerificationKey);
                // These preference writes sit outside the database transaction, so a rollback does
                // not undo them.
                RemoteConfigLoader.setEnableJwtVerification(context, isJwtVerificationEnabled);

                // Reached only when every required array parsed. Setting writeLocalDB to true
                // skips the fallback at the end.
                db.setTransactionSuccessful();
                writeLocalDB = true;
            } catch (JSONException e) {
                yeslog.e("JSONException" + e.getMessage());
                // On the asset path, a JSON error ends the method here; the finally block still
                // ends the transaction without committing and closes the helper.
                if (!isFallback){
                    writeLocalDB = false;
                } else {
                    return;
                }
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        } else {
            if (!isFallback){
                writeLocalDB = false;
            } else {
                return;
            }
        }

        if (writeLocalDB == false) {
            populateJsonFromLocalCopy(context);
        }
    }

    /**
     * Fetches the full config for the stored client ID and feeds it through processRemoteJson. A
     * YesHttpError, or a response that isn't a JSON object, falls back to the bundled asset.
     */
    public static void syncErrorInfors(final Context context,final ConfigHotUpdatePlugin.TheProjectId projectId) {

        if (context == null) {
            return;
        }
        XEnvManager.getCurrentXEnv(context);
        final SharedPreferences mSP_parameter = context.getSharedPreferences(ParameterConfig, Context.MODE_PRIVATE);
        final String mobile_clientID =  mSP_parameter.getString(current_clientID, null);
        runTask(new Tasker() {
            @Override
            public void onTask() {
                String url_config = EndpointsManager.getRequestUrlForConfig(context);
                yeslog.d("the url_config in HaloC.ConfigHotUpdate.Plugin:"+url_config);
                yeslog.d("the clientID in HaloC.ConfigHotUpdate.Plugin:"+mobile_clientID);
                JsonRequest request = new JsonRequest(url_config, new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String arg0) {
                        yeslog.d("the responseMe:"+arg0);
                        try {
                            JSONObject remoteConfigJson = new JSONObject(arg0);
                            processRemoteJson(remoteConfigJson, context, false);

                            updateLastAcessTimeStamp(context);
                        } catch (JSONException e) {
                            yeslog.e("JSONException" + e.getMessage());
                            populateJsonFromLocalCopy(context);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(YesHttpError arg0) {
                        yeslog.e("the request ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin::" + arg0.getMessage());
                        populateJsonFromLocalCopy(context);
                    }
                },yeslog,HTTP_HTTPS_PROTOCOL)
                {
                    // Cached like the services body. When the client ID is null, put removes the
                    // key and the object stays empty, so it is rebuilt on each call and the body
                    // sent is {}.
                    JSONObject body = new JSONObject();

                    @Override
                    public String JsonBodyBuilder() {
                        if (body.length() == 0) {
                            try {
                                body.put("clientID", mobile_clientID);
                            } catch (JSONException e) {
                                yeslog.e("the ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin:" + e.getMessage());
                            }
                        }
                        return body.toString();
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(request);
            }
        });
    }


    /**
     * Wraps the task in a TASK_TEXT_HTML request for the shared MyConveyor instance, which decides
     * when and where onTask runs.
     */
    private static void runTask(Tasker task) {
        MyConveyor.getInstance().execute(new TaskRequest() {
            @Override
            public Tasker getTask() {
                return task;
            }
            @Override
            public TaskType getTaskType() {
                return TaskType.TASK_TEXT_HTML;
            }
        });
    }
}
