/*
 * Builds the POST body for baseUrl + "/DeleteRecordedShow", holding a single RecEventGuid element
 * with the recording event's UUID as text.
 */
package com.att.android.uverse.mra;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

public class DeleteRecordedShowRequest extends XmlMRAPostRequest
{
   private static final String ELEM_DELETE_RECORDED_SHOW_REQ = "DeleteRecordedShowReq";
   private static final String ELEM_REC_EVENT_GUID = "RecEventGuid";
   private static final String URL_END = "/DeleteRecordedShow";

   UUID recEventGuid;
   
   public DeleteRecordedShowRequest(String baseUrl, String requestCookie, UUID recEventGuid) throws IOException
   {
      super(baseUrl + URL_END, requestCookie, ELEM_DELETE_RECORDED_SHOW_REQ, false);
      this.recEventGuid = recEventGuid;
      buildEntity();
   }
      
   @Override
   protected void buildXmlChildren(XmlSerializer serializer) throws IOException
   {
      serializer.startTag(null, ELEM_REC_EVENT_GUID);
      // UUID.toString() gives the standard 36-character hyphenated form; a null recEventGuid
      // throws NullPointerException here when the body is built.
      serializer.text(recEventGuid.toString());
      serializer.endTag(null, ELEM_REC_EVENT_GUID);
   }

   @Override
   public String getApiRequestName()
   {
      return "DeleteRecordedShow";
   }

}
