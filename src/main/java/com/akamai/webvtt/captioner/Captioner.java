/*
 * Drives subtitle selection and lookup. processMainList downloads the main playlist, keeps its
 * cookies and parses the subtitle entries. A track is then chosen by name, by its default flag or
 * directly; the choice stops any running WebVttSegmentsManager and starts a new one for that
 * entry's URI. getTextForPosition asks the current manager for the cues at a playback time and
 * flattens each cue's node tree into styled text elements. The media list, current entry, manager
 * and cookies are state shared across these calls.
 */
package com.akamai.webvtt.captioner;

import android.util.Log;

import com.akamai.webvtt.parser.WebVttBoldNode;
import com.akamai.webvtt.parser.WebVttInternalNode;
import com.akamai.webvtt.parser.WebVttItalicNode;
import com.akamai.webvtt.parser.WebVttNode;
import com.akamai.webvtt.parser.WebVttNodesLists;
import com.akamai.webvtt.parser.WebVttTextNode;
import com.akamai.webvtt.parser.WebVttTimestampNode;
import com.akamai.webvtt.parser.WebVttTrackCue;
import com.akamai.webvtt.parser.WebVttUnderlineNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class Captioner {

    private final String TAG="CCPlugin.Captioner";
    
    private ArrayList<ExtXSubtitlesMedia> mSubtitlesMedia;
    private ExtXSubtitlesMedia mCurrent;
    private WebVttSegmentsManager mSegmentsManager;
    /**
     * Cookies captured when the main playlist loads, handed to every segments manager created
     * afterwards.
     */
    private Hashtable<String, String> mCookies = null;
    
    public Captioner() {
        mSubtitlesMedia = new ArrayList<ExtXSubtitlesMedia>();
        mCurrent = null;
        mSegmentsManager = null;
    }

    /**
     * Must run before any selection, since it fills the list the select methods search. Returns
     * false when the download fails or the playlist yields no subtitle entries.
     */
    public boolean processMainList(String url) {
        //Load subtitles playlist
        return loadPlaylist(url);
    }

    public ArrayList<String> getLanguages() {
        ArrayList<String> languages = new ArrayList<String>();
        for (ExtXSubtitlesMedia media : mSubtitlesMedia) {
            languages.add(media.getName());
        }
        return languages;
    }
    
    /**
     * Uses an exact, case-sensitive name match and picks the first matching entry. When nothing
     * matches it returns false and the current selection stays.
     */
    public boolean selectLanguage(String language) {
        for (ExtXSubtitlesMedia media : mSubtitlesMedia) {
            if (media.getName().equals(language)) {
                switchCurrentMedia(media);
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the first entry flagged default and does nothing when there is none.
     */
    public void selectDefaultLanguage() {
        for (ExtXSubtitlesMedia media : mSubtitlesMedia) {
            if (media.isDefault()) {
                switchCurrentMedia(media);
                break;
            }
        }
    }

    public void loadVTTUrl(ExtXSubtitlesMedia url) {
        switchCurrentMedia(url);
    }

    public String getCurrentLanguage() {
        return (mCurrent != null) ? mCurrent.getName() : null;
    }
    
    /**
     * Gives the entry's position in the same order getLanguages returns, or -1.
     */
    public int getIndexByLanguage(String language) {
        int ind = 0;
        for (ExtXSubtitlesMedia media : mSubtitlesMedia) {
            if (media.getName().equals(language)) return ind;
            ind++;
        }
        return -1;
    }

    /**
     * Returns null until a track is selected. Cue elements whose inline timestamp lies after the
     * shifted position are dropped, so timed parts of a cue appear progressively. For example,
     * with a shifted position of 2000 ms, an element stamped 3000 ms is removed, and a cue left
     * with no elements is skipped.
     */
    public ArrayList<VisibleCueElement> getTextForPosition(long position) {
        if (mSegmentsManager == null)
            return null;
        // shift the position by the segments' start offset
        position += mSegmentsManager.getStartOffset();

        ArrayList<VisibleCueElement> textDataListForPosition = new ArrayList<VisibleCueElement>();
        if (mSegmentsManager != null) {
            ArrayList<WebVttTrackCue> cueList = mSegmentsManager.getTrackCues(position);
            for (WebVttTrackCue cue : cueList) {
                WebVttNodesLists nodesLists = cue.getNodesLists();
                if (nodesLists == null || nodesLists.getNodesCount() == 0)
                    continue;

                ArrayList<CueTextElement> list = new ArrayList<CueTextElement>();
                processCueLists(nodesLists, list);

                Iterator<CueTextElement> it = list.iterator();
                while (it.hasNext()) {
                    CueTextElement item = it.next();
                    if (item.getTimestamp() != null    // handling "not the first" timestamp nodes
                            && item.getTimestamp().getMilliseconds() > position)
                        it.remove();
                }

                if (list.size() != 0)
                    textDataListForPosition.add(new VisibleCueElement(cue, list));
            }
        }
        return textDataListForPosition;
    }

    /**
     * Only the manager stops; mCurrent is kept, so selecting that same entry again returns early
     * and does not restart loading.
     */
    public void stop() {
        if (mSegmentsManager != null)
            mSegmentsManager.stop();
    }

    /**
     * Compares by identity, so reselecting the current object does nothing. Otherwise the old
     * manager is stopped before a new one starts with this entry's URI and the playlist cookies.
     */
    private void switchCurrentMedia(ExtXSubtitlesMedia m) {
        if (mCurrent == m)
            return;

        mCurrent = m;
        
        Log.d(TAG, mCurrent.getName() + " is selected");
        
        if (mSegmentsManager != null)
            mSegmentsManager.stop();

        mSegmentsManager = new WebVttSegmentsManager(mCurrent.getUri(), mCookies);
        mSegmentsManager.start();
    }

    /**
     * Depth-first walk that flattens a node tree into a list. A trailing element with no text yet
     * is reused, so style and timestamp nodes collect on the element the next text node fills, and
     * a node arriving after that text starts a new element. Example: a bold node holding text "hi"
     * gives one bold element with text "hi".
     */
    private void processCueLists(WebVttNode node, ArrayList<CueTextElement> list) {
        CueTextElement cueElement = null;
        if(list.size() > 0 && list.get(list.size()-1).getText() == null)
            cueElement = list.get(list.size()-1);
        
        if (cueElement == null) {
            cueElement = new CueTextElement();
            list.add(cueElement);
        }

        if (node instanceof WebVttBoldNode)
            cueElement.setIsBold(true);
        else if (node instanceof WebVttItalicNode)
            cueElement.setIsItalic(true);
        else if (node instanceof WebVttUnderlineNode)
            cueElement.setIsUnderline(true);
        else if (node instanceof WebVttTextNode)
            cueElement.setText(((WebVttTextNode) node).getText());
        else if (node instanceof WebVttTimestampNode)
            cueElement.setTimestamp(((WebVttTimestampNode) node).getTimestamp());
        
        // Children are visited in order, after this node's own flag or text has been set on the
        // current element.
        if (node instanceof WebVttInternalNode)
            for (int i = 0; i < ((WebVttInternalNode) node).getNodesCount(); i++)
                processCueLists(((WebVttInternalNode) node).getNode(i), list);
    }
    
    /**
     * Downloads with cookie capture and replaces the whole media list with the parsed entries; an
     * empty result counts as failure.
     */
    private boolean loadPlaylist(String url) {
        HttpDownloader httpDownloader = new HttpDownloader();
        byte[] data = httpDownloader.loadFile(url, true);
        if(data == null) {
            Log.e("CCPlugin.Captioner", "Failed to load " + url);
            return false;
        }
        mCookies = httpDownloader.getCookies();
        PlaylistParser parser = new PlaylistParser();
        mSubtitlesMedia = parser.parseMainPlaylist(url, new String(data));
        if(mSubtitlesMedia.size() == 0) {
            Log.d("CCPlugin.Captioner", "No subtitles found in playlist");
            return false;
        } else return true;
    }
}
