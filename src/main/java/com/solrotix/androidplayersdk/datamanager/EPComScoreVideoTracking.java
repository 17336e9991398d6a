/*
 * Builds comScore StreamSense clip metadata from an EPEvents object and reports player state
 * changes with playhead positions. Callers must pass an event to setEvent before calling setClip,
 * or setClip throws. Until setClip completes, the buffer, pause, play and end methods silently do
 * nothing; afterwards each forwards its event type and playhead time to the single StreamSense
 * instance.
 */
package com.solrotix.androidplayersdk.datamanager;

import android.text.TextUtils;

import com.comscore.streaming.StreamSense;
import com.comscore.streaming.StreamSenseEventType;

import java.util.HashMap;

public class EPComScoreVideoTracking
{
    private EPEvents epEvent;
    /**
     * Only setClip sets this, and only after the clip data has been handed over; nothing resets
     * it, so later events keep reporting once any clip is set.
     */
    private boolean isClipSet;
    private StreamSense mStreamSense;

    public EPComScoreVideoTracking ()
    {
        isClipSet = false;
        mStreamSense = new StreamSense ();
    }

    public void setEvent (EPEvents event)
    {
        epEvent = event;
    }

    public void setCurrentPlayList ()
    {
        mStreamSense.setPlaylist (null);
    }

    public void setClip (long contentLength) throws Exception
    {
        // Clip metadata reads every field from the event, so a missing event is rejected before
        // any map is built.
        if (epEvent == null)
        {
            throw new RuntimeException ("EPEvents should be set before setClip() call");
        }
        else
        {
            HashMap<String, String> clipData = new HashMap<String, String> ();
            clipData.put ("ns_st_cn", "1");
            clipData.put ("ns_st_ci", epEvent.getEventId ());
            clipData.put ("ns_st_pu", "SamplePublisher");
            clipData.put ("ns_st_pr", epEvent.getEventName ());
            clipData.put ("ns_st_ep", "*null");
            clipData.put ("ns_st_pn", "1");
            clipData.put ("ns_st_tp", "1");
            clipData.put ("ns_st_cl", Long.toString (contentLength));
            clipData.put ("ns_st_cu", "none");

            // Content type: vc13 live, vc12 replay, vc11 otherwise
            String contentType;
            // Only the normalized type decides "live", which also adds the ns_ct_li flag; the
            // replay check uses the raw type.
            if (epEvent.getNormalizedType ().equalsIgnoreCase ("live"))
            {
                contentType = "vc13";
                clipData.put ("ns_ct_li", "1");
            }
            else
            {
                contentType = epEvent.getType ().equalsIgnoreCase ("replay") ? "vc12" : "vc11";
            }
            clipData.put ("ns_st_ct", contentType);
            clipData.put ("c2", "COMSCORE_CLIENT_ID");
            clipData.put ("c3", "*null");
            clipData.put ("c4", "samplewatchapp");

            String category;
            // For example, sport "Soccer" with league "Cup" gives "Soccer/Cup", league alone gives
            // "Cup", and with neither the programming code is used, where string concatenation
            // turns a null code into the text "null".
            if (!TextUtils.isEmpty (epEvent.getSport ()))
            {
                category = epEvent.getSport ();
                if (!TextUtils.isEmpty (epEvent.getLeagueName ()))
                {
                    category += "/" + epEvent.getLeagueName ();
                }
            }
            else if (!TextUtils.isEmpty (epEvent.getLeagueName ()))
            {
                category = "" + epEvent.getLeagueName ();
            }
            else
            {
                category = "" + epEvent.getprogramingCode ();
            }
            clipData.put ("c6", category);
            mStreamSense.setClip (clipData);
            // Set last, so an exception from setClip leaves notifications disabled.
            isClipSet = true;
        }
    }

    public void playerStateBuffering (long playHeadTime)
    {
        if (isClipSet)
        {
            mStreamSense.notify (StreamSenseEventType.BUFFER, playHeadTime);
        }
    }

    public void playerStatePause (long playHeadTime)
    {
        if (isClipSet)
        {
            mStreamSense.notify (StreamSenseEventType.PAUSE, playHeadTime);
        }
    }

    public void playerStatePlay (long playHeadTime)
    {
        if (isClipSet)
        {
            mStreamSense.notify (StreamSenseEventType.PLAY, playHeadTime);
        }
    }

    public void playerStateEnded (long playHeadTime)
    {
        if (isClipSet)
        {
            mStreamSense.notify (StreamSenseEventType.END, playHeadTime);
        }
    }
}
