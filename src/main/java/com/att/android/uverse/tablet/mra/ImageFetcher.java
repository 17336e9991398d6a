package com.att.android.uverse.tablet.mra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.tablet.util.ReferenceUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This class fetches images on request. If you have an image URL and would like
 * it fetched, create a request and add it to the imageRequestQueue. The worker
 * thread will process the request and post a response to all registered
 * listeners. The ImageFetcher caches each image on disk in the application's
 * cache folder so it can be served from cache rather than from the server.
 */
@Deprecated
@Singleton
@Instrumented
public class ImageFetcher {

    /**
     * Images are cached on disk only. Every call decodes a new bitmap from the file, and nothing
     * is held in memory between calls.
     */
    public static final String TAG = "ImageFetcher";

    /** Specifies the number of worker threads in the pool that process requests */
    private static final int WORKER_COUNT = 2;

    /** Stores listeners to be called when an image fetch completes */
    private Set<WeakReference<ImageFetcherListener>> listeners;

    /** Stores all incoming requests to be processed in the queue */
    private BlockingQueue<ImageFetcherRequest> imageRequestQueue;

    /** Holds the queue service threads */
    private ArrayList<Thread> queueServiceThreads =
            new ArrayList<Thread>();

    /**
     * Allows access to the UI thread for notifying listeners, also used to read
     * channel logos from the assets folder
     */
    private UtilityContext context;

    /**
     * The fetcher has worker threads that will handle incoming image requests.
     * They will fetch each image based on its URL and notify the registered
     * listeners with the new image.
     */
    private Runnable ImageRequestProcess = new Runnable() {

        // Two workers share this Runnable, so completions can arrive in a different order than
        // requests were made.
        @Override
        public void run() {

            /* loop until we are interrupted */
            while (true) {
                ImageFetcherRequest request;
                try {
                    // This blocks until a request is available. The request with the earliest
                    // createTime is taken first.
                    request = imageRequestQueue.take();
                    Log.d(TAG, "Image fetch processing request");
                }
                catch (InterruptedException interruptedException) {
                    // An interrupt is logged and ends this worker permanently.
                    ExceptionLogger.logException(interruptedException);
                    return;
                }

                /* get the bitmap from disk or from the web */
                BitmapDrawable bitmapDrawable = getImage(
                        request.getImageObject(), true);

                /* only continue if we have a bitmap drawable */
                if (bitmapDrawable != null) {
                    // A failed load posts nothing at all. Callers get no callback for a missing or
                    // unreadable image.
                    postResponse(new ImageFetcherResponse(request
                            .getCallingClass(), request.getIdentifier(),
                            request.getImageURL(), bitmapDrawable));
                }
            }

        } // end run

        private void postResponse(final ImageFetcherResponse response) {
            // Completion listeners always run on the UI thread.
            context.getUiThread().post(new Runnable() {
                @Override
                public void run() {
                    ReferenceUtils.cleanAndNotifyListeners(null, listeners,
                            new ReferenceUtils.ListenerNotifier<ImageFetcherListener>() {
                                @Override
                                public void notifyListener(
                                        ImageFetcherListener listener) {
                                    listener.imageFetchCompleted(response);
                                }
                            });
                }
            });
        }

    }; // end ImageRequestProcess thread

    /**
     * This class defines a request to fetch an image.
     */
    public class ImageFetcherRequest
            implements
            Comparable<ImageFetcherRequest> {

        /** The class that is requesting the image */
        Object callingClass;

        /**
         * The 'identifier' is an object that is returned to the caller when the
         * request completes to identify the request; this could be any object
         * the caller wants to use to identify the response, for example a View
         * that requested the image
         */
        Object identifier;

        /** This is the URL of the image being requested */
        String imageURL;

        /** This is the time that this request object was created */
        long createTime;

        /** Default constructor for the requests */
        public ImageFetcherRequest(Object callingClass, Object identifier,
                String imageURL) {
            /* save the parameters */
            this.callingClass = callingClass;
            this.identifier = identifier;
            this.imageURL = imageURL;

            // Queue order comes from this timestamp, fixed at construction rather than at
            // requestImage().
            createTime = System.currentTimeMillis();
        }

        /**
         * Returns the image object based on the URL
         * 
         * @return the object that represents the image in the fetcher request
         */
        public ImageFetcherObject getImageObject() {
            // Requests always describe a plain URL image: channel 0, not a logo. The file path
            // therefore comes from the URL.
            return new ImageFetcherObject(imageURL,  0, false);
        }

        /**
         * Returns the identifier of the request
         * 
         * @return the identifier of the calling class
         */
        public Object getIdentifier() {
            return identifier;
        } // end getIdentifier()

        /**
         * Returns the calling class of the request
         * 
         * @return the calling class of the request
         */
        public Object getCallingClass() {
            return callingClass;
        } // end getCallingClass()

        /**
         * Returns the image URL of the request
         * 
         * @return the image URL of the request
         */
        public String getImageURL() {
            return imageURL;
        } // end getImageURL()

        /**
         * Returns the create time of the request
         * 
         * @return the create time of the request
         */
        public long getCreateTime() {
            return createTime;
        } // end getCreateTime()

        /** Implementation of the comparable interface */
        @Override
        public int compareTo(ImageFetcherRequest arg0) {
            // Earlier-created requests sort first, so the queue serves them oldest first.
            Long arg0CreateTime = (arg0 != null) ? arg0.getCreateTime() : null;
            Long createTime = this.getCreateTime();
            return createTime.compareTo(arg0CreateTime);
        }

    } // end ImageFetcherRequest

    /**
     * This class wraps the ImageFetcherRequest with additional information that
     * is considered part of the response, such as the requested drawable
     */
    public class ImageFetcherResponse
            extends
            ImageFetcherRequest {

        /** Holds the resulting bitmap drawable for this requested image */
        BitmapDrawable drawable;

        /** Constructor for a new response */
        public ImageFetcherResponse(Object callingClass, Object identifier,
                String imageURL, BitmapDrawable drawable) {
            /* save the parameter member */
            super(callingClass, identifier, imageURL);
            // The response gets its own createTime from the super constructor, not the request's.
            this.drawable = drawable;
        } // end ImageFetcherResponse

        /**
         * Returns the bitmap drawable for this requested image response
         * 
         * @return the bitmap drawable for this requested image response
         */
        public BitmapDrawable getDrawable() {
            return drawable;
        } // end getDrawable()

    } // end ImageFetcherResponse

    /**
     * Defines a callback to notify listeners when an image fetch completes
     */
    public interface ImageFetcherListener {
        public void imageFetchCompleted(
                ImageFetcherResponse imageFetcherResponse);
    }

    /** Default constructor for the image fetcher */
    @Inject
    public ImageFetcher(UtilityContext context) {
        /* copy off parameters and perform setup */
        this.context = context;
        // Listeners are stored weakly in a synchronized set. Adds and removes happen on caller
        // threads, while notification iterates on the UI thread.
        listeners =
                Collections.synchronizedSet(new HashSet<WeakReference<ImageFetcherListener>>());
        imageRequestQueue = new PriorityBlockingQueue<ImageFetcherRequest>();

        /* setup the worker threads */
        for (int i = 0; i < WORKER_COUNT; ++i) {
            // Threads start in the constructor, so each instance owns WORKER_COUNT running
            // workers.
            Thread thread = new Thread(ImageRequestProcess);
            queueServiceThreads.add(thread);
            thread.start();
        } // end for each service thread
    }

    /**
     * This method will load the image from disk, and download it from the
     * server if it doesn't exist on disk and downloading is allowed
     * 
     * @param imageObj the image to load
     * @param downloadImage true to download the image if it is not on disk
     * @return the loaded bitmap drawable (may be null)
     */
    protected BitmapDrawable getImage(ImageFetcherObject imageObj,
            boolean downloadImage) {

        // A null URL is logged and yields null without touching disk or network.
        if (imageObj.imageURL == null) {
            Log.e(TAG, "Cannot fetch image with a null imageURL: "
                    + imageObj.imageURL);
            return null;
        }
        // An empty URL also yields null, but without logging.
        if (imageObj.imageURL.length() <= 0) {
            return null;
        } // end if

        /* get the image from disk first */
        BitmapDrawable bitmapDrawable = getImageFromDisk(imageObj);
        if (bitmapDrawable == null) {
            bitmapDrawable = null;
        } // end if

        /* if we could not load from disk, load from the server */
        if ((bitmapDrawable == null) && (downloadImage)) {
            // This is reached only when the disk had nothing and downloading is allowed. With
            // prefetchOnly false, a file written since the disk check is reused rather than
            // downloaded again.
            bitmapDrawable = getImageFromServer(imageObj, false);
            if (bitmapDrawable != null) {
                return bitmapDrawable;
            } // end if
        } // end if loaded from disk

        /* return the loaded bitmap drawable */
        return bitmapDrawable;
    }

    /**
     * Attempts to load an image from the disk; returns null if an image could
     * not be found
     * 
     * @param imageObj image to retrieve from disk
     * @return the bitmap loaded from disk or the assets folder (may be null)
     */
    private BitmapDrawable getImageFromDisk(ImageFetcherObject imageObj) {

        /* try to get the bitmap; return any errors */
        try {
            /* try to get it from the file */
            File imageFile = getImageFile(imageObj);
            // The file cache takes precedence. A logo present in the files directory is used
            // instead of the bundled asset.
            if (imageFile.exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(imageFile);
                }
                catch (FileNotFoundException fileNotFoundException) {
                    /* file not found; this should never happen */
                    ExceptionLogger.logException(fileNotFoundException);
                    return null;
                }

                /* return the loaded bitmap drawable */
                try {
                    BitmapDrawable drawable = getBitmapDrawable(inputStream);
                    if (drawable == null) {
                        /* an undecodable file is not kept, so the image is downloaded again */
                        imageFile.delete();
                    }
                    return drawable;
                } finally {
                    closeQuietly(inputStream);
                }
            }
            else if (imageObj.isChannelLogo) {
                /* try to get it from the assets folder */
                try {
                    // The bundled asset path uses the numeric channel ID. Channel 7 becomes
                    // ChannelLogos/ch_7_120.png.
                    InputStream assetStream = context.getAssets().open(
                            String.format("ChannelLogos/ch_%d_120.png",
                                    imageObj.channelID));
                    try {
                        return getBitmapDrawable(assetStream);
                    } finally {
                        closeQuietly(assetStream);
                    }
                }
                catch (IOException ioException) {
                    ExceptionLogger.logException(ioException);
                    Log.d(TAG, "Failed to find local channel logo", ioException);
                    return null;
                }
            }
        } // end try
        catch (OutOfMemoryError ex) {
            // A bitmap too large to decode is logged and treated as missing, so the caller gets
            // null instead of a crash.
            Log.w(TAG, "Out of memory loading image", ex);
        } // end catch

        return null;
    }

    /**
     * Creates and returns a bitmap drawable from an input stream
     * 
     * @param inputStream the input stream to read
     * @return the bitmap drawable for the stream content
     */
    private BitmapDrawable getBitmapDrawable(InputStream inputStream) {
        // Declaring the source as DENSITY_DEFAULT (160 dpi) makes the resource-based
        // BitmapDrawable scale to the screen. A 100 px wide image reports 200 px intrinsic width
        // on a 320 dpi display.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity =DisplayMetrics.DENSITY_DEFAULT;
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Closes a stream, logging any error raised while closing
     * 
     * @param stream the stream to close
     */
    private static void closeQuietly(Closeable stream) {
        try {
            stream.close();
        } catch (IOException ioException) {
            Log.d(TAG, "Failed to close stream", ioException);
        }
    }

    /**
     * Returns this image's file location on disk
     * 
     * @param imageObj image to retrieve the file location for
     * @return the File location of this image on disk
     */
    protected File getImageFile(ImageFetcherObject imageObj) {
        // Channel logos live in the persistent files directory, while URL images live in the cache
        // directory, which the system may clear.
        if (imageObj.isChannelLogo) {
            // Channel 7 maps to ch_7_120.png, the same name pattern as the bundled asset.
            String outFileName =
                    String.format("ch_%s_120.png", imageObj.channelID);
            return new File(context.getFilesDir().getPath()
                    + File.separator + outFileName);
        } else { // if not channel icon
            String outFileName = imageObj.imageURL;
            // Normalize the filename so it's legal.
            outFileName = outFileName.replace("http://", "");
            outFileName = outFileName.replace(File.separator, ".");
            outFileName = outFileName.replace(" ", ".");

            // Two URLs that flatten to the same name share one cache file.
            return new File(context.getCacheDir().getPath()
                    + File.separator + outFileName);
        }

    } // end getImageFile()

    /**
     * Downloads the image from the server and stores it on disk
     * 
     * @param imageObj image to retrieve from the server
     * @param prefetchOnly when false, an image already on disk is returned
     *            without sending a request
     * @return bitmap drawable if the image was loaded successfully
     */
    protected BitmapDrawable getImageFromServer(ImageFetcherObject imageObj, boolean prefetchOnly) {

        Log.d(TAG, "Get image from server url: " + imageObj.imageURL);

        // When the file already exists and prefetchOnly is false, the disk copy is returned and no
        // request is sent. With prefetchOnly true, the image is downloaded again and overwrites
        // the file.
        File outFile = getImageFile(imageObj);
        HttpClient client = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(imageObj.imageURL);

        // if File exists, don't send another request.
        if (outFile.exists() && !prefetchOnly) {
            if (!prefetchOnly) {
                Log.d(TAG,
                        "not getting image from server, no force update");
            } else {
                Log.d(TAG,
                        "not getting image from server, outFile exists");
            }

            // Get the saved image when operation is not prefetch only.
            return getImageFromDisk(imageObj);
        }

        // Any IOException from the request, the body read or the file write is logged and results
        // in null.
        try {
            /* Gets the HTTP entity which contains a 'content-stream' */
            HttpResponse response;
            if (client instanceof HttpClient) {
                response = ApacheInstrumentation.execute((HttpClient) client, httpget);
            }
            else {
                response = client.execute(httpget);
            }
            HttpEntity entity = response.getEntity();

            // The whole body is buffered in memory first. This makes the content length known even
            // when the server sends no length header.
            BufferedHttpEntity bufEntity = new BufferedHttpEntity(entity);
            bufEntity.getContent();

            // The file is written only for a 200 status with a non-empty body. Any other reply
            // leaves the disk untouched and returns null.
            if (bufEntity.getContentLength() > 0
                    && response.getStatusLine().getStatusCode() == 200) {
                FileOutputStream fOutputFile = new FileOutputStream(outFile);
                boolean written = false;
                try {
                    bufEntity.writeTo(fOutputFile);
                    fOutputFile.close();
                    written = true;
                } finally {
                    if (!written) {
                        closeQuietly(fOutputFile);
                        outFile.delete();
                    }
                }
                // The image is reread from disk, so a downloaded image is decoded exactly like one
                // already cached. A body that cannot be decoded is deleted from disk again.
                return getImageFromDisk(imageObj);
            } // end if we received proper data
        } // end try
        catch (IOException ioException) {
            ExceptionLogger.logException(ioException);
            /* we failed to read the picture, do nothing */
            Log.d(TAG, "Trouble writing file: url=" + imageObj.imageURL
                    + ", file=" + outFile, ioException);
        } // end catch

        return null;
    } // end getImageFromServer()

    /**
     * Queues a new image request to fetch images
     * 
     * @param imageRequest the image request to queue
     */
    public void requestImage(ImageFetcherRequest imageRequest) {
        // The request is only queued. The result comes back through the listeners, and only when
        // an image was loaded.
        imageRequestQueue.add(imageRequest);
    } // end requestImage(ImageFetcherRequest)

    /**
     * This method will return a bitmap drawable if one is found on disk; it
     * does not retrieve it from the server
     * 
     * @param imageURL the URL of the image being requested
     * @return the existing image if it exists, null otherwise
     */
    public BitmapDrawable getImage(String imageURL) {
        // This reads the disk cache only and never starts a download, so it suits synchronous
        // checks before queueing a request.
        return getImage(new ImageFetcherObject(imageURL, 0, false), false);
    }

    /**
     * Removes the current instance of a listener
     * 
     * @param listener the listener to remove
     */
    public void removeListener(ImageFetcherListener listener) {
        ReferenceUtils.removeWeakReference(listeners, listener);
    } // end removeListener

    /**
     * Adds the specified listener
     * 
     * @param listener the listener to add
     */
    public void addListener(ImageFetcherListener listener) {
        // Only a weak reference is kept. The caller must hold the listener strongly for it to be
        // called.
        listeners.add(new WeakReference<ImageFetcherListener>(listener));
    } // end addListener

    /**
     * Describes one image to load. When isChannelLogo is false, channelID is ignored and the file
     * path comes from imageURL.
     */
    public class ImageFetcherObject {

        private String imageURL;
        private Integer channelID;
        private boolean isChannelLogo;

        public ImageFetcherObject(String imageURL, Integer channelID,
                boolean isChannelLogo) {
            this.imageURL = imageURL;
            this.channelID = channelID;
            this.isChannelLogo = isChannelLogo;
        }

        public String getImageURL() {
            return imageURL;
        }
    }
} // class ImageFetcher
