/*
 * Loads channel logos as BitmapDrawables from a logo directory on disk, then from bundled assets
 * under ChannelLogos, and, for queued requests, from a configured logo server that saves into that
 * directory. The static initialize and setLogoServerURL supply the directory, resources,
 * application and server URL that every lookup reads, so they must run before any lookup. The
 * single lazily created instance starts two worker threads. The workers take requests from a
 * priority queue, oldest first, and post each non-null logo to the listener through a Handler on
 * the thread that first queued a request. updateChannelLogoImagesIfNecessary forces fresh
 * downloads at most once a week.
 */
package com.att.android.uverse.mra;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Channel;
import com.att.android.uverse.database.cursor.ChannelsResultsCursor;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The ChannelLogoFetcher loads channel logos from disk or the bundled assets and, for queued requests,
 * falls back to downloading them from the logo server when a URL has been supplied.
 */
public class ChannelLogoFetcher {

    public static final String TAG = "ChannelLogoFetcher";
    /**
     * Root for downloaded logos; getLogoFile builds every path under it, so it must be set through
     * initialize before any lookup.
     */
    private static File logosDirectory;
    /**
     * While null, getLogoFromServer logs a warning and returns null without making any request.
     */
    private static String logoServerURL;
    private static Resources resources;
    private static ATTUverseApplication app;

    /**
     * Set by getInstance on first use; creating it starts the worker threads.
     */
    private static ChannelLogoFetcher instance;

    /**
     * Requesters implement this listener to get the results asynchronously.
     */
    public interface ChannelLogoListener {
        public void logoFetchCompleted(ChannelLogoResponse response);
    }

    /**
     * Pairs the target view with the channel; the view is carried unchanged into the response so
     * the listener knows where to show the logo.
     */
    public class ChannelLogoRequest implements Comparable<ChannelLogoRequest> {
        ImageView view;
        Channel channel;
        long createTime;

        public ChannelLogoRequest(ImageView view, Channel chan) {
            this.view = view;
            this.channel = chan;
            this.createTime = System.currentTimeMillis();
        }

        public ImageView getView() {
            return view;
        }

        public Channel getChannel() {
            return channel;
        }

        public long getCreateTime() {
            return this.createTime;
        }

        @Override
        public int compareTo(ChannelLogoRequest other) {
            Long otherTime = null;
            if (other != null) {
                otherTime = other.getCreateTime();
            }
            // Orders by creation time ascending, so the queue hands out the oldest request first:
            // a request stamped at 1000 ms is taken before one stamped at 1005 ms. Equal times
            // compare as 0 and have no further tie-break.
            return Long.valueOf(getCreateTime()).compareTo(otherTime);
        }
    }

    /**
     * The super constructor stamps a new currentTimeMillis, so a response's createTime is when the
     * response was built, not when the request was made.
     */
    public class ChannelLogoResponse extends ChannelLogoRequest{
        BitmapDrawable drawable;

        public ChannelLogoResponse(ImageView view, Channel chan, BitmapDrawable drawable) {
            super(view, chan);
            this.drawable = drawable;
        }

        public BitmapDrawable getDrawable() {
            return drawable;
        }
    }

    /**
     * Read only by the constructor, which starts this many threads, so up to two fetches run at
     * once.
     */
    private static final int WORKER_COUNT = 2;
	private ArrayList<Thread> queueServiceThreads = new ArrayList<Thread>();
    /**
     * Bound to the thread that first called requestLogoForChannel; every response is delivered on
     * that thread.
     */
    private Handler uiThread;
    /**
     * One listener is shared by all requests and is read when a response runs, so a listener set
     * after a fetch started still receives that result.
     */
    private ChannelLogoListener listener;
    private Runnable logoRequestProcess = new Runnable() {

        // Moves delivery onto the handler's thread so the listener can update views; the listener
        // null check runs there, at delivery time.
        private void postResponse(final ChannelLogoResponse response) {
            if(uiThread != null) {
                uiThread.post(new Runnable(){
                    public void run() {
                        if (listener != null)
                            listener.logoFetchCompleted(response);
                    }
                });
            }
        }

		@Override
		public void run() {
			// The loop ends only when take() throws InterruptedException. An interrupt sent during
			// a fetch stays pending and ends the loop at the next take().
			while(true) {
				ChannelLogoRequest request = null;
				BitmapDrawable logo = null;
				try {
					request = channelLogoRequestQueue.take();
				} catch(InterruptedException ie) {
					return;
				}
				// Uses the network-enabled lookup; a null logo posts nothing, so the listener only
				// hears about successes.
				logo = getLogoForChannel(request.getChannel(), true);
                if (logo != null) {
                    ChannelLogoResponse response = new ChannelLogoResponse(request.getView(), request.getChannel(), logo);
                    postResponse(response);
                }
			}
		}
	};

    /**
     * Unbounded, so add never blocks; ordering comes from ChannelLogoRequest.compareTo.
     */
    private BlockingQueue<ChannelLogoRequest> channelLogoRequestQueue = new PriorityBlockingQueue<ChannelLogoRequest>();

    public static void initialize(File logosDir, Resources res, ATTUverseApplication applic) {
    	logosDirectory = logosDir;
        resources = res;
        app = applic;
    }

    public static void setLogoServerURL(String logoServerURL) {
    	ChannelLogoFetcher.logoServerURL = logoServerURL;
    }

    /**
     * Afterwards getInstance keeps returning this same instance, and the constructor does not run
     * again, so no workers take later requests.
     */
    public void onTerminate() {
    	// if any queue worker threads are still alive, interrupt them
    	for (Thread t : queueServiceThreads) {
    		if (t.isAlive()) {
    			t.interrupt();
    		}
    	}
    	queueServiceThreads.clear();
    }

    public static ChannelLogoFetcher getInstance() {
        if(instance == null) {
            instance = new ChannelLogoFetcher();
        }
        return instance;
    }

    /**
     * Workers start at once and block on the empty queue until the first request arrives.
     */
    private ChannelLogoFetcher() {
    	// spawn worker threads
    	for (int i = 0; i < WORKER_COUNT; i++) {
    		Thread t = new Thread(logoRequestProcess);
    		queueServiceThreads.add(t);
    		t.start();
    	}
    }

    public void requestLogoForChannel(ChannelLogoRequest request) {
    	// new Handler() binds to the calling thread's Looper, so the first call must come from a
    	// thread that has one, normally the main thread. Calls from other threads later still
    	// deliver to that first thread.
    	if(uiThread == null) {
            uiThread = new Handler();
        }
        channelLogoRequestQueue.add(request);
    }

    public void setListener(ChannelLogoListener l) {
        listener = l;
    }

    /**
     * Checks only disk and assets and never the network; returns null for a null logo ID or when
     * neither source has the logo.
     */
    public BitmapDrawable getLogoForChannel(Channel chan) {
    	return getLogoForChannel(chan, false);
    }

    private BitmapDrawable getLogoForChannel(Channel chan, boolean fromNetwork) {
    	BitmapDrawable retValue;
    	retValue = null;
    	Integer logoID = chan.getChannelLogoID();
    	// A channel without a logo ID cannot be looked up anywhere, so it yields null after
    	// logging.
    	if(logoID == null) {
			Log.e(TAG, "Cannot fetch logo for channel with null logo ID: " + chan);
			retValue = null;
    	} else {
	        BitmapDrawable drawable = getLogoFromDisk(logoID);
			if (drawable != null) {
				retValue = drawable;
	        }
	        if(retValue == null && fromNetwork){ // drawable == null, fetch logo from network server
	            // The disk lookup has just missed, so the file normally does not exist and the
	            // download proceeds even without forcing.
	            BitmapDrawable drawable2 = getLogoFromServer(logoID, false);
				if(drawable2 != null)
		            retValue = drawable2;
		        else
		            retValue = null;
	        }
    	}
    	return retValue;
    }

    /**
     * Get the logo from the logo server. Do a HTTP request and store the file to disk, then load it
     * from there.
     *
     * @param channelLogoId
     * @param forceThrough download even if the file already exists on disk
     * @return the logo, or null if it could not be fetched
     */
    private BitmapDrawable getLogoFromServer(int channelLogoId, boolean forceThrough) {
    	BitmapDrawable retValue;
    	retValue = null;
    	if (logoServerURL == null) {
    		Log.w(TAG, "No logo server URL; not attempting to fetch. "
    				+ "Were we properly initialized?");
    		retValue = null;
    	} else {
	    	// Server file, disk file and asset share one name; for example, logo 42 gives
	    	// ch_42.png and the URL <server>/ch_42.png.
	    	String file = String.format("ch_%d.png", channelLogoId);
	    	File outFile = this.getLogoFile(channelLogoId);
	    	String url = logoServerURL + "/" + file;
	    	DefaultHttpClient httpclient = new DefaultHttpClient();
	    	HttpGet httpget = new HttpGet(url);
	
	    	// Without forcing, an existing file is loaded from disk and no request is sent; the
	    	// weekly update passes true to always download.
	    	if(outFile.exists() && !forceThrough) {
                if(!forceThrough) {
                    Log.d(TAG, "not getting logo from server, no force update");
                } else {
                    Log.d(TAG, "not getting logo from server, outFile exists");
                }
	        	retValue = getLogoFromDisk(channelLogoId);
	    	} else {
		    	try {
		    		HttpResponse response = httpclient.execute(httpget);
		    		HttpEntity entity = response.getEntity();
		    		// Only a 200 response with a positive length is saved; an unknown length,
		    		// reported as negative, is skipped too, and retValue stays null.
		    		if (entity != null && entity.getContentLength() > 0
		    				&& response.getStatusLine().getStatusCode() == 200) {
		    			FileOutputStream fout = new FileOutputStream(outFile);
		    			boolean written = false;
		    			try {
		    				entity.writeTo(fout);
		    				written = true;
		    			} finally {
		    				fout.close();
		    				// If writeTo throws, the partial file is removed so later disk lookups
		    				// cannot load a truncated image; the exception then reaches the catch
		    				// below.
		    				if (!written) {
		    					outFile.delete();
		    				}
		    			}
		    			// Loads the saved file, so a fresh download is decoded the same way as a
		    			// cached logo.
		    			retValue = getLogoFromDisk(channelLogoId);
		    		}
		    	} catch (Exception e) {
		    		// Any failure during request or write is logged at debug level and gives null.
		    		Log.d(TAG, "Trouble writing file: url=" + url + ", file=" + file, e);
		    		retValue = null;
		    	}
	    	}
	    	// Runs after both branches, whether or not a request was sent.
	    	httpclient.getConnectionManager().shutdown();
    	}
    	return retValue;
    }

    /**
     * Return the logo from the cache directory if present, otherwise from the bundled assets.
     *
     * @param channelLogoId
     * @return the logo, or null if none was found
     */
    private BitmapDrawable getLogoFromDisk(int channelLogoId) {
    	BitmapDrawable retValue;
        File logoOnDisk = getLogoFile(channelLogoId);
        // A downloaded file takes priority over the bundled asset, so a server update replaces the
        // packaged logo.
        if(logoOnDisk.exists()) {
        	retValue = new BitmapDrawable(resources, logoOnDisk.getPath());
        } else {
        	// look in assets now
        	try {
	    		// A missing asset throws IOException, which the catch below turns into null.
	    		InputStream is = app.getAssets().open(String.format("ChannelLogos/ch_%d.png", channelLogoId));
	    		try {
	    			retValue = new BitmapDrawable(resources, is);
	    		} finally {
	    			try {
	    				// A failed close is ignored because the drawable has already been built.
	    				is.close();
	    			} catch (IOException ignored) {
	    			}
	    		}
        	} catch(java.io.IOException e) {
	    		Log.d(TAG, "Failed to find local channel logo", e);
	    		retValue = null;
        	}
        }
        return retValue;
    }

    /**
     * This checks to see if we should update the channel logos and, if so, goes off to download them
     * from the logo server.
     */
    public void updateChannelLogoImagesIfNecessary() {
        //Get last update time
        long lastUpdate = app.getLastLogoUpdateTime();
        long currentTime = FormatDate.getCalendar().getTimeInMillis();

        Log.d(TAG,"Checking to see if we need to update the channel images");

        // one week in ms
        if((currentTime - lastUpdate) >= (24 * 60 * 60 * 1000) * 7){
            Log.d(TAG,"Yes, updating channel images!");
            //Pull channels that have updated logos
            try {
				// A cache failure is only printed; the channel query below still runs.
				app.getDataManager().populateChannelCache();
			} catch (MRAException e) {
				e.printStackTrace();
			}
            ChannelsResultsCursor c = app.getDataManager().getChannelsWithNewerIconVersions(lastUpdate);
            if (c != null) {
                c.moveToFirst();
                while(!c.isAfterLast()){
                    Channel chan = c.getChannel();
                    Integer logoID = chan.getChannelLogoID();
                    // The cursor must advance before continue, or the loop would read the same row
                    // forever.
                    if (logoID == null) {
                        c.moveToNext();
                        continue;
                    }
                    File logoOnDisk = getLogoFile(logoID);
                    if(logoOnDisk.exists()) {
        		    	long diskLastModified = logoOnDisk.lastModified();

                        // Compares the file's modification time in milliseconds with the channel's
                        // image version, and downloads when the file's time is the smaller of the
                        // two.
                        if(diskLastModified < chan.getChannelImageVersion()){
                            Log.d(TAG,"Downloading Image for Channel: " + chan.getTunerPosition());
                            getLogoFromServer(logoID, true);
                        }
                    } else {
                        // No local file yet, so the download is forced regardless of version.
                        getLogoFromServer(logoID, true);
                    }
                    // The returned drawables are discarded here; only the files written to disk
                    // matter.
                    c.moveToNext();
                }
                c.close();
            }

            // Stamped after the loop whatever the downloads returned, so the next attempt waits
            // another week.
            app.setLastLogoUpdateTime(FormatDate.getCalendar().getTimeInMillis());
        } else {
            Log.d(TAG,"No, not yet");
        }
    }

    /**
     * Return a File for the provided channel ID. If you need to create a new file, that is
     * up to the caller
     *
     * @param channelID
     * @return
     */
    private File getLogoFile(int channelID) {
        // For example, ID 7 gives <logosDirectory>/ch_7.png, the same name used on the server and
        // in the assets.
        String file = String.format("ch_%d.png", channelID);
        return new File(logosDirectory.getPath() + "/" + file);
    }
}
