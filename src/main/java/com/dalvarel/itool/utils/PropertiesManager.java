/*
 * Reads each file in one directory whose absolute path ends with "properties" and merges its
 * key/value pairs into a single static map, which getProperty then exposes. Files are merged in
 * the order listFiles returns them, so a later file overwrites any key already set by an earlier
 * one. The map is never cleared, so repeated loads only add or overwrite keys. Every failure is
 * rethrown as IllegalArgumentException, and entries merged before the failure stay in the map.
 */
package com.dalvarel.itool.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 加载文件夹下所有properties配置文件
 */
public class PropertiesManager {
    /**
     * Holds the merged entries from every load call for the life of the class.
     */
    private static final Map<String, String> vars = new HashMap<String, String>();

    /**
     * Load all properties and refresh.
     *
     * @param direction The directory where the properties file is located.
     */
    public static void LoadAndRefreshAllProperties(String direction) {
        if (direction == null || direction.length() == 0) {
            throw new IllegalArgumentException("propertiesDir is null ");
        }
        File propertiesFile = new File(direction);
        if (!propertiesFile.exists()) {
            throw new IllegalArgumentException("propertiesDir does not exists,give up! ");
        }
        if (!propertiesFile.isDirectory()) {
            throw new IllegalArgumentException("propertiesDir is not a directory,give up! ");
        }
        File[] f_list = propertiesFile.listFiles();
        if (f_list == null || f_list.length == 0) {
            throw new IllegalArgumentException("there are no propertie files in:" + direction);
        }
        InputStream is = null;
        for (File f : f_list) {
            // Suffix check without a dot, so "app.properties" matches and so does a name like
            // "appproperties".
            if (!f.getAbsolutePath().endsWith("properties")) {
                continue;
            }
            try {
                Properties properties = new Properties();
                is = new FileInputStream(f);
                properties.load(is);
                mergeVars(properties);
            } catch (FileNotFoundException e) {
                throw new IllegalArgumentException("FileNotFoundException:" + e.getMessage());
            } catch (IOException e) {
                throw new IllegalArgumentException("IOException:" + e.getMessage());
            } finally {
                // The stream is closed after each file, so only one file is open at a time even
                // though the variable is reused across iterations.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        throw new IllegalArgumentException("IOException:" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Get property values.
     *
     * @return Map property values.
     */
    public static Map<String, String> getProperty() {
        // Returns the live map itself, so a caller's changes show up in later reads.
        return vars;
    }

    /**
     * Merge all property value.
     *
     * @param properties property values in properties file.
     */
    private static void mergeVars(Properties properties) {
        Set<String> propertyNames = properties.stringPropertyNames();
        for (String propertyName : propertyNames) {
            // Skips empty keys; a later file with an empty key never replaces an earlier entry.
            if (propertyName != null && !"".equals(propertyName) && properties.get(propertyName) != null) {
                vars.put(propertyName, properties.get(propertyName).toString());
            }
        }
    }
}
