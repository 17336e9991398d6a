/*
 * Initializer that runs the remote-config plugin when it is installed. onInit checks through
 * HaloXUtils whether the plugin ID is available. Only if it is present does it invoke the plugin
 * with the project ID and LOG_SUPPORTER, so the plugin's log output goes through LogUtils.
 */
package com.att.halox.common.utils.inits;

import android.content.Context;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.utils.HaloXUtils;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.itool.listener.T.TInitializer;

public class HaloXRemoteConfigInitializer implements TInitializer<Context> {

    private static final String remoteConfigUpdatePluginId = "HaloXRemoteConfigProceessor";

    @Override
    public void onInit(Context context) {
        LogUtils.d(HaloXRemoteConfigInitializer.class.getSimpleName(), "in HaloXRemoteConfigInitializer.onInit() ...   ");
        boolean isPluginExsit = HaloXUtils.isPluginAvaiable(context, remoteConfigUpdatePluginId);
        LogUtils.d(HaloXRemoteConfigInitializer.class.getSimpleName(), "isPluginExsit:" + isPluginExsit + ", in HaloXRemoteConfigInitializer.onInit()!");
        // Without the plugin nothing more happens, though the availability result has already been
        // logged.
        if(isPluginExsit) {
            HaloXUtils.invokePlugin(context, remoteConfigUpdatePluginId, HaloXCommonCore.mProjectId.getValue(), LOG_SUPPORTER);
        }
    }

    /**
     * Forwards each of the five log levels to the same-named LogUtils method, passing tag and
     * message through unchanged.
     */
    private static final UniversalLogSupporter LOG_SUPPORTER = new UniversalLogSupporter() {
        @Override
        public void d(String tag, String msg) {
            LogUtils.d(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            LogUtils.e(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            LogUtils.i(tag, msg);
        }

        @Override
        public void v(String tag, String msg) {
            LogUtils.v(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            LogUtils.w(tag, msg);
        }
    };

}
