/*
 * Sets up the GetDvrRecordings POST, passing true as the base constructor's fourth argument where
 * the other requests here pass false. This class does not call buildEntity().
 */
package com.att.android.uverse.mra;

import java.io.IOException;

/**
 * 
 * POST /GetDvrRecordings 
 * 
 * <Request>
 *   <GetDvrRecordingsReq>
 *   </GetDvrRecordingsReq>
 * </Request>
 */
public class GetDvrRecordingsRequest extends XmlMRAPostRequest
{
   public static String ELEM_GET_DVR_RECORDINGS_REQ = "GetDvrRecordingsReq";
   
   public GetDvrRecordingsRequest(String baseUrl, String requestCookie) throws IOException
   {
      super(baseUrl + "/GetDvrRecordings", requestCookie, ELEM_GET_DVR_RECORDINGS_REQ, true);
   }

   @Override
   public String getApiRequestName()
   {
      return "GetDvrRecordings";
   }
}
