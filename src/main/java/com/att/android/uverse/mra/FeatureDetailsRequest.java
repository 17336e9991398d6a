/*
 * Builds a GetFeatureDetails POST whose body lists each requested feature name as a Feature
 * element inside one Features element. The public constants are names that callers can put in the
 * array.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/*
    Example POST request body:
      <GetFeatureDetailsReq>
         <Features>
           <Feature>APPS</Feature>
           <Feature>APPS_STAGED</Feature>
         </Features>
      </GetFeatureDetailsReq>
*/
public class FeatureDetailsRequest extends XmlMRAPostRequest
{
   private static final String ELEM_GETFEATUREDETAILSREQ = "GetFeatureDetailsReq";

   private static final String ELEM_FEATURE_GROUP = "Features";
   private static final String ELEM_FEATURE       = "Feature";

   public static final String  FEATURE_APPS       = "APPS";
   public static final String  FEATURE_WATCH      = "WATCH";
   public static final String  FEATURE_APPS_STAGED = "APPS_STAGED";
   public static final String  FEATURE_LIVE        = "LIVE";
   public static final String  FEATURE_SPONSORED_DATA = "SPONSORED_DATA";
   public static final String FEATURE_APPTENTIVE  = "APPTENTIVE";
   public static final String   FEATURE_SPORTS    = "SPORTS";
   public static final String   FEATURE_NIELSEN    = "NIELSEN";

   /**
    * Written in array order; the strings are not checked against the constants.
    */
   String[] features;
   
   public FeatureDetailsRequest(String baseUrl, String requestCookie, String[] features) throws IOException
   {
      super(baseUrl + "/GetFeatureDetails", requestCookie, ELEM_GETFEATUREDETAILSREQ, false);
      this.features = features; 
      buildEntity();
   }
   
   @Override
   protected void buildXmlChildren(XmlSerializer serializer) throws IOException
   {
      serializer.startTag(null, ELEM_FEATURE_GROUP);
      // For example, {"APPS", "LIVE"} gives two Feature elements in that order. An empty array
      // gives an empty Features element, and a null array throws NullPointerException.
      for (int i=0; i<features.length; i++)
      {
         serializer.startTag(null, ELEM_FEATURE); 
         serializer.text(features[i]);
         serializer.endTag(null, ELEM_FEATURE); 
      }
      serializer.endTag(null, ELEM_FEATURE_GROUP); 
   }

   @Override
   public String getApiRequestName()
   {
      return "GetFeatureDetails";
   }
}
