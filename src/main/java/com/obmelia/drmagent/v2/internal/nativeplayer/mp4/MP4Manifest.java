/*
 * Represents one PIFF MP4 source: the constructor resolves the URI, following HTTP redirects with
 * a HEAD request when the bridge flag allows, and derives a base file name from its path.
 * MP4NativeBridge then stores the native context pointer here, records later redirects through
 * setRedirectedTo, and hands over the client manifest bytes for parse. Track, subtitle and
 * protection queries delegate to the parsed ClientManifest, so parse must have run first. A
 * reservation counter and a usable flag let in-flight fragment requests and closeContext
 * coordinate before the native context is freed.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer.mp4;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;
import com.obmelia.drmagent.v2.internal.cache.CacheManager2;
import com.obmelia.drmagent.v2.internal.LogSettings;
import com.obmelia.drmagent.v2.internal.cache.CacheKeys;
import com.obmelia.drmagent.v2.internal.http.HttpMethods;
import com.obmelia.drmagent.v2.internal.nativeplayer.smooth.ClientManifest;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MP4Manifest {
   public static final String FAKE_HEADER_TEMPLATE = "<WRMHEADER xmlns=\"http://schemas.microsoft.com/DRM/2007/03/PlayReadyHeader\" version=\"4.0.0.0\"><DATA><PROTECTINFO><KEYLEN>16</KEYLEN><ALGID>AESCTR</ALGID></PROTECTINFO><KID>%s</KID><LA_URL>%s</LA_URL></DATA></WRMHEADER>";
   private static final String TAG = "MP4Manifest";
   private URI _uri;
   private String _uriStr;
   private String _fileName;
   private URI _redirectedTo;
   /**
    * Cached effective URL string; stays null until getActualURLStr or setRedirectedTo fills it.
    */
   String _actualURLStr;
   private DRMContentFormat _drmContentFormat;
   private final boolean _useInMemoryCacheOnly;
   /**
    * Address of the native context; 0 means none exists yet or it has already been freed, and the
    * bridge tests for 0 both when creating and when closing.
    */
   private long _mp4SplitContextPtr;
   private URL _licenseAcquisitionBaseURL;
   /**
    * Number of operations currently using the native context; the bridge changes it only while
    * holding this object's monitor.
    */
   private AtomicInteger _reservationCounter = new AtomicInteger();
   /**
    * Once cleared by prepareContextShutdown, acquireContext refuses new reservations.
    */
   private AtomicBoolean _mp4SplitContextStillUsable = new AtomicBoolean(true);
   private ClientManifest _clientManifest;

   public MP4Manifest(URI uri, DRMContentFormat format, boolean useInMemoryCacheOnly) {
      // URI resolution runs before the format check, so a redirect lookup can happen even when the
      // format is then rejected.
      this._uri = this.resolveURI(uri);
      this._drmContentFormat = format;
      this._useInMemoryCacheOnly = useInMemoryCacheOnly;
      // A null format throws NullPointerException from isPIFF instead of the DRMAgentException
      // below.
      if(!this.isPIFF()) {
         throw new DRMAgentException("Invalid DRM content format: " + format, DRMError.INVALID_PARAMETER);
      } else {
         try {
            String path = this._uri.toURL().getPath();
            Object pathLogArgs = new Object[]{path};
            // 47 and 46 are the character codes of '/' and '.'; for example "/media/movie.ismv"
            // becomes "movie.ismv" and then "movie", and "a.b.ismv" keeps "a.b". With no dot,
            // lastIndexOf gives -1 and substring throws, which the catch reports as
            // UNEXPECTED_CONTENT_ERROR.
            int lastSlash = path.lastIndexOf(47);
            if(lastSlash >= 0) {
               path = path.substring(lastSlash + 1);
            }

            // file name without its extension
            this._fileName = path.substring(0, path.lastIndexOf(46));
            Object fileNameLogArgs = new Object[]{this._fileName};
         } catch (Exception e) {
            new StringBuilder("Unable to extract filename: ").append(e.getMessage());
            throw new DRMAgentException("Unable to extract filename from URI: " + e.getMessage(), DRMError.UNEXPECTED_CONTENT_ERROR, e);
         }

      }
   }

   public URI getActualURL() {
      return this._redirectedTo != null?this._redirectedTo:this._uri;
   }

   public String getActualURLStr() {
      if(this._actualURLStr == null) {
         // A call before any redirect caches the original URI string; setRedirectedTo later
         // replaces it.
         this._actualURLStr = this._redirectedTo == null?this.getURIString():this._redirectedTo.toString();
      }

      return this._actualURLStr;
   }

   public void setRedirectedTo(URI redirectedTo) {
      this._redirectedTo = redirectedTo;
      // Keeps the cached string in step with the redirect target; a null argument throws here.
      this._actualURLStr = redirectedTo.toString();
   }

   // Follows HTTP redirects with a HEAD request and returns the last location reached.
   private URI resolveURI(URI uri) {
      // With the flag off or a non-HTTP URI, the URI comes back unchanged, as it also does when
      // the chain is empty; otherwise the last redirect wins.
      if(MP4NativeBridge.nativeResolveEnabled && LogSettings.isHttpUri(uri)) {
         try {
            HttpMethods.HttpRequest request = new HttpMethods.HttpRequest(HttpMethods.HttpMethod2.HEAD, uri.toURL(), 0);
            HttpMethods.HttpRedirectChain redirectChain = new HttpMethods.HttpRedirectChain();
            HttpMethods.execute(request, redirectChain);
            if(!redirectChain.redirects.isEmpty()) {
               List redirects = redirectChain.redirects;
               return ((URL)redirects.get(redirects.size() - 1)).toURI();
            }
         } catch (DRMAgentException e) {
            // DRMAgentException passes through with its own error code, and every other failure is
            // wrapped as IO_HTTP_ERROR.
            throw e;
         } catch (Exception e) {
            new StringBuilder("Error while resolving URI: ").append(e.getMessage());
            throw new DRMAgentException("Error while resolving URI: " + e.getMessage(), DRMError.IO_HTTP_ERROR, e);
         }
      }

      return uri;
   }

   public boolean useInMemoryCacheOnly() {
      return this._useInMemoryCacheOnly;
   }

   public String getFileName() {
      return this._fileName;
   }

   public boolean isPIFF() {
      return this._drmContentFormat.equals(DRMContentFormat.PIFF);
   }

   public long getMP4SplitContextPtr() {
      return this._mp4SplitContextPtr;
   }

   public void setMP4SplitContextPtr(long mp4SplitContextPtr) {
      this._mp4SplitContextPtr = mp4SplitContextPtr;
   }

   public void parse(byte[] data) throws Exception {
      // Relative references resolve against the resolved URI, not against a later redirect target.
      this._clientManifest = ClientManifest.parse(this._uri.toURL(), data);
   }

   public List<ClientManifest.VideoQualityLevel> getVideoQualityLevels() {
      return this._clientManifest.getVideoQualityLevels();
   }

   public List<DRMContent.AudioTrack> getAudioTracks() {
      return this._clientManifest.getAudioTracks();
   }

   public List<DRMContent.SubtitleTrack> getSubtitles() {
      return this._clientManifest.getSubtitles();
   }

   public boolean isProtected() {
      return this._clientManifest.isProtected();
   }

   public List<MP4NativeBridge.MP4TrackInfo> getKeyIdentifiers() {
      // Reads the native context, so a context must already exist.
      List identifiers = MP4NativeBridge.retrieveKeyIdentifiers(this);
      Object[] logs = new Object[]{identifiers};
      return identifiers;
   }

   public List<DRMHeaderInfo> getDRMHeaderInfos() {
      ArrayList headerInfos = new ArrayList();
      // Unprotected content yields an empty list without calling into native code; each key then
      // receives the same protection header bytes.
      if(this.isProtected()) {
         List keyIdentifiers = this.getKeyIdentifiers();
         Iterator iter = keyIdentifiers.iterator();

         while(iter.hasNext()) {
            MP4NativeBridge.MP4TrackInfo key = (MP4NativeBridge.MP4TrackInfo)iter.next();
            this.setupDRMHeaderInfo(headerInfos, key, this._clientManifest.getProtectionHeader());
         }
      }

      return headerInfos;
   }

   private void setupDRMHeaderInfo(List<DRMHeaderInfo> headerinfos, MP4NativeBridge.MP4TrackInfo key, byte[] data) {
      if(LogSettings.isLoggingEnabled()) {
         Object[] logArgs = new Object[]{key.keyID, key.trackID, LogSettings.formatBytes(data)};
      }

      headerinfos.add(new DRMHeaderInfo(key.keyID, key.trackID, key.ivSize, data));
   }

   public ClientManifest getClientManifest() {
      return this._clientManifest;
   }

   public URI getURI() {
      return this._uri;
   }

   public String getURIString() {
      if(this._uriStr == null) {
         this._uriStr = this._uri.toString();
      }

      return this._uriStr;
   }

   public void clearCachedData() {
      // Only HTTP URIs are cached; the key uses the resolved URI, and a malformed URL is ignored.
      if(LogSettings.isHttpUri(this._uri)) {
         try {
            CacheManager2.removeEntry(CacheKeys.createKey(this._uri.toURL(), null));
         } catch (MalformedURLException e) {
            ;
         }
      }

   }

   public boolean contextStillUsable() {
      return this._mp4SplitContextStillUsable.get();
   }

   /**
    * Existing reservations keep running; only new acquisitions are blocked.
    */
   public void prepareContextShutdown() {
      this._mp4SplitContextStillUsable.set(false);
   }

   public int reserveContext() {
      // Returns the count after the change.
      return this._reservationCounter.incrementAndGet();
   }

   public int unreserveContext() {
      return this._reservationCounter.decrementAndGet();
   }

   public int getContextReservations() {
      return this._reservationCounter.get();
   }
}
