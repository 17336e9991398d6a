package com.ads.bitmovinbridge

import android.util.Log

abstract class Logger {

    companion object {
        /**
         * Exposed to Java as a plain static field, so it can be written without going through
         * setLogLevel.
         */
        @JvmField
        var logLevel: Int = -1

        /**
         * Logs a network error.
         *
         * @param message message to print
         */
        @JvmStatic
        fun logNetworkError(message: String) {
            Log.e("MKNetwork", message)
        }

        /**
         * Sets the log level; 1 enables player info logs.
         * @param loglevel the log level to use
         */
        @JvmStatic
        fun setLogLevel(loglevel: Int) {
            // No range check; any integer is stored, but only 1 changes behaviour in this class.
            logLevel = loglevel
        }

        /**
         * Triggers a Network Log
         *
         * @param message message to print
         */
        @JvmStatic
        fun logNetworkMessage(message: String) {
            // Same tag and error priority as logNetworkError.
            Log.e("MKNetwork", "" + message)
        }

        /**
         * Accepts a message without logging it.
         *
         * @param message message that is discarded
         */
        @JvmStatic
        fun logSilent(message: String) {
        }

        /**
         * Logs a player debug message.
         *
         * @param message message to print
         */
        @JvmStatic
        fun logPlayerDebug(message: String) {
            Log.d("MKPLAYER", "" + message)
        }

        /**
         * Logs a player error.
         *
         * @param message message to print
         */
        @JvmStatic
        fun logPlayerError(message: String) {
            Log.e("MKPLAYER", "" + message)
        }

        /**
         * Logs a player info message when the log level is 1.
         *
         * @param message message to print
         */
        @JvmStatic
        fun logPlayerInfo(message: String) {
            // Only exactly 1 enables info output; the default of -1 and any other level suppress
            // it.
            if (logLevel == 1) {
                Log.i("MKPLAYER", "" + message)
            }
        }
    }
}
