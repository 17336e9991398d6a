/*
 * Keeps per-video playback state in memory, keyed by guid, and mirrors it to shared preferences as
 * one JSON array. init must run first, since it creates the map, preferences and Gson that every
 * other method uses, and then loads the stored entries. Each change rewrites the whole stored
 * array.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public enum VideoStateManager {

    INSTANCE;

    private static final String PREFERENCE_FILE_NAME = "video_states";
    private static final String PREFERENCE_VIDEO_STATE_LIST = "video_state_list";

    private Map<String, VideoState> mVideoStateMap;

    private Context mContext;
    private SharedPreferences mPrefs;
    private Gson mGson;

    public void init(Context context){

        mContext = context;
        mVideoStateMap = new HashMap<>();
        mPrefs = mContext.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();

        loadVideoStates();
    }

    private void loadVideoStates(){

        mVideoStateMap.clear();

        // With nothing stored, the default empty array yields no states. A value that parses to
        // null returns early with an empty map, and a repeated guid keeps its last entry.
        String gsonString = mPrefs.getString(PREFERENCE_VIDEO_STATE_LIST,"[]");
        VideoState[] videoStates = mGson.fromJson(gsonString, VideoState[].class);

        if(videoStates == null) return;

        for(VideoState vs : videoStates){

            mVideoStateMap.put(vs.getGuid(), vs);
        }
    }

    public VideoState getMostRecentVideoState(){

        String lastGuid = null;
        long recentDate = 0;

        for(VideoState vs : mVideoStateMap.values()){

            // The test is strictly greater than, starting from 0. Ties keep whichever state the
            // map iterates first, and if no state has a positive time, the lookup uses a null
            // guid.
            if(vs.lastModifiedDate > recentDate){

                lastGuid = vs.getGuid();
                recentDate = vs.lastModifiedDate;
            }
        }

        return getVideoStateForGuid(lastGuid);
    }

    public void saveVideoState(VideoState videoState){

        // Replaces any state with the same guid but leaves lastModifiedDate as the caller set it.
        mVideoStateMap.put(videoState.getGuid(), videoState);
        saveVideoStates();
    }

    public VideoState getVideoStateForGuid(String guid){

        // can be null!
        return mVideoStateMap.get(guid);
    }

    public void removeVideoStateForGuid(String guid){

        mVideoStateMap.remove(guid);
        saveVideoStates();
    }

    private void saveVideoStates(){

        JsonArray jsonArray = new JsonArray();

        for(VideoState vs : mVideoStateMap.values()){

            JsonElement je = mGson.toJsonTree(vs, VideoState.class);
            jsonArray.add(je);
        }

        String jsonString = mGson.toJson(jsonArray);
        mPrefs.edit().putString(PREFERENCE_VIDEO_STATE_LIST, jsonString).commit();
    }

    public void clearVideoStates(){

        mVideoStateMap.clear();
        saveVideoStates();
    }

    /**
     * Gson writes and reads these fields by name, mGuid included, so renaming a field loses that
     * value for states already stored.
     */
    public static class VideoState{

        private final String mGuid;
        public int currentPosition;
        public int durationInSeconds;
        public long lastModifiedDate;

        public VideoState(String guid){
            mGuid = guid;
            lastModifiedDate = System.currentTimeMillis();
        }

        public String getGuid(){
            return mGuid;
        }
    }
}
