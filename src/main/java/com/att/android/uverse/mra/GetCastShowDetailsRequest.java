package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * This request will query the API for the show details associated with a particular CAST ID
 *<br>
 *Example POST request:
 *<br>
 * POST /GetCastShowDetails
 * <Request>
 *    <GetCastShowDetailsReq>
 *       <CastID>10057146</CastID>
 *    </GetCastShowDetailsReq>
 * </Request>
 */
public class GetCastShowDetailsRequest extends XmlMRAPostRequest
{
   public static final String  ELEM_GET_CAST_SHOW_DETAILS_REQ       = "GetCastShowDetailsReq";
   private static final String ELEM_CAST_ID                    = "CastID";
   public static final String GET_CAST_SHOW_DETAILS_URL = "/GetCastShowDetails";

   long                        startTime;
   int                         castID;

   /**
    * castId must not be null. Unboxing it into the int field throws NullPointerException.
    */
   public GetCastShowDetailsRequest(String baseUrl, String requestCookie, Integer castId) throws IOException
   {
      super(baseUrl + GET_CAST_SHOW_DETAILS_URL, requestCookie, ELEM_GET_CAST_SHOW_DETAILS_REQ, false);
      this.castID = castId;
      buildEntity();
   }

   @Override
   protected void buildXmlChildren(XmlSerializer serializer) throws IOException
   {
      serializer.startTag(null, ELEM_CAST_ID);
      // Written as a decimal string, for example 10057146.
      serializer.text(String.valueOf(castID));
      serializer.endTag(null, ELEM_CAST_ID);
   }

   @Override
   public String getApiRequestName()
   {
      return "GetCastShowDetails";
   }
}
