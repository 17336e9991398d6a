package com.ixletor.vstb.exposed;

import com.ixletor.core.config.exposed.CoreManager;

public class BuildDefinitions {

    /** Denotes a debug or a release build of QuickPlay.
     *
     */
    public enum BuildType {
        DEBUG,
        RELEASE
    }

    /**
     * Resolved from the string when the class loads. A name not in BuildType would throw
     * IllegalArgumentException during class initialization.
     */
    public static final BuildType BUILD_TYPE = BuildType.valueOf("RELEASE");

    /** A boolean to check if this is a debug build or not.
     *
     * @return True if this is a debug build, false otherwise.
     */
    public static boolean isDebugBuild() {
        return BuildDefinitions.BUILD_TYPE == BuildDefinitions.BuildType.DEBUG;
    }

    /** The version components of the VSTB library (Major.Minor.Bugfix.Build).
     */
    public static final String VERSION_MAJOR = "6";
    public static final String VERSION_MINOR = "2";
    public static final String VERSION_BUGFIX = "0";
    public static final String VERSION_BUILD = "126";

    /** Converts a version string ("major.minor.bugfix.build" or with '-' separators) into a comparable number.
     *
     * @return The sequence number, or the partial value computed so far if the version cannot be parsed.
     */
    public static int getVersionSequence(String object) {
        String[] version = object.split("[.-]");

        int returnVal = 0;

        try {
            returnVal += Integer.parseInt(version[0]);
            returnVal *= 100;

            returnVal += Integer.parseInt(version[1]);
            returnVal *= 100;

            returnVal += Integer.parseInt(version[2]);
            returnVal *= 1000;

            returnVal += Integer.parseInt(version[3]);
        } catch (Exception e) {
            CoreManager.aLog().w("Exception getting sequence for version " + object + ": " + e);
        }

        return returnVal;
    }

    public static String getVersionNumber () {
        return BuildDefinitions.VERSION_MAJOR + "." + BuildDefinitions.VERSION_MINOR + "." + BuildDefinitions.VERSION_BUGFIX + "." + BuildDefinitions.VERSION_BUILD;
    }
}
