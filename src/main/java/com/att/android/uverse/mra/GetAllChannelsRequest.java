/*
 * Builds the GetAllChannels POST body. A ProviderFlags element with the value 511 is always
 * written. A LiveChannelTypes element follows only when a set of types was given, with one Status
 * element for each entry.
 */
package com.att.android.uverse.mra;

import java.io.IOException;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public class GetAllChannelsRequest extends XmlMRAPostRequest
{
   public static final String ELEM_GET_ALL_CHANNELS_REQ = "GetAllChannelsReq";
   public static final String LIVE_CHANNEL_TYPES = "LiveChannelTypes";
   public static final String STATUS = "Status";
   public static final String PROVIDER_FLAGS = "ProviderFlags";

   private Set<String> mLiveChannelTypes;
   
   public GetAllChannelsRequest(String baseUrl, String requestCookie, Set<String> liveChannelTypes) throws IOException
   {
      super(baseUrl + "/GetAllChannels", requestCookie, ELEM_GET_ALL_CHANNELS_REQ, false);
      this.mLiveChannelTypes = liveChannelTypes;

      buildEntity();
   }
   
   @Override
   protected void buildXmlChildren(XmlSerializer serializer) throws IOException
   {
      //always send these values
      serializer.startTag(null, PROVIDER_FLAGS);
      // Sent whether or not channel types are given, so the body is never empty.
      serializer.text(Integer.toString(getSupportedProviderFlags()));
      serializer.endTag(null, PROVIDER_FLAGS);

      // A null set leaves out LiveChannelTypes entirely, while an empty set writes an empty
      // LiveChannelTypes element. The Status order follows the set's own iteration order.
      if (mLiveChannelTypes != null)
      {
         serializer.startTag(null, LIVE_CHANNEL_TYPES);
         for (String liveChannelType : mLiveChannelTypes)
         {
            serializer.startTag(null, STATUS);
            serializer.text(liveChannelType);
            serializer.endTag(null, STATUS);
         }
         serializer.endTag(null, LIVE_CHANNEL_TYPES);
      }
   }

   /**
    * Get the supported Provider Configuration Flags.
    * The hard coded value has the lowest nine bits set.
    *
    * @return  Returns the supported Provider Configuration Flags code = 511.
    */
   private static int getSupportedProviderFlags()
   {
	   int supportedProviderFlags = 0x1FF;    // 2 to the 9th power = 512 - 1 = 511
       return (supportedProviderFlags);
   }
   
   @Override
   public String getApiRequestName()
   {
      return "GetAllChannels";
   }
}
