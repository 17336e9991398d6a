/*
 * Enumerates the NexPlayer plugin's error codes in the 10200–10212 range, each tied to one shared
 * domain string so that ErrorInfo builders can report both a numeric code and where it came from.
 */
package com.ixletor.vstb.nexplayer.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public enum NexPlayerErrorCode implements ErrorInfo.GenericBuilder.ErrorCode
{
   /**
    * General unknown error exception.
    */
   GENERAL_UNKNOWN_ERROR(10200),

   PLUGIN_NOT_ACTIVE_ERROR(10201),
   INTERNAL_INCONSISTENCY_ERROR(10202),
   NATIVE_ERROR(10203),
   NATIVE_STATUS_REPORT_ERROR(10204),

   /**
    * Values jump from 10204 to 10211 here, so no constant has a number in between.
    */
   NEXPLAYER_PAUSE_SUPERVISION_TIMEOUT(10211),
   NEXPLAYER_RTSP_COMMAND_TIMEOUT(10212),


   ;
   public final static String DOMAIN = "com.ixletor.plugin.player.nexplayer";

   private final int mErrorCode;

   private NexPlayerErrorCode(int errorCode)
   {
      this.mErrorCode = errorCode;
   }

   @Override
   public final int getErrorCode()
   {
      return mErrorCode;
   }

   @Override
   public final String getDomain()
   {
      return DOMAIN;
   }
}
