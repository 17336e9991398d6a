/*
 * Turns download events into status-bar notifications that open LibraryActivity when tapped.
 * Progress updates keep replacing one ongoing notification under TAG_PROGRESS with id 0. That
 * notification is cancelled when an episode completes or fails, or when the queue holds no
 * DOWNLOADING item, and completion and failure each post their own auto-cancelling notice.
 * setContext must be called first, since most callbacks do nothing while the context is null. A
 * synchronized set records content ids seen in progress updates and drops them on completion, on
 * failure or when an episode is not queued.
 */
package com.att.android.uverse.quickplay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.RemoteViews;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.vod.LibraryActivity;
import com.att.android.uverse.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import mstblib.DownloadManager;
import mstblib.Episode;
import mstblib.NotificationListener;
import mstblib.QPError;
import mstblib.QueueItem;

public class BaseNotificationListener implements NotificationListener
{
    /**
     * Each tag is used with id 0, so a new notification of one kind replaces the previous one of
     * that kind instead of stacking.
     */
    private static final String TAG_PROGRESS = "NotifyProgress";
    private static final String TAG_COMPLETE = "NotifyComplete";
    private static final String TAG_FAILED = "NotifyFailed";

    private Context context;

    /**
     * Wrapped with Collections.synchronizedSet, so each single add and remove call is synchronized
     * on the set.
     */
    private Set<Long> episodeIdsInProgress = Collections.synchronizedSet(new HashSet<Long>());


    private static final String TAG = "BaseNotificationListener";

    public BaseNotificationListener()
    {
    }

    @Override
    public void setContext(Context context)
    {
        this.context = context;
    }

    @Override
    public void onDownloadComplete(Episode episode)
    {
        if (context != null)
        {
            episodeIdsInProgress.remove(episode.getId());
            // Cancels the shared progress notification even if other episodes are still
            // downloading; the next progress update posts it again.
            clearProgress(episode);
            sendCompleteUpdateIntent(episode);
        }
    }

    @Override
    public void onDownloadFailed(Episode episode, QPError error)
    {
        if (context != null)
        {
            episodeIdsInProgress.remove(episode.getId());
            clearProgress(episode);
            // The failure notice carries a count taken from the whole download queue, not only
            // from this episode.
            sendFailedUpdateIntent(episode);
        }
    }

    @Override
    public void onDownloadAutoPaused(QPError error)
    {

    }

    @Override
    public void onDownloadProgressUpdate(QueueItem queueItem)
    {
                // Runs even when context is null, so ids are recorded before setContext is called;
                // a null queueItem throws here.
                episodeIdsInProgress.add(queueItem.getContentId());

                // The item's toString text becomes the title, and the cast to int drops any
                // fractional part of the percentage.
                sendProgressUpdateIntent(queueItem.toString(), (int) queueItem.getPercentDownloaded());
    }

    @Override
    public void onDownloadQueueUpdate(Vector<QueueItem> queue)
	{
		Log.i(TAG,"onDownloadQueueUpdate") ;
        boolean downloading = false;
        if (context != null)
        {
        	for (QueueItem q : queue)
            {
                // The first DOWNLOADING item is enough to keep the notification, so the loop stops
                // there; an empty queue leaves downloading false and cancels it.
                if (q.getStatus().equals(QueueItem.Status.DOWNLOADING))
                {
                	downloading=true;
                	break;
                }
            }
        	// No active download left, so drop the progress notification
        	if(!downloading)
        	{
        		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(TAG_PROGRESS, 0);
        	}
        }
	}

    @Override
    public void onDownloadQueueInterrupted(QPError error)
    {

    }

    @Override
    public void onDownloadInterrupted(QueueItem queueItem, QPError error)
    {

    }
    
    @Override
    public boolean shouldInterruptQueueToPromptUser(NetworkInfo newNetwork)
    {
        return true;
    }
    
    @Override
    public void onEpisodeNotQueued(Episode episode, QPError error)
    {
        // Unlike the complete and failed callbacks, this removes the id even when context is null,
        // and it posts nothing.
        episodeIdsInProgress.remove(episode.getId());
    }

    private void sendProgressUpdateIntent(String episodeDescription, int progressUpdate)
    {

        if (context != null)
        {
            Intent libraryIntent = new Intent(context, LibraryActivity.class);
            libraryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Uses request code 0 with the LibraryActivity intent; FLAG_ONE_SHOT lets the
            // PendingIntent be sent only once.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, libraryIntent, PendingIntent.FLAG_ONE_SHOT);
            Notification notification = new Notification(R.drawable.vod_notification_icon, null, System.currentTimeMillis());
            // Ongoing and no-clear, so the user cannot dismiss it; only cancel(TAG_PROGRESS, 0)
            // removes it.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            notification.contentIntent = contentIntent;

            RemoteViews notificationView = new RemoteViews(context.getPackageName(),
                    R.layout.vod_download_notification_view);
            notificationView.setTextViewText(R.id.vod_download_notification_view_percentTextView,
                    new StringBuilder().append(Integer.toString(progressUpdate)).append("%").toString());
            // A maximum of 100 lets the percentage be used directly as the bar position, so 42
            // fills 42 of 100.
            notificationView.setProgressBar(R.id.vod_download_notification_view_progressBar, 100, progressUpdate, false);
            notificationView.setTextViewText(R.id.vod_download_notification_view_titleTextView,
                    episodeDescription);

            notification.contentView = notificationView;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(TAG_PROGRESS, 0, notification);
        }
    }

    /**
     * Has no context check of its own; both callers test context first. The message is the same
     * fixed string whatever episode finished.
     */
    private void sendCompleteUpdateIntent(Episode episodeById)
    {
        String completeTitle = context.getResources().getString(R.string.notification_download_complete);
        String completeMessage = context.getResources().getString(R.string.notification_download_complete_new_downloads);
        Notification completeNotification = new Notification(R.drawable.vod_notification_icon, null, System.currentTimeMillis());
        completeNotification.flags = Notification.FLAG_AUTO_CANCEL;
        completeNotification.setLatestEventInfo(context, completeTitle, completeMessage, getPendingLibraryIntent());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(TAG_COMPLETE, 0, completeNotification);
    }

    private void sendFailedUpdateIntent(Episode episodeById)
    {
    	
        int moviesFailed = 0;
		
		boolean episodeFound = false;

		Log.stackTrace(TAG+"!!!!!!!!","calling DownloadManager.getDownloadQueue()");
    	
        // Reads the queue at failure time to count every FAILED item, not just this one.
        Vector<QueueItem> vector = DownloadManager.getDownloadQueue();
        
        for (QueueItem qi : vector)
        {
            switch (qi.getStatus())
            {
                case FAILED :
                    moviesFailed++;
                    break;
                default :
                    break;
            }

            // A content id of 0 never counts as a match, so an episode with id 0 always gets the
            // extra count below.
            if(qi.getContentId() != 0L && qi.getContentId() == episodeById.getId())
			{
            	episodeFound = true;
			}
        }
        
        // The failed episode may already be gone from the queue; count it anyway
        if(!episodeFound)
		{
			// For example, if the queue holds two FAILED items and the failed episode is not among
			// them, the count is 3. If the episode is in the queue as FAILED, it was already
			// counted, giving 2.
			moviesFailed++;
		}

        String completeMessage = context.getResources().getString(R.string.notification_download_failed_count, Integer.valueOf(moviesFailed));
        String completeTitle = context.getResources().getString(R.string.notification_download_failed);
        Notification completeNotification = new Notification(R.drawable.vod_notification_icon, null, System.currentTimeMillis());
        completeNotification.flags = Notification.FLAG_AUTO_CANCEL;
        completeNotification.setLatestEventInfo(context, completeTitle, completeMessage, getPendingLibraryIntent());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(TAG_FAILED, 0, completeNotification);
    }


    /**
     * The episode argument is not read, so the one shared progress notification is cancelled
     * whatever episode is passed; context must be non-null here.
     */
    private void clearProgress(Episode episode)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(TAG_PROGRESS, 0);
    }

    /**
     * Builds the same tap target as the progress notification, bringing LibraryActivity to the
     * front and reusing the top instance.
     */
    private PendingIntent getPendingLibraryIntent()
    {
        Intent libraryIntent = new Intent(context, LibraryActivity.class);
        libraryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, libraryIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    private String getEpisodeDescription(Episode episodeById)
    {
    	return episodeById.getName();
    }
}
