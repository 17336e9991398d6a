/*
 * Fetches the list of FirstNet identity providers from the environment's IDP endpoint and reports
 * the outcome to an IDPsResponse. The success listener parses the body: an errorMessageConfig
 * array becomes a list of MyError reported through onIDPsError. Otherwise each fnIDPConfig entry
 * becomes an FN_IDPsItem with a display name and login URL, and the list is reported through
 * onIDPsResponse. A JSON parse failure, or an error delivered by the engine, becomes a single
 * MyError with a null code. Every report first checks that the receiver is not null.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.FN_IDPsItem;
import com.att.halox.common.beans.IDPsResponse;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadIdpsTask implements Tasker

{

    /**
     * Receives every outcome; it may be null, and each report is then skipped.
     */
    final IDPsResponse response;
    final String text;

    LoadIdpsTask(final IDPsResponse response, final String text)
    {

        this.response = response;
        this.text = text;

    }


    @Override
    public void onTask()
    {
        // One map object is created per run and passed to the request and to every MyError built
        // during this run.
        Map<String, String> feedbackReference = new HashMap<String, String>();

        // The URL always comes from the environment endpoint; no per-bean override applies here,
        // unlike the password tasks.
        final String url = EnvSelector.endPoint.Endpoint4loadFirstNet_IDPs();

        // The request receives this task, both listeners, the yeslog logger, priority 2 and the
        // feedback map.
        ClientIdRequest idpsRequest = new ClientIdRequest(this, url,
                                                          new TextBaseResponseListener()
                                                          {
                                                              @Override
                                                              public void responseMe(final String text)

                                                              {
                                                                  // The outer try catches JSONExceptions from the
                                                                  // getJSONArray and getJSONObject calls below, such
                                                                  // as a missing fnIDPConfig key, and reports each one
                                                                  // as a single MyError.
                                                                  try
                                                                  {
                                                                      // Logging happens before parsing, so every body is
                                                                      // recorded, including one that fails to parse.
                                                                      HaloXCommonCore.yeslog.d("the response in loadIDPs>>>:" + text);

                                                                      JSONObject jsonObj = null;
                                                                      try
                                                                      {
                                                                          // A body that is not a JSON object is reported right
                                                                          // away as one MyError whose code is null and whose
                                                                          // message is the parser's; nothing after this point
                                                                          // runs.
                                                                          jsonObj = new JSONObject(text);
                                                                      }
                                                                      catch(JSONException xx)
                                                                      {
                                                                          if(response != null)
                                                                          {
                                                                              MyError myError = new MyError(null, xx.getMessage(), feedbackReference);
                                                                              List<MyError> errs = new ArrayList<MyError>();
                                                                              errs.add(myError);
                                                                              response.onIDPsError(errs);
                                                                          }
                                                                          return;
                                                                      }

                                                                      // An errorMessageConfig key takes priority. When it
                                                                      // is present, no provider list is reported, even if
                                                                      // fnIDPConfig is also in the body; the reply is
                                                                      // treated as an error.
                                                                      if(jsonObj.has("errorMessageConfig"))
                                                                      {
                                                                          // If the value is not an array, getJSONArray throws,
                                                                          // and the outer catch reports one MyError in place
                                                                          // of the configured errors.
                                                                          final JSONArray IDPerrors = jsonObj.getJSONArray("errorMessageConfig");
                                                                          if(IDPerrors != null)
                                                                          {
                                                                              List<MyError> errorList = new ArrayList<MyError>();

                                                                              // The error-level log marks that the error branch
                                                                              // was taken.
                                                                              HaloXCommonCore.yeslog.e("the IDPerrors is not null!");

                                                                              int errQty = IDPerrors.length();
                                                                              // Example: three entries where the second lacks
                                                                              // errorMessage give a list of two errors, the first
                                                                              // and third, in input order.
                                                                              for(int i = 0; i < errQty; i++)
                                                                              {
                                                                                  // An entry that is not an object makes getJSONObject
                                                                                  // throw, so the outer catch replaces the whole list
                                                                                  // with one parse error.
                                                                                  JSONObject errItem = IDPerrors.getJSONObject(i);
                                                                                  HaloXCommonCore.yeslog.e(" the errorItem-->" + errItem);
                                                                                  if(errItem != null)
                                                                                  {
                                                                                      String errCode = null;
                                                                                      String errMsg = null;
                                                                                      if(errItem.has("errorCode"))
                                                                                      {
                                                                                          errCode = errItem.getString("errorCode");
                                                                                      }

                                                                                      if(errItem.has("errorMessage"))
                                                                                      {
                                                                                          errMsg = errItem.getString("errorMessage");
                                                                                      }
                                                                                      // An entry missing either field is dropped without
                                                                                      // any report, so the list passed on may hold fewer
                                                                                      // errors than the array, or none.
                                                                                      if((errCode != null) && (errMsg != null))
                                                                                      {
                                                                                          errorList.add(new MyError(errCode, errMsg, feedbackReference));
                                                                                      }
                                                                                  }
                                                                              }

                                                                              if(response != null)
                                                                              {
                                                                                  // The list is reported even when empty, for example
                                                                                  // when errorMessageConfig is an empty array; the
                                                                                  // return stops the provider parsing below.
                                                                                  response.onIDPsError(errorList);
                                                                              }
                                                                              return;
                                                                          }
                                                                      }


                                                                      // Without an errorMessageConfig, fnIDPConfig is
                                                                      // required. If it is missing or is not an array,
                                                                      // getJSONArray throws into the outer catch, which
                                                                      // reports a single MyError.
                                                                      final JSONArray IDPconfigs = jsonObj.getJSONArray("fnIDPConfig");
                                                                      if(IDPconfigs == null)
                                                                      {
                                                                          HaloXCommonCore.yeslog.e("the IDPconfigs is null,return!");
                                                                          if(response != null)
                                                                          {
                                                                              // This branch passes null to onIDPsResponse rather
                                                                              // than an empty list.
                                                                              response.onIDPsResponse(null);
                                                                          }
                                                                          return;
                                                                      }


                                                                      // Example: two config objects give two FN_IDPsItem
                                                                      // entries in the same order as the array.
                                                                      int confQty = IDPconfigs.length();

                                                                      List<FN_IDPsItem> idpItems = new ArrayList<FN_IDPsItem>();

                                                                      for(int i = 0; i < confQty; i++)
                                                                      {
                                                                          // A non-object entry throws here, outside the inner
                                                                          // try, so it is handled by the outer catch and not
                                                                          // by the per-entry catch below.
                                                                          JSONObject idpConf = IDPconfigs.getJSONObject(i);
                                                                          // Each config object is logged at error level before
                                                                          // its fields are read.
                                                                          HaloXCommonCore.yeslog.e(" the idpConf-->" + idpConf);
                                                                          if(idpConf != null)
                                                                          {
                                                                              // Both fields start as null and stay null when their
                                                                              // key is absent, so an item may carry a null name or
                                                                              // a null URL.
                                                                              String displayName = null;
                                                                              String loginURL = null;
                                                                              try
                                                                              {
                                                                                  if(idpConf.has("idpDisplayName"))
                                                                                  {
                                                                                      displayName = idpConf.getString("idpDisplayName");
                                                                                  }

                                                                                  if(idpConf.has("idpLoginUrl"))
                                                                                  {
                                                                                      loginURL = idpConf.getString("idpLoginUrl");
                                                                                  }

                                                                                  // Both values are logged even when one or both are
                                                                                  // null.
                                                                                  HaloXCommonCore.yeslog.d("idpDisplayName>>:" + displayName + ",idpLoginURL:" + loginURL + "<<<");

                                                                              }
                                                                              catch(JSONException e)
                                                                              {
                                                                                  // A read failure on any entry abandons the whole
                                                                                  // list: items already built are discarded and one
                                                                                  // MyError carrying the exception message is reported
                                                                                  // instead.
                                                                                  HaloXCommonCore.yeslog.e("the JSONExceptionx in loadIDPs>>>:" + e.getMessage());
                                                                                  if(response != null)
                                                                                  {
                                                                                      MyError myError = new MyError(null, e.getMessage(), feedbackReference);
                                                                                      List<MyError> errs = new ArrayList<MyError>();
                                                                                      errs.add(myError);
                                                                                      response.onIDPsError(errs);
                                                                                  }
                                                                                  return;
                                                                              }

                                                                              // The item is added only after both reads succeed.
                                                                              idpItems.add(new FN_IDPsItem(displayName, loginURL));
                                                                          }
                                                                      }

                                                                      // The full list goes out in one call; an empty
                                                                      // fnIDPConfig array yields an empty list, not null.
                                                                      if(response != null)
                                                                      {
                                                                          response.onIDPsResponse(idpItems);
                                                                      }

                                                                  }//try
                                                                  catch(JSONException e)
                                                                  {
                                                                      // The outer catch reports one MyError with a null
                                                                      // code and the exception's message, using the same
                                                                      // feedback map.
                                                                      if(response != null)
                                                                      {
                                                                          MyError myError = new MyError(null, e.getMessage(), feedbackReference);
                                                                          List<MyError> errs = new ArrayList<MyError>();
                                                                          errs.add(myError);
                                                                          response.onIDPsError(errs);
                                                                      }
                                                                  }
                                                              }
                                                          },
                                                          new Response.ErrorListener()
                                                          {
                                                              @Override
                                                              public void onErrorResponse(final YesHttpError error)

                                                              {
                                                                  // Errors from the engine are logged at error level
                                                                  // and reported the same way as parse errors, as one
                                                                  // MyError with a null code and the error's message.
                                                                  HaloXCommonCore.yeslog.e("the onErrorResponseA in loadIDPs>>>:" + error.getMessage());
                                                                  if(response != null)
                                                                  {
                                                                      MyError myError = new MyError(null, error.getMessage(), feedbackReference);
                                                                      List<MyError> errs = new ArrayList<MyError>();
                                                                      errs.add(myError);
                                                                      response.onIDPsError(errs);
                                                                  }

                                                              }
                                                          },
                                                          HaloXCommonCore.yeslog, (short)2, feedbackReference);

        // Sending is the last step, after the request holds both listeners and the feedback map.
        YesHttpEngine.getYesHttpEngine().send(idpsRequest);
    }
}
