/*
 * Reads a DVRCacheKeepAliveResp response, handing each start tag given to parseTag to the
 * cache-state parser. When a cache state is found it replaces the stored one. When none is found,
 * an error is logged and the earlier value, null at first, is kept.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.CacheState;
import com.att.android.uverse.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XmlResult representing a DVR cache keep-alive response
 */
public class DVRCacheKeepAliveResult extends XmlMRAResult
{
   private static final String ELEM_DVR_CACHE_KEEP_ALIVE_RESP = "DVRCacheKeepAliveResp";
   public final static String TAG = "DVRCacheKeepAliveResult";
   CacheState cacheState;
   public static final long serialVersionUID = 1L;

   public DVRCacheKeepAliveResult() throws MRAException
   {
      super(ELEM_DVR_CACHE_KEEP_ALIVE_RESP);
   }

   @Override
   protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException
   {
      // This local variable hides the field of the same name; the field changes only through
      // setCacheState below.
      CacheState cacheState = ModelParseFunctions.tryParseCacheState(parser);
      if (cacheState == null)
      {
         Log.e(TAG, "Error - could not find cache state");
      }
      else
      {
         setCacheState(cacheState);  
      }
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
