package com.att.android.uverse.mra;

import com.att.android.uverse.CacheState;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XmlResult representing DVRecordings from a GetDvrRecordings response
 * 
 * <GetDvrRecordingsResp>
 *   <DVRecordings>
 *     <DVRecording>
 *  </DVRecordings>
 *  <CacheState> 
 */

public class DVRecordingsResult extends XmlMRAResult
{
   public static final String  TAG                       = "DVRecordingsResult";
   public static final long serialVersionUID = 1L;
   /**
    * Limit for parsing the recordings list. It is passed on as an absolute deadline in
    * milliseconds.
    */
   private static final long   DVR_RECORDINGS_TIMEOUT_SECONDS = 120;
   public static final String  ELEM_GET_DVR_RECORDINGS_RESP = "GetDvrRecordingsResp";

   /**
    * The DVR recordings contained in the returned GetDvrRecordings response.
    */
   private ArrayList<DVRecording> recordings;

   /**
    * The cache state as returned by the API.
    */
   private CacheState         cacheState;

   public DVRecordingsResult() throws MRAException
   {
      super(ELEM_GET_DVR_RECORDINGS_RESP);
   }

   @Override
   public void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException
   {
      // Each field is filled at most once. After recordings is set, a second recordings block
      // falls through to the cache state attempt and then to the log.
      if (recordings == null)
      {
         // The deadline is the current time plus 120 * 1000 = 120000 ms. A null result falls
         // through to the cache state attempt.
         recordings = ModelParseFunctions.tryParseDVRecordings(parser, System.currentTimeMillis() + DVR_RECORDINGS_TIMEOUT_SECONDS * 1000);
         if (recordings != null)
            return;
      }
      
      if (cacheState == null)
      {
         cacheState = ModelParseFunctions.tryParseCacheState(parser);
         if (cacheState != null)
            return;
      }

      // Reached when the tag matches neither field, or both are already set. The tag is only
      // logged and parsing goes on.
      Log.e(TAG, "Unrecognized start tag in GetDVRecordingsResult: " + parser.getName());
   }

   /**
    * Get the list of DVR recordings provided by the API.
    * 
    * @return
    *    the ArrayList of recordings returned by the API, or null if none
    */
   public ArrayList<DVRecording> getRecordings()
   {
      return recordings;
   }

   public void setRecordings(ArrayList<DVRecording> recordings)
   {
      this.recordings = recordings;
   }

   public CacheState getCacheState()
   {
      return cacheState;
   }

   public void setCacheState(CacheState cacheState)
   {
      this.cacheState = cacheState;
   }
}
