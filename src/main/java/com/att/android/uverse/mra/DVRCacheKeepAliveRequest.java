/*
 * Builds the POST body for baseUrl + "/DVRCacheKeepAlive": a DVRCacheKeepAliveReq element written
 * without a namespace. The element contains an Action child with the text Launch only when
 * isLaunch is true.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class DVRCacheKeepAliveRequest extends XmlMRAPostRequest
{
   private static final String ELEM_ACTION                  = "Action";
   private static final String ELEM_DVR_CACHE_KEEP_ALIVE_REQ     = "DVRCacheKeepAliveReq";
   private static final String LAUNCH                   = "Launch";

   Boolean isLaunch;
   
   public DVRCacheKeepAliveRequest(String baseUrl, String requestCookie, Boolean isLaunch) throws IOException
   {
      super(baseUrl + "/DVRCacheKeepAlive", requestCookie, ELEM_DVR_CACHE_KEEP_ALIVE_REQ, false);
      // Fields are assigned and the namespace option is set before buildEntity(), so the body
      // built there sees them.
      this.isLaunch = isLaunch;
      // send an un-namespaced container
      this.setIncludeNamespace(false);
      buildEntity();
   }

   @Override
   protected void buildXmlChildren(XmlSerializer serializer) throws IOException
   {
      // Both null and false skip the Action element, leaving the request element with no children.
      if (isLaunch != null && isLaunch)
      {
         serializer.startTag(null, ELEM_ACTION);
         serializer.text(LAUNCH);
         serializer.endTag(null, ELEM_ACTION);
      }
   }

   @Override
   public String getApiRequestName()
   {
      return "DVRCacheKeepAlive";
   }
}
