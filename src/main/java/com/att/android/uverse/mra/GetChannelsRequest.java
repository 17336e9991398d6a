/*
 * Sets up the GetChannels POST with the three-argument base constructor, adds no child elements
 * and does not call buildEntity() here.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

/*
  Example POST request:
   <Request>
     <GetChannelsReq>
     </GetChannelsReq>
   </Request>
 */
public class GetChannelsRequest extends XmlMRAPostRequest
{
   public static final String    ELEM_GET_CHANNELS_REQ = "GetChannelsReq";
   
   public GetChannelsRequest(String baseUrl, String requestCookie) throws IOException
   {
      super(baseUrl + "/GetChannels", requestCookie, ELEM_GET_CHANNELS_REQ); 
   }

   @Override
   public String getApiRequestName()
   {
      return "GetChannels";
   }
}
