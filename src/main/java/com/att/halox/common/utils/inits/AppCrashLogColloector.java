/*
 * Initializer that works out a crash-log directory path, a "crashLog" folder under the app's data
 * folder, and then logs that it ran.
 */
package com.att.halox.common.utils.inits;

import android.content.Context;

import com.att.halox.common.utils.LogUtils;
import com.hadoopz.MyDroidLib.util.JFileKit;
import com.dalvarel.itool.SystemUtil;
import com.dalvarel.itool.listener.T.TInitializer;

import java.io.File;

public class AppCrashLogColloector implements TInitializer<Context> {

    private String crashLogSavedDirectoryInSDCard;

    @Override
    public void onInit(Context context) {
        // The path is computed only once; a later onInit keeps the value set earlier.
        if(SystemUtil.isTxtEmpty(crashLogSavedDirectoryInSDCard)) {
            String dataFolder = JFileKit.getDataFolderPath(context);
            // Adds a trailing separator so the folder name joins as ".../data/crashLog/" rather
            // than ".../datacrashLog/".
            if(!dataFolder.endsWith(File.separator)) {
                dataFolder += File.separator;
            }
            crashLogSavedDirectoryInSDCard = dataFolder + "crashLog" + File.separator;
        }

        LogUtils.d(HaloXRemoteConfigInitializer.class.getSimpleName(), "in AppCrashLogColloector.onInit() ...   ");
        return;
    }
}
