/*
 * Sets up a JSON POST to baseUrl + "/GetDvrSpace". The body comes from an anonymous converter
 * whose toJSON ignores the Gson instance it is given and returns an empty string.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;

import java.io.IOException;

public class GetDvrSpaceRequest extends JsonMRAPostRequest
{
   public static String ELEM_GET_DVR_SPACE_REQ = "GetDvrSpace";


   public GetDvrSpaceRequest(String baseUrl, String requestCookie) throws IOException
   {
      super(baseUrl + "/GetDvrSpace", requestCookie, new JsonConvertable(){
         @Override
         public String toJSON(Gson gson)
         {
            return "";
         }
      });
   }

   @Override
   public String getApiRequestName()
   {
      return "GetDvrSpace";
   }
}
