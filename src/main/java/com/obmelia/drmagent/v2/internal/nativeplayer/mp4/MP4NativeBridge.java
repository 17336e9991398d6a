/*
 * Connects Java to the native MP4 split library: createManifest and createContext build a native
 * context under the class lock, setting the shared native HTTP request context before the call and
 * collecting redirects and resetting it afterwards, with HTTP caching switched on and off around
 * the call. Fragment and TS segment retrieval hold a reservation on the manifest for the whole
 * native call. closeContext marks the manifest unusable, waits on its monitor until all
 * reservations are released, then frees the native context. Callers must create a context before
 * retrieving media and close it last.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer.mp4;

import android.util.Pair;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.internal.DRMAgentNativeBridge;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;
import com.obmelia.drmagent.v2.internal.LogSettings;
import com.obmelia.drmagent.v2.internal.ErrorMapper;
import com.obmelia.drmagent.v2.internal.util.UriNormalizer;
import com.obmelia.drmagent.v2.internal.nativeplayer.TSSegmentInfo;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;

public class MP4NativeBridge {
   /**
    * Read by MP4Manifest when resolving a URI; while false, no HEAD request is made.
    */
   public static boolean nativeResolveEnabled = false;
   public static int contextCounter = 0;
   private static String LOG_TAG = "MP4NativeBridge";

   /**
    * Class-wide synchronization serializes manifest creation, context creation and key retrieval.
    * The native call receives the manifest, and the context pointer is read back from it
    * afterwards.
    */
   public static synchronized MP4Manifest createManifest(URI org, DRMContentFormat drmContentFormat, boolean useInMemoryCache, int flags, boolean logSettingsEnabled) throws Exception {
      MP4Manifest manifest = new MP4Manifest(org, drmContentFormat, useInMemoryCache);
      String uri = org.toString();
      new StringBuilder("  URI:          ").append(uri);
      boolean isHTTP = LogSettings.isHttpUri(manifest.getURI());
      if(logSettingsEnabled) {
         enableHttpCaching(isHTTP, useInMemoryCache);
      }

      prepareHttpContext(manifest);

      byte[] manifestContent;
      try {
         // The caller's original URI is normalized here, while createContext passes the resolved
         // URI string.
         nativeCreateMP4Context(UriNormalizer.normalize(org), manifest.isPIFF(), flags, manifest);
         Object e = new Object[]{manifest.getMP4SplitContextPtr()};
         manifestContent = nativeRetrieveClientManifest(manifest.getMP4SplitContextPtr());
      } finally {
         // Runs even when the native call throws, so the shared request context and the caching
         // state are reset for the next request.
         captureRedirect(manifest);
         disableHttpCaching(isHTTP, useInMemoryCache);
      }

      // Null content leaves the manifest unparsed, so its track and protection getters must not be
      // used.
      if(manifestContent != null) {
         manifest.parse(manifestContent);
      }

      return manifest;
   }

   private static void captureRedirect(MP4Manifest manifest) {
      DRMAgentNativeBridge.NativeHttpRequestContext ctxt = DRMAgentNativeBridge.getNativeHTTPRequestContext();
      if(ctxt.hasRedirects()) {
         try {
            // With redirects [a, b], b becomes the actual URL; an unparsable entry is skipped and
            // the previous value stays.
            manifest.setRedirectedTo(new URI(ctxt.redirectUrls.get(ctxt.redirectUrls.size() - 1)));
         } catch (URISyntaxException e) {
            ;
         }
      }

      // Clearing all three fields keeps one request's URLs and redirects out of the next request.
      ctxt.overrideUrl = null;
      ctxt.url = null;
      ctxt.redirectUrls.clear();
   }

   private static void prepareHttpContext(MP4Manifest manifest) {
      DRMAgentNativeBridge.NativeHttpRequestContext ctxt = DRMAgentNativeBridge.getNativeHTTPRequestContext();
      ctxt.url = manifest.getURIString();
      if(LogSettings.isHttpUri(manifest.getURI())) {
         // The override points native requests at the redirect target, if one was recorded, while
         // url keeps the original.
         ctxt.overrideUrl = manifest.getActualURLStr();
      }

   }

   private static void disableHttpCaching(boolean isHTTP, boolean useInMemoryCache) {
      if(isHTTP) {
         // Non-HTTP sources leave caching untouched; the manifest's in-memory setting selects
         // which cache to use.
         if(useInMemoryCache) {
            DRMAgentNativeBridge.disableInMemoryHTTPCachingForThread();
         } else {
            DRMAgentNativeBridge.disableHTTPCachingForThread();
         }
      }

   }

   private static void enableHttpCaching(boolean isHTTP, boolean useInMemoryCache) {
      if(isHTTP) {
         if(useInMemoryCache) {
            DRMAgentNativeBridge.enableInMemoryHTTPCachingForThread();
         } else {
            DRMAgentNativeBridge.enableHTTPCachingForThread();
         }
      }

   }

   private static native void nativeCreateMP4Context(String url, boolean isPIFF, int flags, MP4Manifest manifest);

   /**
    * Does nothing when a context pointer is already set, so repeated calls are harmless; unlike
    * createManifest, it neither fetches nor parses the client manifest.
    */
   public static synchronized void createContext(MP4Manifest manifest, boolean useInMemoryCache, int flags, boolean logSettingsEnabled) throws Exception {
      long mp4SplitContextPtr = manifest.getMP4SplitContextPtr();
      if(mp4SplitContextPtr == 0L) {
         URI manifestUri = manifest.getURI();
         LogSettings.isHttpUri(manifestUri);
         String path = manifestUri.getPath();
         path = path.substring(path.lastIndexOf("/") + 1);
         new StringBuilder().append(path.substring(0, path.lastIndexOf(".") + 1)).append("ism");
         String uri = manifestUri.toString();
         new StringBuilder("  URI:          ").append(uri);
         boolean isHTTP = LogSettings.isHttpUri(manifest.getURI());
         if(logSettingsEnabled) {
            enableHttpCaching(isHTTP, useInMemoryCache);
         }

         prepareHttpContext(manifest);

         try {
            nativeCreateMP4Context(manifest.getURIString(), manifest.isPIFF(), flags, manifest);
            Object e = new Object[]{manifest.getMP4SplitContextPtr()};
         } finally {
            captureRedirect(manifest);
            disableHttpCaching(isHTTP, useInMemoryCache);
         }

      } else {
         Object e1 = new Object[]{mp4SplitContextPtr};
      }
   }

   private static native byte[] nativeRetrieveClientManifest(long contextPtr);

   public static Pair<ByteBuffer, Integer> retrieveFragment(MP4Manifest mp4Manifest, String fragmentName, boolean retrieveInitSegment) throws IOException {
      Pair<ByteBuffer, Integer> pair;
      // Called outside the try, so a rejected acquisition throws INVALID_STATE and never
      // decrements a count it did not raise.
      acquireContext(mp4Manifest);
      try {
         prepareHttpContext(mp4Manifest);

         try {
            // For example "x.uvu" becomes "x.ism" for non-PIFF content; PIFF names pass through
            // unchanged.
            fragmentName = !mp4Manifest.isPIFF()?fragmentName.replace(".uvu", ".ism"):fragmentName;
            pair = nativeRetrieveFragment(mp4Manifest.getMP4SplitContextPtr(), fragmentName, retrieveInitSegment);
         } catch (Exception e) {
            if(Thread.currentThread().isInterrupted()) {
               ;
            }

            // Any native failure is surfaced as IOException with the original as cause; the
            // thread's interrupt flag is left as it is.
            throw new IOException("Error during fragment retrieval: " + e.getMessage(), e);
         } finally {
            captureRedirect(mp4Manifest);
         }
      } finally {
         releaseContext(mp4Manifest);
      }

      return pair;
   }

   private static native Pair<ByteBuffer, Integer> nativeRetrieveFragment(long contextPtr, String fragmentName, boolean retrieveInitSegment);

   private static native int nativeCleanup(long contextPtr);

   public static void closeContext(MP4Manifest mp4Manifest) {
      // Uses the same monitor as acquireContext and releaseContext. The flag is cleared first, so
      // no new reservation can arrive while this call waits, and wait releases the monitor so
      // releases can get in.
      synchronized(mp4Manifest) {
         mp4Manifest.prepareContextShutdown();
         int reservations = mp4Manifest.getContextReservations();

         // wait until every reservation has been released before freeing the native context
         while(reservations != 0) {
            Object logArgs = new Object[]{reservations};

            try {
               // Woken by notifyAll in releaseContext. The count is re-read because each release
               // sends a notifyAll, even while other reservations are still held.
               mp4Manifest.wait();
            } catch (InterruptedException e) {
               // The interrupt is swallowed and waiting resumes; catching it clears the thread's
               // interrupt status.
               ;
            }

            reservations = mp4Manifest.getContextReservations();
         }

         long contextPtr = mp4Manifest.getMP4SplitContextPtr();
         if(contextPtr != 0L) {
            // Zeroing the pointer before cleanup makes a second closeContext see 0 and skip
            // freeing the context again.
            mp4Manifest.setMP4SplitContextPtr(0L);
            Object cleanupLogArgs = new Object[]{contextPtr};
            nativeCleanup(contextPtr);
         }

      }
   }

   private static void acquireContext(MP4Manifest mp4Manifest) {
      synchronized(mp4Manifest) {
         // Checking the flag and incrementing under the monitor keeps this from interleaving with
         // closeContext's flag change and count check.
         if(!mp4Manifest.contextStillUsable()) {
            throw new DRMAgentException("No context available to reserve", DRMError.INVALID_STATE);
         } else {
            mp4Manifest.reserveContext();
         }
      }
   }

   private static void releaseContext(MP4Manifest mp4Manifest) {
      synchronized(mp4Manifest) {
         mp4Manifest.unreserveContext();
         // Wakes every waiting closeContext, if there is any, so each can re-check the count.
         mp4Manifest.notifyAll();
      }
   }

   public static TSSegmentInfo retrieveTSSegment(MP4Manifest mp4Manifest, DRMContent.AudioTrack audioTrack, List<DRMHeaderInfo> headerInfos, String segmentFileName) {
      TSSegmentInfo segInfo;
      acquireContext(mp4Manifest);
      try {
         // Acquisition sits before the try, as in retrieveFragment, so a rejected reservation is
         // never released.
         segInfo = new TSSegmentInfo();
         new StringBuilder().append(LOG_TAG).append("-").append(Thread.currentThread().getName());
         Object logArgs = new Object[]{segmentFileName, mp4Manifest.getMP4SplitContextPtr(), Boolean.valueOf(false), Boolean.valueOf(false)};
         String segmentName = segmentFileName;
         // Requires a parsed manifest with at least one audio track; the comparison below uses
         // object identity, not equals.
         DRMContent.AudioTrack originalAudioTrack = mp4Manifest.getAudioTracks().get(0);
         // segment names refer to the first audio track; point them at the requested one
         if(originalAudioTrack != audioTrack) {
            // With file name "movie", first track "eng" and requested track "fra",
            // "movie-eng-3.ts" becomes "movie-fra-3.ts".
            String filename = segmentFileName.replace(mp4Manifest.getFileName() + "-" + originalAudioTrack.mName, mp4Manifest.getFileName() + "-" + audioTrack.mName);
            new StringBuilder().append(LOG_TAG).append("-").append(Thread.currentThread().getName());
            Object filenameLogArgs = new Object[]{filename};
            segmentName = filename;
         }

         prepareHttpContext(mp4Manifest);

         int result;
         try {
            result = nativeRetrieveTSSegment(mp4Manifest.getMP4SplitContextPtr(), headerInfos.toArray(new DRMHeaderInfo[headerInfos.size()]), segmentName, false, false, mp4Manifest.isPIFF(), segInfo);
         } finally {
            captureRedirect(mp4Manifest);
         }

         // Only SUCCESS returns normally; four errors get their own messages, and any other code
         // becomes UNEXPECTED_CONTENT_ERROR with the raw code. The throws sit inside the try, so
         // the reservation is still released.
         DRMError drmError = ErrorMapper.toDRMError(result);
         new StringBuilder().append(LOG_TAG).append("-").append(Thread.currentThread().getName());
         Object resultLogArgs = new Object[]{mp4Manifest.getMP4SplitContextPtr()};
         switch(drmError) {
         case SUCCESS:
            break;
         case NO_RIGHTS:
            throw new DRMAgentException("No rights", drmError);
         case IO_HTTP_ERROR:
            throw new DRMAgentException("HTTP error", drmError);
         case IO_NETWORK_ERROR:
            throw new DRMAgentException("Network error", drmError);
         case POLICY_CHECK_FAILURE:
            throw new DRMAgentException("Policy check failed", drmError);
         default:
            new StringBuilder("Error while retrieving media segment: ").append(result).append(" drmError: ").append(drmError);
            throw new DRMAgentException("Error while retrieving media segment: " + result + " drmError: " + drmError, DRMError.UNEXPECTED_CONTENT_ERROR);
         }
      } finally {
         releaseContext(mp4Manifest);
      }

      return segInfo;
   }

   private static native int nativeRetrieveTSSegment(long contextPtr, DRMHeaderInfo[] headerInfos, String segmentName, boolean flag, boolean secondFlag, boolean isPIFF, TSSegmentInfo segmentInfo);

   /**
    * Shares the class lock with context creation, so it cannot run while another context is being
    * created.
    */
   public static synchronized List<MP4TrackInfo> retrieveKeyIdentifiers(MP4Manifest mp4Manifest) {
      List result = nativeRetrieveAvailableKeyIdentifiers(mp4Manifest.getMP4SplitContextPtr());
      Object[] logs = new Object[]{result};
      return result;
   }

   private static native List<MP4TrackInfo> nativeRetrieveAvailableKeyIdentifiers(long contextPtr);

   /**
    * Value holder for one track's key ID, track ID and IV size, as returned by the native key
    * enumeration.
    */
   public static class MP4TrackInfo {
      public String keyID;
      public int trackID;
      public int ivSize;

      public MP4TrackInfo(String keyID, int trackID, int ivSize) {
         this.keyID = keyID;
         this.trackID = trackID;
         this.ivSize = ivSize;
      }

      @Override
      public String toString() {
         return "MP4TrackInfo{ivSize=" + this.ivSize + ", trackID=" + this.trackID + ", keyID=\'" + this.keyID + "'} " + super.toString();
      }

      @Override
      public boolean equals(Object o) {
         if(this == o) {
            return true;
         } else if(!(o instanceof MP4TrackInfo)) {
            return false;
         } else {
            MP4TrackInfo that = (MP4TrackInfo)o;
            if(this.ivSize != that.ivSize) {
               return false;
            } else if(this.trackID != that.trackID) {
               return false;
            } else {
               if(this.keyID != null) {
                  if(!this.keyID.equals(that.keyID)) {
                     return false;
                  }
               } else if(that.keyID != null) {
                  return false;
               }

               return true;
            }
         }
      }

      @Override
      public int hashCode() {
         // Combines the same three fields as equals with multiplier 31, with a null keyID
         // contributing 0, so equal objects hash alike.
         int result = this.ivSize;
         result = 31 * result + this.trackID;
         result = 31 * result + (this.keyID != null?this.keyID.hashCode():0);
         return result;
      }
   }
}
