/*
 * Serves one HLS request at a time. URIs containing ".m3u8" are playlists: they are fetched whole
 * from upstream, or taken from the cached playlist entry, and then replayed from memory. Any other
 * URI is an encrypted segment whose bytes are pushed from upstream into a native conversion handle
 * and read back converted. open picks the path and, for segments, keeps feeding input until native
 * code reports a plain length; read then drains either the playlist bytes or the native handle,
 * and close releases upstream and native state through resetState. A lifecycle notification sets a
 * shutdown flag and interrupts the thread recorded by open, under the same lock, so later opens
 * fail and running ones stop at their next interruption check.
 */
package com.obmelia.drmagent.v2.internal.exoplayer.hls;

import android.net.Uri;

import com.obmelia.android.exoplayer.upstream.DataSource;
import com.obmelia.android.exoplayer.upstream.DataSpec;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.hls.playlist.HlsPlaylistEntry;
import com.obmelia.drmagent.v2.internal.memory.BufferPool;
import com.obmelia.drmagent.v2.internal.util.Assertions;
import com.obmelia.drmagent.v2.internal.keyextensions.KeyExtensionManager;
import com.obmelia.drmagent.v2.internal.keyextensions.KeyExtensionInfo;
import com.obmelia.drmagent.v2.internal.nativeplayer.PlayerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A {@link DataSource} that serves HLS playlists and converts the encryption of HLS segments
 * (Envelope or Krypton) through native code.
 */
public class HlsEncryptionConversionDataSource implements DataSource, DRMContentImpl.ContentLifecycleListener {

    /**
     * Maps each mode to the integer code passed to the native conversion calls; ENVELOPE is the
     * starting value and the one resetState restores.
     */
    private enum EncryptionMode {

        ENVELOPE(0),
        KRYPTON(1),
        NONE(2);

        private final int code;

        EncryptionMode(int code) {
            this.code = code;
        }

        public final int getCode() { return code; }
    }

    // Used to redirect playlist URLs when this feature is enabled.
    HlsPlaylistEntry.SessionHelper sessionHelper;

    /**
     * Read once from PlayerConfig in the constructor; when true, the constructor also creates
     * sessionHelper.
     */
    final boolean useSessionHelper;

    /**
     * 256 * 1024 = 262144 bytes, the most pumpEncryptedInput reads from upstream per call.
     */
    private static final int BUFFER_SIZE = 256 * 1024;
    private final DataSource upstream;

    /**
     * Static, so shared by every instance: each session-helper playlist download sets it, and a
     * later download sees true until onRelease or a new session-helper instance resets it.
     */
    private static AtomicBoolean conversionInProgress = new AtomicBoolean(false);

    protected DRMContentImpl content;
    /**
     * Handle of the currently open native segment conversion; zero when none is open.
     */
    private long nativeHandle;
    private final byte[] buffer;

    private DataSpec dataSpec;
    /**
     * Set before upstream.open is attempted so that close and the interruption paths close
     * upstream; resetState clears it.
     */
    boolean sourceOpened;

    /**
     * Non-null only while a playlist is served; read uses it to choose the playlist path over the
     * native path.
     */
    private byte[] playlistBytes;

    /**
     * Encrypted bytes still expected from upstream, or -1 when the length is unknown.
     */
    private long bytesRemaining;
    /**
     * Converted bytes still to return, as resolved by native code; read counts it down unless it
     * is -1.
     */
    private long plainLength;
    private long bytesTotal;
    private int bytesRead = 0;

    /**
     * Agent-wide native handle taken at construction; it is passed to nativeConversionOpen, and
     * while it is non-zero resetState closes the segment handle.
     */
    private long setupHandle;
    /**
     * Taken from content.isOffline(); it gates key-extension registration for playlists and key
     * lookup and 188-byte truncation for segments.
     */
    private boolean drmEnabled;

    private long openTimeMillis;

    private EncryptionMode encryptionMode = EncryptionMode.ENVELOPE;

    /**
     * Thread currently in open, held weakly; onNotify interrupts it and close clears it, both
     * under lock.
     */
    public WeakReference<Thread> interruptibleThread;

    public Lock lock = new ReentrantLock();

    /**
     * ignore all further open attempts
     */
    private boolean shutdown;

    /**
     * Calls nativeConversionSetup with the agent handle and registers this instance for content
     * lifecycle events. With the session helper enabled, it also resets the shared
     * conversionInProgress flag and starts the helper disabled.
     */
    HlsEncryptionConversionDataSource(DataSource upstream, DRMContentImpl content) {
        this.upstream = upstream;
        this.content = content;
        this.buffer = new byte[BUFFER_SIZE];
        this.nativeHandle = 0L;
        this.setupHandle = content.getAgent().getNativeHandle();
        nativeConversionSetup(this.setupHandle);
        this.drmEnabled = content.isOffline();
        content.addLifecycleListener(this);
        useSessionHelper = (Boolean) PlayerConfig.get(PlayerConfig.Keys.Hls.USE_SESSION_HELPER);
        if (useSessionHelper) {
            conversionInProgress.set(false);
            sessionHelper = new HlsPlaylistEntry.SessionHelper();
            sessionHelper.enabled = false;
        }
    }

    @Override
    public final void onNotify() {
        // Holding the lock keeps the flag and thread lookup from interleaving with open recording
        // its thread.
        this.lock.lock();
        try {
            this.shutdown = true;
            if (this.interruptibleThread != null) {
                Thread t = this.interruptibleThread.get();
                if (t != null) {
                    t.interrupt();
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onRelease() {
        // Lets the next session-helper playlist download count as the first conversion again.
        conversionInProgress.set(false);
    }

    /**
     * Reads upstream until -1 into a byte stream, then stores the bytes in playlistBytes and their
     * count in bytesTotal. For example, reads of 2048 and 952 bytes return 3000. The pooled buffer
     * is released in finally even when a read throws.
     */
    private int downloadPlaylist(DataSpec dataSpec) throws IOException {
        new StringBuilder("Downloading playlist for: ").append(dataSpec.uri);
        sourceOpened = true;
        this.upstream.open(dataSpec);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buf = BufferPool.getInstance().acquire(16 * 1024);
        int total = 0;
        try {
            // The first read asks for 8 KiB and later reads ask for 16 KiB; both fit the 16 KiB
            // pooled buffer.
            int read = this.upstream.read(buf, 0, 8 * 1024);
            while (read != -1) {
                total += read;
                baos.write(buf, 0, read);
                read = this.upstream.read(buf, 0, 16 * 1024);
            }

            this.playlistBytes = baos.toByteArray();
            this.bytesTotal = total;

            // Sanity check on total
            Assertions.check(total == this.playlistBytes.length);

        } finally {
            BufferPool.getInstance().release(buf);
        }
        return total;
    }

    private int pumpEncryptedInput() throws IOException {
        // Caps the read at the remaining encrypted length and the buffer size: 100000 remaining
        // gives 100000, while 300000 or -1 (unknown) gives 262144. With zero remaining it returns
        // -1 without reading.
        int safeLen = bytesRemaining == -1L ? this.buffer.length : (int) Math.min(bytesRemaining, this.buffer.length);
        if (safeLen > 0) {

            // On interruption, upstream is closed and all state, including the native handle, is
            // reset; -1 makes callers treat the input as ended.
            if (Thread.currentThread().isInterrupted()) {
                if (this.upstream != null && this.sourceOpened) {
                    this.upstream.close();
                }
                resetState();
                return -1;
            }

            int read = upstream.read(this.buffer, 0, safeLen);
            if (read > 0) {
                if (bytesRemaining != -1L) {
                    bytesRemaining -= read;
                }
                // Each chunk is handed to native code with the current mode. A read of 0 feeds
                // nothing but is still returned as 0.
                nativeConversionAddBytes(this.nativeHandle, this.buffer, 0, read, this.encryptionMode.getCode());
            }

            return read;
        }
        return -1;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;

        this.openTimeMillis = System.currentTimeMillis();

        String uri = dataSpec.uri.toString();

        // Shares onNotify's lock, so recording the thread and checking shutdown happen as one
        // step.
        this.lock.lock();
        try {
            // The thread is recorded and shutdown is checked under the same lock as onNotify. A
            // reset either lands first, so open fails, or after, so this thread gets interrupted.
            this.interruptibleThread = new WeakReference<>(Thread.currentThread());

            if (this.shutdown) {
                throw new IOException("Shutdown in background, will not open connection");
            }

        } finally {
            this.lock.unlock();
        }

        // Check interruption once more
        checkInterrupted();

        // if this datasource is serving a playlist we will short circuit ahead
        if (uri.contains(".m3u8")) {
            // For a master playlist, the entry matching this exact URI is used when one exists;
            // otherwise the master entry itself is used.
            HlsPlaylistEntry hlsDownloader = this.content.getHlsDownloader();
            if (!hlsDownloader.isMediaPlaylist) {
                HlsPlaylistEntry downloader = hlsDownloader.findByUri(uri);

                if (downloader != null) {
                    hlsDownloader = downloader;
                }
            }

            int result;

            // If we've already downloaded this content then we don't need to download it again
            if (this.content.isLive() || !hlsDownloader.isDownloaded()) {
                // Each download claims the shared flag and tells the helper whether another claim
                // came first. The helper's resolved URL replaces this.dataSpec, which keeps the
                // position, length, key and flags.
                if ((Boolean) PlayerConfig.get(PlayerConfig.Keys.Hls.USE_SESSION_HELPER)) {
                    boolean alreadyStarted = conversionInProgress.getAndSet(true);
                    // Tell sessionHelper whether a conversion has already been started
                    sessionHelper.conversionStarted = alreadyStarted;
                    this.dataSpec = new DataSpec(Uri.parse(sessionHelper.resolve(new URL(uri)).toString()),
                            dataSpec.absoluteStreamPosition,
                            dataSpec.position,
                            dataSpec.length,
                            dataSpec.key,
                            dataSpec.flags);
                }

                result = downloadPlaylist(this.dataSpec);

                byte[] indexBytes = this.playlistBytes;
                // The fresh bytes replace the cached playlist text, decoded with the platform
                // default charset.
                hlsDownloader.invalidate();
                hlsDownloader.playlistContent = new String(indexBytes);
            } else {
                // Cached text is re-encoded and served from memory without opening upstream, and
                // sourceOpened is not set on this branch.
                result = (this.playlistBytes = hlsDownloader.playlistContent.getBytes()).length;
                this.bytesTotal = result;
            }

            // Registers key extensions found in the playlist against the session and playlist URI,
            // where segment opens look them up. DRMAgentException passes through unchanged; any
            // other exception is wrapped as UNEXPECTED_CONTENT_ERROR.
            if (this.drmEnabled && result != -1) {
                try {
                    // prepare the key extension info and register its with the content's details if it exists
                    KeyExtensionInfo keyExtensionInfo = new KeyExtensionInfo();
                    hlsDownloader.collectKeyExtensions(keyExtensionInfo);
                    if (keyExtensionInfo.hasKeyExtensions()) {
                        this.content.getKeyExtensionManager().registerKeyExtensions(this.content.getSessionID(),
                                keyExtensionInfo.getKeyExtensions(), uri);
                    }
                } catch (DRMAgentException dae) {
                    throw dae;
                } catch (Exception e) {
                    throw new DRMAgentException(e.getMessage(), DRMError.UNEXPECTED_CONTENT_ERROR, e);
                }
            }

            return result;

        } else {
            // We're now opening a single segment
            KeyExtensionManager.KeyInformation keyInfo = null;

            // These arguments to the native conversion are only set for Krypton segments
            byte[] drmHeader = null;
            int drmHeaderLen = 0;
            byte[] iv = null;

            if (this.drmEnabled) {
                // Byte-range requests are looked up as "uri@position", e.g. "seg.ts@1024" for a
                // range starting at 1024; requests of unbounded length use the bare URI.
                String fullUrl = this.dataSpec.length != -1 ? uri + '@' + this.dataSpec.position : uri;
                keyInfo = this.content.getKeyExtensionManager().getKeyInformation(fullUrl);
                if (keyInfo != null) {
                    if (keyInfo.headlessType == KeyExtensionManager.HeadlessType.KRYPTON) {
                        // We have a Krypton key specification parsed out of the playlist
                        // so update drmHeader, and change the encryption mode
                        this.encryptionMode = EncryptionMode.KRYPTON;

                        drmHeader = keyInfo.drmHeader;
                        drmHeaderLen = drmHeader.length;
                        iv = keyInfo.iv;

                        // Krypton data needs a non-empty header and a 16-byte IV; otherwise open
                        // fails before upstream is opened.
                        if (drmHeaderLen <= 0) {
                            throw new DRMAgentException("Invalid length for drmheader.", DRMError.DRM_INVALID_HEADER);
                        } else if (iv.length != 16) {
                            throw new DRMAgentException("Invalid length for IV - it must be 16 bytes; received " + iv.length + ".", DRMError.DRM_INVALID_KEY_MATERIAL);
                        }
                    }
                    // Other key types keep the current encryption mode and pass no Krypton data
                } else {
                    // With DRM enabled but no key information for this URL, native code is told
                    // the segment uses mode NONE.
                    this.encryptionMode = EncryptionMode.NONE;
                }
            }

            try {
                this.sourceOpened = true;
                this.bytesRemaining = this.upstream.open(this.dataSpec);

                // Truncate bytes remaining to a multiple of 188 bytes
                if (this.bytesRemaining != -1L && this.bytesRemaining % 188 != 0 && this.dataSpec.uri.toString().contains(".ts") && this.drmEnabled) {
                    // Drops a trailing partial 188-byte packet: 1000 bytes leaves 1000 - (1000 %
                    // 188) = 1000 - 60 = 940, which is five packets. This applies only to ".ts"
                    // URIs with a known length and DRM enabled.
                    this.bytesRemaining -= (this.bytesRemaining % 188);
                }

                this.bytesTotal = this.bytesRemaining;
            } catch (IOException ioe) {
                new StringBuilder("Error while opening datasource: ").append(ioe.getMessage());
                throw ioe;
            }

            checkInterrupted();

            // setup native handle
            this.nativeHandle = nativeConversionOpen(this.setupHandle, this.bytesRemaining, drmHeader, drmHeaderLen, this.encryptionMode.getCode(), iv, this.content);

            // Feeds encrypted chunks until native code resolves a non-zero plain length, which
            // open returns. A pump result of 0 just loops again, while -1 fails the open.
            do {

                checkInterrupted();

                int read = pumpEncryptedInput();

                checkInterrupted();

                if (read >= 0) {
                    this.plainLength = nativeConversionResolveLen(this.nativeHandle, this.encryptionMode.getCode());
                } else {
                    throw new IOException("Encrypted input ended before the plain length was known");
                }

            } while (this.plainLength == 0L);
            return this.plainLength;
        }
    }

    /**
     * isInterrupted leaves the flag set, so later checks in read and pumpEncryptedInput still see
     * the interruption.
     */
    private static void checkInterrupted() throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new IOException("Interrupted during download, will bail");
        }
    }

    @Override
    public void close() throws IOException {

        Object[] closeInfo = new Object[] {
                this.dataSpec == null ? "Not Available" : this.dataSpec.uri.toString(),
                this.bytesRead,
                this.bytesTotal,
                System.currentTimeMillis() - openTimeMillis
        };

        // The nested finally blocks make resetState run even if closing upstream throws. They also
        // make the thread reference get cleared even if resetState throws.
        try {
            if (this.upstream != null && this.sourceOpened) {
                this.upstream.close();
            }
        } finally {
            try {
                resetState();
            } finally {
                this.lock.lock();
                try {
                    this.interruptibleThread.clear();
                    this.interruptibleThread = null;
                } finally {
                    this.lock.unlock();
                }
            }
        }
    }

    /**
     * Returns the instance to its pre-open state so it can be opened again. The native handle is
     * closed with the mode it used before the mode reverts to ENVELOPE.
     */
    private void resetState() {
        this.playlistBytes = null;
        this.bytesRead = 0;
        this.dataSpec = null;
        this.bytesTotal = 0L;
        this.bytesRemaining = 0L;
        this.plainLength = 0L;

        if (this.setupHandle != 0L) {
            nativeConversionClose(this.nativeHandle, this.encryptionMode.getCode());
            this.nativeHandle = 0L;
        }

        this.encryptionMode = EncryptionMode.ENVELOPE;
        this.sourceOpened = false;
    }

    @Override
    public int read(byte[] bytes, int offset, int readLength) throws IOException {
        // Copies from bytesRead onward: for a 3000-byte playlist with bytesRead 2048 and
        // readLength 4096, it copies 952 bytes, and the next call copies 0 and returns -1.
        if (this.playlistBytes != null) {
            int len = Math.min(this.playlistBytes.length - this.bytesRead, readLength);
            System.arraycopy(this.playlistBytes, this.bytesRead, bytes, offset, len);
            this.bytesRead += len;
            return len == 0 ? -1 : len;
        } else if (this.plainLength != -1L && this.plainLength <= 0L) {
            return -1;
        } else {
            int read;
            do {

                // Check for interruption before initiating potentially lengthy JNI call
                if (Thread.currentThread().isInterrupted()) {
                    if (this.upstream != null && this.sourceOpened) {
                        this.upstream.close();
                    }
                    resetState();
                    return -1;
                }

                // A negative result means native code needs more encrypted input, so the loop
                // pumps one chunk and retries until converted bytes come out.
                read = nativeConversionRead(this.nativeHandle, bytes, offset, readLength, this.encryptionMode.getCode());
                if (read < 0) {

                    // If read is negative and we interrupted, then bail
                    if (Thread.currentThread().isInterrupted()) {
                        if (this.upstream != null && this.sourceOpened) {
                            this.upstream.close();
                        }
                        resetState();
                        return -1;
                    }

                    // Upstream returning 0 or -1 while native code still wants input fails the
                    // read.
                    if (pumpEncryptedInput() <= 0) {
                        new StringBuilder("FAILED TO READ FROM ENCRYPTED SOURCE: ").append(this.dataSpec.uri);
                        new StringBuilder("ENC AVAIL:   ").append(this.bytesRemaining);
                        new StringBuilder("PLAIN AVAIL: ").append(this.plainLength);
                        throw new IOException("BAD BUFFERING");
                    }
                } else {
                    // Counters advance only when the plain length is known.
                    if (this.plainLength != -1L) {
                        this.plainLength -= read;
                        this.bytesRead += read;
                    }
                    return read;
                }
            } while (true);
        }
    }

    /**
     * Meaningful only between open and close, because resetState clears dataSpec.
     */
    public Uri getUri() {
        return this.dataSpec.uri;
    }

    private native void nativeConversionSetup(long baseHandle);

    /**
     * Returns the segment handle that AddBytes, ResolveLen, Read and Close then use; the mode code
     * given here is passed again on each of those calls.
     */
    private native long nativeConversionOpen(long baseHandle, long length, byte[] drmHeader, int drmHeaderLen, int encryptionMode, byte[] iv, DRMContent content);

    private native void nativeConversionAddBytes(long nativeHandle, byte[] srcData, int srcOffset, int length, int encryptionMode);

    private native long nativeConversionResolveLen(long nativeHandle, int encryptionMode);

    private native int nativeConversionRead(long nativeHandle, byte[] dest, int offset, int length, int encryptionMode);

    private native void nativeConversionClose(long nativeHandle, int encryptionMode);

}
