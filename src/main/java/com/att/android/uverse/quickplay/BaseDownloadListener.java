/*
 * Implements the download callbacks by writing each event to the warning log while logRequests is
 * on. Otherwise each callback does nothing, and subclasses can override single callbacks. The two
 * getString helpers turn queue items into short text for those log lines.
 * shouldInterruptQueueToPromptUser answers true whatever the logging setting.
 */
package com.att.android.uverse.quickplay;

import android.net.NetworkInfo;

import com.att.android.uverse.util.Log;

import java.util.Vector;

import mstblib.Content;
import mstblib.DownloadListener;
import mstblib.Episode;
import mstblib.QPError;
import mstblib.QueueItem;

public class BaseDownloadListener implements DownloadListener
{
    /**
     * Defaults to true, so every logging callback writes until setLogRequests(false) is called.
     */
    private boolean logRequests = true;

    public static final String TAG = "BaseDownloadListener";

    public BaseDownloadListener()
    {
    }


    @Override
    public void onDownloadComplete(Episode episode)
    {

        if(logRequests)
        {
            Log.w(TAG,"onDownloadComplete: episode=" + episode.getId());
        }

    }

    @Override
    public void onDownloadFailed(Episode episode, QPError error)
    {
        if(logRequests)
        {
            Log.w(TAG,"onDownloadFailed: episode=" + episode.getId() + "; error=" + error);
        }
    }

    @Override
    public void onDownloadAutoPaused(QPError error)
    {
        if(logRequests)
        {
            Log.w(TAG,"onDownloadAutoPaused: " + error);
        }
    }

    @Override
    public void onDownloadProgressUpdate(QueueItem queueItem)
    {
        if(logRequests)
        {
            Log.w(TAG,"onDownloadProgressUpdate: queueItem=" + getString(queueItem));
        }
    }

    @Override
    public void onDownloadQueueUpdate(Vector<QueueItem> downloadQueue)
    {
        if(logRequests)
        {
            Log.w(TAG,"onDownloadQueueUpdate: " + getString(downloadQueue));
        }
    }

    @Override
    public void onDownloadQueueInterrupted(QPError error)
    {
    }

    /**
     * Returns true in every case; with logging on, a null newNetwork throws before that return
     * because toString is called on it.
     */
    @Override
    public boolean shouldInterruptQueueToPromptUser(NetworkInfo newNetwork)
    {
 	   if(logRequests)
       {
           Log.w(TAG,"shouldInterruptQueueToPromptUser: " + newNetwork.toString());
       }
 	   return true;
    }

    @Override
    public void onEpisodeNotQueued(Episode episode, QPError error)
    {
    }
    
    /**
     * Joins each item's text, each followed by ';', after the prefix "queue:". For example, two
     * items give "queue:episode=7,<status>;episode=null,null;". The queue itself must not be null,
     * though its elements may be.
     */
    public String getString(Vector<QueueItem> queue)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("queue:");
        for(QueueItem q : queue)
        {
            sb.append(getString(q)).append(";");
        }
        return sb.toString();
    }
    
    /**
     * Prints the content id and the status separated by a comma, and writes "null" for both when
     * qi is null.
     */
    public String getString(QueueItem qi)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("episode=").append((qi == null ? "null" : qi.getContentId())).append(",").append((qi == null ? "null" : qi.getStatus()));
        return sb.toString();
    }

    public boolean isLogRequests()
    {
        return logRequests;
    }

    public void setLogRequests(boolean logRequests)
    {
        this.logRequests = logRequests;
    }

	@Override
	public void onDownloadInterrupted(QueueItem queueItem,
			QPError error) {
	}


	public void onEpisodeNotQueued(Content content, QPError error) {
		if(logRequests)
		{
			Log.w(TAG,"onEpisodeNotQueued: episode=" + content.getId() + "; error=" + error);
		}
	}
}
