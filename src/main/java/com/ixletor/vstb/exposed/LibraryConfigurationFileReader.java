package com.ixletor.vstb.exposed;

import android.content.Context;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.defaultimpl.network.HttpEntityConverter;
import com.ixletor.vstb.nonservice.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LibraryConfigurationFileReader {

    /**
     * Asset names come first, then internal-storage names. A name present in both places appears
     * twice.
     */
    public static synchronized String[] getNameList(Context context) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
        // addAll.
        ArrayList<String> result = new ArrayList<String>(listAssetConfigNames(context));
        result.addAll(listFileConfigNames(context));

        return result.toArray(new String[result.size()]);
    }

    private static List<String> listAssetConfigNames(Context context) {
        List<String> names;

        try {
            // The directory is everything before the last '/', here "servers".
            String path = "servers/*";
            String directory = path.substring(0, path.lastIndexOf("/"));
            String[] nameArray = context.getAssets().list(directory);
            names = Arrays.asList(nameArray);
        } catch (IOException e) {
            names = new ArrayList<String>();
        }
        return names;
    }

    /**
     * @param context Context whose files directory is searched
     * @return a list of configuration files that are stored in internal storage.
     */
    private static List<String> listFileConfigNames(Context context) {
        List<String> configNames = new ArrayList<String>();
        // Only files returned for the "json" extension whose names start with "QPLibraryConfig_"
        // are listed.
        for (File file : FileUtil.getListOfFiles(context.getFilesDir(), "json")) {
            if (file.getName().startsWith("QPLibraryConfig_")) {
                configNames.add(file.getName());
            }
        }

        return configNames;
    }

    /**
     * @param context Context used to find asset and internal storage files
     * @param configFileName name of the configuration file
     * @return the path to the configuration file if it exists, null otherwise
     */
    public static String getConfigFilePath(Context context, String configFileName){
        // Assets are checked first, so an asset wins over an internal file with the same name.
        if(listAssetConfigNames(context).contains(configFileName)) {
            // Asset paths stay relative to the asset root. Internal files get an absolute path,
            // which readFile tells apart by checking whether the file exists.
            return "servers" + "/" + configFileName;
        } else if (listFileConfigNames(context).contains(configFileName)){
            return context.getFilesDir().getAbsolutePath() + "/" + configFileName;
        }

        return null;
    }

    public static String getConfigFileName(String path){
        if (TextUtils.isEmpty(path)){
            return null;
        }

        try {
            // With no '/', lastIndexOf returns -1, so the whole string is returned.
            // "servers/a.json" gives "a.json", and a trailing '/' gives "".
            return path.substring(path.lastIndexOf("/") + 1, path.length());
        } catch (IndexOutOfBoundsException e){
            return null;
        }
    }

    /**
     * Retrieve the file contents from the path. Method handles asset and internal storage files.
     * @param context Context used to open asset files
     * @param configurationPath path to the file. Can be either a path to an asset file or an internal storage file.
     * @return string contents of the file
     */
    public static synchronized String readFile(Context context, String configurationPath){
        InputStream inputStream = null;
        try {
            CoreManager.aLog().d("Reading config file from: %s", configurationPath);
            File potentialInternalConfig = new File(configurationPath);
            // The path is first tried as a filesystem file. Only when no such file exists is it
            // opened as an asset, so a file at the same path takes precedence over an asset.
            inputStream = potentialInternalConfig.exists() ? new FileInputStream(potentialInternalConfig) : context.getAssets()
                                                                                                                   .open(configurationPath);
            // The bytes are decoded with the platform default charset.
            return new String(new HttpEntityConverter().inputStreamToBytes(inputStream));
        } catch (Exception e) {
            // Every failure, including a missing asset, reaches the caller as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        } finally {
            // The stream is closed on both success and failure. A failed close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    CoreManager.aLog().d("Could not close " + inputStream, e);
                }
            }
        }
    }

    public static synchronized JSONObject readJsonFile(Context context, String configurationPath) {
        String configurationString = readFile(context, configurationPath);
        try {
            // Content that is not a JSON object is rethrown unchecked, just like read errors.
            return JSONObjectInstrumentation.init(configurationString);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
