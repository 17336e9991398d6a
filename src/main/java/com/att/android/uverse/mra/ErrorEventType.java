package com.att.android.uverse.mra;

/**
 * An enumeration of the issues that a client might encounter
 */
public enum ErrorEventType
{
   NETWORK_TIMEOUT(1),
   BAD_EPISODE(2),
   CONTENT_HAS_EXPIRED(3),
   INITIALIZATION_FAILED(4),
   DOWNLOAD_ERROR(5),
   BAD_SERIES(6),
   PLAYBACK_FAILED(7);

   private String eventTypeID;

   private ErrorEventType(int eventTypeID)
   {
      // Zero-padded to three digits, so PLAYBACK_FAILED(7) gives "007". Numbers above 999 would
      // print in full.
      this.eventTypeID = String.format("%03d", eventTypeID);
   }

   public String getEventTypeID()
   {
      return this.eventTypeID;
   }
}
