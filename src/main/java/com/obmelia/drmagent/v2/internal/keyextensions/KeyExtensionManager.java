/*
 * Tracks HLS key extension information per UUID, answers per-segment key lookups with the IV and
 * DRM header a player needs, and acquires PlayReady licenses on demand. Registrations arrive
 * through registerKeyExtensions or processPlaylist, which parses a playlist into
 * KeyExtensionInformation and replaces the stored list for that UUID. getKeyInformation maps a
 * segment URL, possibly rewritten through UrlMapper, to the first matching entry, acquires a
 * license on the calling thread if the entry needs one, and then turns on background licensing.
 * With that flag set, each later registration submits a task to one shared single-thread executor
 * that checks each distinct id, while acquiringIds keeps two threads from acquiring for the same
 * id at once.
 */
package com.obmelia.drmagent.v2.internal.keyextensions;

import com.obmelia.drmagent.v2.AcquireLicenseRequest;
import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler;
import com.obmelia.drmagent.v2.DRMRights;
import com.obmelia.drmagent.v2.DRMScheme;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.LogSettings;
import com.obmelia.drmagent.v2.internal.hls.playlist.HlsPlaylistEntry;
import com.obmelia.drmagent.v2.internal.nativeplayer.PlayerSettings;
import com.obmelia.drmagent.v2.internal.nativeplayer.UrlMapper;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class KeyExtensionManager {
    
    /**
     * Key data handed back for one segment; equals and hashCode compare all four fields, with the
     * byte arrays compared by content, so two lookups that derive the same IV and header are
     * equal.
     */
    static public class KeyInformation {
        
        public byte[] iv;
        public byte[] drmHeader;
        public String encryptionMethod;
        /**
         * Defaults to NONE, which leaves iv and drmHeader null unless getKeyInformation fills
         * them.
         */
        public HeadlessType headlessType = HeadlessType.NONE;
        
        /**
         * Returns the enum position, so NONE is 0, CISCO 1, KRYPTON 2 and MS_PR_HLS 3; reordering
         * the enum constants changes these values and the hash codes.
         */
        public int getHeadlessType() {
            return headlessType.ordinal();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof KeyInformation)) {
                return false;
            }

            KeyInformation other = (KeyInformation) obj;

            if (!Arrays.equals(drmHeader, other.drmHeader)) {
                return false;
            }

            if (encryptionMethod != null ? !encryptionMethod.equals(other.encryptionMethod) : other.encryptionMethod != null) {
                return false;
            }
            
            if (!Arrays.equals(iv, other.iv)) {
                return false;
            }

            if (headlessType != other.headlessType) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = iv != null ? Arrays.hashCode(iv) : 0;
            result = 31 * result + (drmHeader != null ? Arrays.hashCode(drmHeader) : 0);
            result = 31 * result + (encryptionMethod != null ? encryptionMethod.hashCode() : 0);
            result = 31 * result + headlessType.ordinal();
            return result;
        }
        
    }
    
    public static enum HeadlessType {
        NONE,
        CISCO,
        KRYPTON,
        MS_PR_HLS
    }
    
    /**
     * The key extension list stored for one UUID; its monitor guards the list, and both replace
     * methods and the snapshot in getKeyInformation synchronize on it.
     */
    static public final class RegisteredInfo {
        
        UUID uuid;
        List<KeyExtensionInformation> infos;
        
        /**
         * Copies the given list into a LinkedList, so later changes to the caller's list do not
         * reach the stored one.
         */
        public RegisteredInfo(UUID uuid, List<KeyExtensionInformation> infos) {
            this.uuid = uuid;
            this.infos = new LinkedList<KeyExtensionInformation>(infos);
        }
        
        public synchronized void replaceInfos(List<KeyExtensionInformation> infos) {
            this.infos.clear();
            this.infos.addAll(infos);
        }

        /**
         * Removes every stored entry whose url equals the given url, then appends all new infos;
         * entries for other URLs stay as they were, so several playlists can share one UUID.
         */
        public synchronized void replaceInfosForUrl(List<KeyExtensionInformation> infos, String url) {
        	for(final Iterator<KeyExtensionInformation> i = this.infos.iterator(); i.hasNext(); ) {
                final KeyExtensionInformation info = i.next();

                if(info.url.equals(url)) {
                    i.remove();
				}
			}

			this.infos.addAll(infos);
        }

        @Override
        public String toString() {
            return "RegisteredKeyExtensionInformation{" +
                    "_keyExtensionInformation=" + infos +
                    ", _uuid=" + uuid +
                    '}';
        }

    }
    
    private static String TAG = "KeyExtensionManager";
    
    /**
     * Registrations keyed by UUID; a concurrent map because lookups, background tasks and playlist
     * processing can touch it from different threads.
     */
    private Map<UUID, RegisteredInfo> keyExtensionInfos = new ConcurrentHashMap<UUID, RegisteredInfo>();
    
    /**
     * Starts false, so registrations schedule no background checks until getKeyInformation has
     * first acquired a license for an entry that needs one.
     */
    private boolean backgroundLicensing = false;

    // This is a shared collection, so it is synchronized
    private Set<String> acquiringIds = Collections.synchronizedSet(new HashSet<String>());
    
    /**
     * When set, customData and laUrlOverride are copied onto every license request made by
     * acquireLicenseIfNeeded.
     */
    private String customData;
    private String laUrlOverride;

    public final void setCustomData(String customData) {
        this.customData = customData;
    }

    public final void setLaUrlOverride(String laUrlOverride) {
        this.laUrlOverride = laUrlOverride;
    }

    /**
     * Created lazily in scheduleLicenseCheck and shut down by closeKeyExtensions; lock guards its
     * creation and shutdown.
     */
    private ExecutorService executor;
    private Lock lock = new ReentrantLock();
    
    public final void closeKeyExtensions(UUID uuid) {
        new StringBuilder("Closing all key extension information for UUID: ").append(uuid);
        // remove the UUID, it could already be gone
        keyExtensionInfos.remove(uuid);
        
        // There is one executor for all UUIDs, so closing any UUID stops background checks for
        // every one until a later check creates a new executor. Tasks already submitted still
        // run after shutdown.
        lock.lock();
        
        try {
	        if(executor != null) {
	        	executor.shutdown();
	        }
        }
        finally {
        	lock.unlock();
        }
    }
    
    /**
     * Returns true once the list is stored and a check is scheduled, false if anything throws on
     * the way.
     */
    public final boolean registerKeyExtensions(final UUID uuid, final List<KeyExtensionInformation> infos, final String url) {
        try {
            RegisteredInfo registered = keyExtensionInfos.get(uuid);

            boolean active = false;
            
            if(registered != null) {
                if(registered.infos != null && registered.infos.size() > 0) {
                    // If the existing registration starts with an MS_PR_HLS entry it is kept
                    // unchanged and the new infos are not merged in, though a background check for
                    // them is still scheduled.
                    if(registered.infos.get(0).headlessType == HeadlessType.MS_PR_HLS) {
                        active = true;
                    }
                }

                if(!active) {
                    registered.replaceInfosForUrl(infos, url);
                }
            }
            else {
                keyExtensionInfos.put(uuid, new RegisteredInfo(uuid, infos));
            }

            // Does nothing unless background licensing is on.
            scheduleLicenseCheck(infos);

            return true;
        }
        catch (Exception e) {
            new StringBuilder("Error occurred while processing update: ").append(e.getMessage());
        }

        return false;
    }

    /**
     * Unlike registerKeyExtensions, replaces the whole list for the UUID rather than only the
     * entries for one URL; processPlaylist passes the collector's full result here.
     */
    private boolean updateKeyExtensions(final UUID uuid, final List<KeyExtensionInformation> infos) {
        try {
            RegisteredInfo registered = keyExtensionInfos.get(uuid);
        
            if(registered != null) {
                registered.replaceInfos(infos);
            }
            else {
                keyExtensionInfos.put(uuid, new RegisteredInfo(uuid, infos));
            }

            scheduleLicenseCheck(infos);
            
            return true;
        }
        catch (Exception e) {
            new StringBuilder("Error occurred while processing update: ").append(e.getMessage());
        }
    
        return false;
    }
    
    private void scheduleLicenseCheck(final List<KeyExtensionInformation> infos) {
    	if(!backgroundLicensing) {
    		return;
    	}

    	lock.lock();
        
        try {
		    // A shut-down executor cannot take tasks, so one closed by closeKeyExtensions is
		    // replaced with a fresh single-thread executor here.
		    if(executor == null || executor.isShutdown()) {
                executor = new ScheduledThreadPoolExecutor(1);
		    }
        }
        finally {
        	lock.unlock();
        }
        
        // Runs on the executor's one thread, so queued checks run one after another.
        executor.submit(new Runnable() {

			@Override
			public final void run() {
		    	final List<String> ids = new ArrayList<String>();
                    
				// Each id is checked once per task even if several entries share it; wait is
				// false, so an id another thread is already acquiring is skipped rather than
				// waited on.
				for(final KeyExtensionInformation info : infos) {
				    if(!ids.contains(info.id)) {
				        ids.add(info.id);
				        acquireLicenseIfNeeded(info, false);
				    }
                }

                ids.clear();
			}
        });
	}

    /**
     * Returns true only when this call acquired a new license; a still-valid license, an id busy
     * elsewhere with wait false, an interrupt or a DRMAgentException all give false.
     */
    private boolean acquireLicenseIfNeeded(KeyExtensionInformation info, boolean wait) {
        // A DRM content object is built from the entry's header for PlayReady over HLS; the outer
        // finally releases it on every path.
        final DRMContentImpl drmContent = (DRMContentImpl) DRMAgent.DRMAgentFactory.getInstance()
                .getDRMContent(info.header, DRMContentFormat.HTTP_LIVE_STREAMING, DRMScheme.PLAYREADY);
        
        try {
            drmContent.setOfflineEnabled(false);
            drmContent.setContentUri(URI.create(info.url));

            DRMRights rights = drmContent.getDRMRights();

            boolean acquire = false;

            // A license is wanted when the rights are not VALID, or when they are VALID but end
            // within the refresh window.
            if (rights.getDRMRightsType() != DRMRights.DRMRightsType.VALID) {
                acquire = true;
            }

            if (!acquire) {
                Date expiration = rights.getEndDate();

                if(expiration != null) {
                    new StringBuilder("License is expires on ").append(expiration);

                    // Example: an end date 30000 ms away with a window of 60000 gives delta 30000,
                    // which is below the window, so a refresh is attempted.
                    long delta = expiration.getTime() - System.currentTimeMillis();

                    // refresh the license once it expires within the configured window
                    int window = (Integer) PlayerSettings.get(PlayerSettings.Keys.Timing.CONTENT_KEY_REFRESH_TIME_WINDOW);

                    if(delta < window) {
                        acquire = true;
                    }
                }
            }

            if (acquire) {
                // add returns false when another thread already holds this id; with wait true the
                // thread polls every 100 ms until it can add the id itself.
                if(!acquiringIds.add(info.id)) {
                    if(wait) {
                        while(true) {
                            if(acquiringIds.add(info.id)) {
                                break;
                            }

                            try {
                                Thread.sleep(100);
                            }
                            catch(InterruptedException ie) {
                                return false;
                            }
                        }
                    }
                    else {
                        return false;
                    }
                }

                try {
                    // The rights are read again after taking the id, as another thread may have
                    // acquired a license meanwhile; only rights that are not VALID lead to a
                    // request here.
                    if(drmContent.getDRMRights().getDRMRightsType() != DRMRights.DRMRightsType.VALID) {
                        new StringBuilder("Key extension information ").append(info.id).append(" requires a new license, retrieving");

                        try {
                            final long s = System.currentTimeMillis();

                            DRMLicenseAcquisitionHandler handler;

                            // The handler set on the content is preferred; the agent
                            // configuration's handler is the fallback.
                            if ((handler = drmContent.getLicenseAcquisitionHandler()) == null) {
                                handler = drmContent.getAgent().getDRMAgentConfiguration().getDRMLicenseAcquisitionHandler();
                            }

                            final AcquireLicenseRequest request = new AcquireLicenseRequest(drmContent, handler);

                            request.setUseAsync(false);

                            if (customData != null) {
                                request.setCustomData(customData);
                            }

                            if (laUrlOverride != null) {
                                request.setLaUrlOverride(laUrlOverride);
                            }

                            DRMAgent.DRMAgentFactory.getInstance().acquireLicense(request);

                            new StringBuilder("License for key extension information ").append(info.id)
                                    .append(" retrieved in ").append(System.currentTimeMillis() - s).append(" ms");

                            // Only set after acquireLicense returns without throwing.
                            info.licenseAcquired = true;

                            return true;
                        } catch (DRMAgentException e) {
                            new StringBuilder("Error while acquiring license: ").append(e.getMessage());
                        }
                    } else {
                        new StringBuilder("Key extension information ").append(info.id)
                                .append(" now has a license, will simply bail without retrieving one");
                    }
                } finally {
                    // Frees the id on every path inside, so threads polling for it can go on and
                    // later checks are not blocked.
                    acquiringIds.remove(info.id);
                }
            }

            return false;
        } finally {
            drmContent.release();
        }
    }
	
	/**
	 * Returns null when nothing is registered, no entry matches, or anything throws during the
	 * lookup.
	 */
	public final KeyInformation getKeyInformation(final String url) {
	    if(keyExtensionInfos.isEmpty()) {
	        return null;
        }
	    
		// A mapped URL with a non-zero byte range length becomes url@offset, e.g. seg.ts with
		// offset 1024 becomes seg.ts@1024, matching how mapping keys are looked up; a zero length
		// uses the mapped URL alone.
		String rewritten = url;

		final UrlMapper.MappedUrl mappedUrl = UrlMapper.lookup(url);
		
		if(mappedUrl != null) {
		    new StringBuilder("Found mapped URL for ").append(url).append(", rewriting");

		    if(mappedUrl.byteRangeLength != 0) {
		        rewritten = mappedUrl.url + "@" + mappedUrl.byteRangeOffset;
            }
		    else {
		        rewritten = mappedUrl.url;
            }
        }

		try {
			for(final RegisteredInfo registered : keyExtensionInfos.values()) {
			    final List<KeyExtensionInformation> infos;
			    // Copies the list under the registration's monitor so a concurrent replace cannot
			    // change it while it is walked.
			    synchronized(registered) {
			        infos = new ArrayList<KeyExtensionInformation>(registered.infos);
			    }
			    for(final KeyExtensionInformation info : infos) {
                    // MS_PR_HLS entries match any URL; other entries match only when their
                    // mappings hold the rewritten URL, so for those mapping below is looked up by
                    // a key that is present.
                    if (info.mappings.containsKey(rewritten) || info.headlessType == HeadlessType.MS_PR_HLS) {
                        if (info.needsLicense()) {
                            acquireLicenseIfNeeded(info, true);

                            // From here on each registration also schedules a background license
                            // check.
                            backgroundLicensing = true;
                        }
                        
                        final KeyExtensionInformation.KeyMapping mapping = info.mappings.get(rewritten);
                        
                        final KeyInformation keyInformation = new KeyInformation();
                        
                        keyInformation.encryptionMethod = info.encryptionMethod;
                        keyInformation.headlessType = info.headlessType;

                        if (info.needsLicense()) {
                            // the IV is derived from the counter in the key data plus the segment offset
                            switch (info.headlessType) {
                                // The first 8 bytes of keyData are read as a counter with
                                // LogSettings.toLong and the segment offset is added; e.g. a
                                // counter of 100 and an offset of 2 give 102, written back as 8
                                // bytes for the first half of the IV, while bytes 8 to 15 of
                                // keyData form the second half.
                                case KRYPTON: {
                                    byte[] keyComponent = info.keyData;
                                    int segment = mapping.offset;

                                    byte[] ivEnd = new byte[8];
                                    System.arraycopy(keyComponent, 0, ivEnd, 0, 8);

                                    byte[] ivStart = LogSettings.toBytes(LogSettings.toLong(ivEnd) + segment, 8);

                                    byte[] iv = new byte[16];
                                    System.arraycopy(ivStart, 0, iv, 0, 8);
                                    System.arraycopy(keyComponent, 8, iv, 8, 8);

                                    keyInformation.iv = iv;

                                    keyInformation.drmHeader = info.header;
                                    return keyInformation;
                                }
                                // The same counter plus offset is computed as for KRYPTON, but the
                                // 8 resulting bytes are put through LogSettings.reverse before
                                // use.
                                case CISCO: {
                                    byte[] keyComponent = info.keyData;
                                    int segment = mapping.offset;

                                    byte[] ivEnd = new byte[8];
                                    System.arraycopy(keyComponent, 0, ivEnd, 0, 8);

                                    long counter = LogSettings.toLong(ivEnd) + segment;
                                    byte[] ivStart = LogSettings.toBytes(counter, 8);

                                    LogSettings.reverse(ivStart);
                                    
                                    // Only the first 8 bytes are filled; the other 16 keep Java's
                                    // default of zero. The header passed back is rebuilt by
                                    // DrmHeaders.withIv from this IV rather than taken as stored.
                                    byte[] iv = new byte[24];
                                    System.arraycopy(ivStart, 0, iv, 0, 8);
                                    
                                    keyInformation.iv = iv;
                                    keyInformation.drmHeader = DrmHeaders.withIv(info.header, iv);
                                    return keyInformation;
                                }
                                // No IV is set for this type; only the header is passed, and
                                // control falls through to the return below.
                                case MS_PR_HLS: {
                                    keyInformation.drmHeader = info.header;
                                }
                            }
                        }
                        
                        // Reached for NONE entries, entries that do not need a license, and
                        // MS_PR_HLS, so iv stays null in these cases.
                        return keyInformation;
                    }
                }
            }
		}
		catch(Exception e) {

		}

		return null;
	}
	
	/**
	 * Any failure, including a bad URL, a malformed UUID or a UUID with no registration, is caught
	 * at the end and the playlist is left unprocessed.
	 */
	public final void processPlaylist(String uuidStr, String baseUrl, String playlistUrl, String content, boolean replace) {
	    try {
	        URL url = new URL(baseUrl);

	        String actualPlaylistUrl = playlistUrl.startsWith("./") ? playlistUrl.substring(2) : playlistUrl;

            URI uri = url.toURI().resolve(actualPlaylistUrl);

            HlsPlaylistEntry entry = new HlsPlaylistEntry(uri.toURL(), content);
            
            // With replace set, entries from an earlier parse of this playlist are removed first,
            // under the registration's monitor as the other list changes are.
            if(replace) {
                final RegisteredInfo registered = keyExtensionInfos.get(UUID.fromString(uuidStr));
                synchronized(registered) {
                    removeEntriesForUrl(registered.infos, uri.toString());
                }
            }

            // The collector is seeded with the UUID's current entries, and its result replaces the
            // whole stored list only when it reports changes.
            final PlaylistKeyCollector collector = new PlaylistKeyCollector(keyExtensionInfos.get(UUID.fromString(uuidStr)).infos);
            
            entry.parse(collector);
            
            if (collector.hasChanges()) {
                updateKeyExtensions(UUID.fromString(uuidStr), collector.getKeyExtensionInformation());
            }
	    }
	    catch(Exception e) {
            new StringBuilder("Error processing playlist: ").append(e.getMessage());
        }
	}
	
    /**
     * Matches entries by exact string equality with the resolved playlist URI.
     */
    private synchronized void removeEntriesForUrl(List<KeyExtensionInformation> infos, String url) {
        for(final Iterator<KeyExtensionInformation> i = infos.iterator(); i.hasNext(); ) {
            if(i.next().url.equals(url)) {
                i.remove();
            }
        }
    }
	
}
