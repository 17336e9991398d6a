/*
 * Builds a GenerateErrorEvent POST that reports one client-side error to the server. Every one of
 * the five values is optional: a null one gets no element. The elements that are written always
 * come in a fixed order: time, error text, event type ID, server error ID, version. This order is
 * not the order of the fields or constructor parameters.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Post Request to Generate an Error Event on the Server
 */
public class GenerateErrorEventRequest extends XmlMRAPostRequest
{
   private final static String ELEM_GENERATE_ERROR_EVENT_REQ = "GenerateErrorEventReq";
   private final static String ELEM_ERROR_EVENT_TIME = "ErrorEventTime";
   private final static String ELEM_VERSION = "Version";
   private final static String ELEM_EVENT_ERROR_TEXT = "EventErrorText";
   private final static String ELEM_EVENT_TYPE_ID = "EventTypeID";
   private final static String ELEM_SERVER_ERROR_ID = "ServerErrorID";

   private final static String URL_END = "/GenerateErrorEvent";
   
   String version;
   String eventTypeID;
   /**
    * Boxed so that null can mean "omit"; when present it is written as its decimal digits.
    */
   Long errorEventTime;
   String serverErrorID;
   String eventErrorText;
   
   public GenerateErrorEventRequest(String baseUrl, String requestCookie, 
                                    String version, String eventTypeID, Long errorEventTime, 
                                    String serverErrorID, String eventErrorText) throws IOException
   {
      super(baseUrl + URL_END, requestCookie, ELEM_GENERATE_ERROR_EVENT_REQ, false);
      this.version = version;
      this.eventTypeID = eventTypeID;
      this.errorEventTime = errorEventTime;
      this.serverErrorID = serverErrorID;
      this.eventErrorText = eventErrorText;
      buildEntity();
   }

   @Override
   protected void buildXmlChildren(XmlSerializer serializer) throws IOException
   {
      // A null check on each value keeps absent data out of the body entirely, not sent as empty
      // elements; the null checks below follow the same rule.
      if (errorEventTime != null)
      {
         serializer.startTag(null, ELEM_ERROR_EVENT_TIME);
         serializer.text(errorEventTime.toString());
         serializer.endTag(null, ELEM_ERROR_EVENT_TIME);
      }
      
      if (eventErrorText != null)
      {
         serializer.startTag(null, ELEM_EVENT_ERROR_TEXT);
         serializer.text(eventErrorText);
         serializer.endTag(null, ELEM_EVENT_ERROR_TEXT);        
      }

      if (eventTypeID != null)
      {
         serializer.startTag(null, ELEM_EVENT_TYPE_ID);
         serializer.text(eventTypeID);
         serializer.endTag(null, ELEM_EVENT_TYPE_ID);
      }

      if (serverErrorID != null)
      {
         serializer.startTag(null, ELEM_SERVER_ERROR_ID);
         serializer.text(serverErrorID);
         serializer.endTag(null, ELEM_SERVER_ERROR_ID);
      }

      if (version != null)
      {
         serializer.startTag(null, ELEM_VERSION);
         serializer.text(version);
         serializer.endTag(null, ELEM_VERSION);
      }
   }

   @Override
   public String getApiRequestName()
   {
      return "GenerateErrorEvent";
   }
}
