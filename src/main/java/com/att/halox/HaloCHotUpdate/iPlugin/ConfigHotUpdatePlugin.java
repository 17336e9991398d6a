/*
 * Plugin that starts a sync of the HaloC error configuration through HttpResourceProvider.
 * runPlugin accepts only HaloC project ids and an android.content.Context. It skips the sync when
 * less than one day has passed since the last-access timestamp stored in the plugin's own shared
 * preferences. It can also hand a log supporter to HttpResourceProvider through a static field.
 * Every return from runPlugin is null.
 */
package com.att.halox.HaloCHotUpdate.iPlugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.att.halox.HaloCHotUpdate.utils.HttpResourceProvider;
import com.dalvarel.IProtocol.bridge.IPlugin;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.itool.SystemUtil;

/**
 *The ConfigHotUpdate plugin for HaloC, it syncs the error configuration at most once per interval.
 */
public class ConfigHotUpdatePlugin implements IPlugin {
    /**
     * Set by runPlugin before getLastAcessTimeStamp reads preferences through it, so that order
     * must be kept.
     */
    private Context mContext;

    public static final String SP_FILE_NAME = "ConfigHotUpdatePlugin_SP_NAME";
    public static final String SP_ITEM_LAST_UPDATE = "ConfigHotUpdatePlugin_SP_LAST_UPDATE";
    public static final String SP_ITEM_LAST_ACCESS = "ConfigHotUpdatePlugin_SP_LAST_ACCESS";
    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    private final static long timeDiff = 1000*60*60*24l;

    public static enum TheProjectId{
        HaloB,HaloC,HaloE,HaloFirstNet
    }

    @Override
    public String PluginID() {
        Log.d("ConfigHotUpdatePlugin"," in PluginID method under class ConfigHotUpdatePlugin........");
        return "HaloXRemoteConfigProceessor";
    }

    @Override
    public void installPlugin() {

    }

    @Override
    public Object runPlugin(String projectId, Object context, Object log) {
        if(SystemUtil.isTxtEmpty(projectId)){
            Log.d("ConfigHotUpdatePlugin", " the ProjectId is null in ConfigHotUpdatePlugin.runPlugin(the first parameter)");
            return null;
        }
        // Defaults to HaloC when no known name matches, so an id like "MyApp" is treated as HaloC
        // and continues. The contains checks run in order, so "HaloBHaloC" matches HaloB first and
        // is rejected below.
        TheProjectId theProjectId = TheProjectId.HaloC;
        if(projectId.contains("HaloB")) theProjectId= TheProjectId.HaloB;
        else if(projectId.contains("HaloC")) theProjectId= TheProjectId.HaloC;
        else if(projectId.contains("HaloE")) theProjectId= TheProjectId.HaloE;
        else if(projectId.contains("HaloFirstNet")) theProjectId= TheProjectId.HaloFirstNet;

        if(!(TheProjectId.HaloC.equals(theProjectId))){
            Log.d("ConfigHotUpdatePlugin", " the ProjectId is not HaloC in HaloC.ConfigHotUpdate.Plugin");
            return null;
        }

        if(!(context instanceof Context)){
            Log.d("ConfigHotUpdatePlugin", " the third parameter in the plugin is not android.content.Context in HaloC.ConfigHotUpdate.Plugin ,give up! .....");
            return null;
        }

        if(log instanceof UniversalLogSupporter){
            // The assignment replaces the static field on HttpResourceProvider, which is shared by
            // every caller of that class.
            HttpResourceProvider.logSupporter = (UniversalLogSupporter)log;
        }

        mContext = (Context)context;
        long currentTime = System.currentTimeMillis();
        long lastTime = getLastAcessTimeStamp();
        // This method only reads the access timestamp and never writes it. Example: with a stored
        // time 3,600,000 ms ago, 3,600,000 < 86,400,000, so the sync is skipped.
        if(currentTime - lastTime < timeDiff){
            Log.d("ConfigHotUpdatePlugin", " still waiting for the plugin update at proper time / HaloC.ConfigHotUpdate.Plugin.........");
            return null;
        }

        Log.d("ConfigHotUpdatePlugin", " the TheProjectId is:"+theProjectId +",in HaloC.ConfigHotUpdate.Plugin.runPlugin");
        HttpResourceProvider.syncErrorInfors(mContext,theProjectId);

        return null;
    }

    @Override
    public void uninstallPlugin() {

    }

    private long getLastAcessTimeStamp(){
        // With no stored value this returns 0, so currentTime - 0 is far beyond one day and the
        // first run always syncs.
        long lastAcessTimeStamp = 0; //0 means that it is the first time to access.
        SharedPreferences sp = mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        lastAcessTimeStamp = sp.getLong(SP_ITEM_LAST_ACCESS, 0);
        return lastAcessTimeStamp;
    }
}
