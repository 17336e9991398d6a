/*
 * Logs debug or info messages through Log, splitting each message into pieces of at most 4000
 * characters so that every piece goes out as its own entry.
 */
package com.att.android.uverse.util;

public class LogUtil {
    private static final int MAX_LOG_SIZE = 4000;

    // Log levels: 3 = debug, 4 = info
    public static void d (String tag, String message) {
        printToLog(3, tag, message);
    }
    
    public static void i (String tag, String message) {
        printToLog(4, tag, message);
    }
    
    private static void printToLog (int logLevel, String tag, String message) {
        // Runs length/4000 + 1 times: a 9000-character message gives the pieces 0–4000, 4000–8000
        // and 8000–9000, and an empty message still logs one empty piece.
        for (int counter = 0; counter <= message.length() / MAX_LOG_SIZE; counter++) {
            //Create a new substring
            int start = counter * MAX_LOG_SIZE;
            int end = (counter + 1) * MAX_LOG_SIZE;
            end = end > message.length() ? message.length() : end;
            printToLogByLogLevel(logLevel, tag, message.substring(start, end));
        }
    }
    
    private static void printToLogByLogLevel (int logLevel, String tag, String message) {
        
        switch (logLevel) {
            case 3: 
                Log.d(tag, message);
                break;
            case 4:
                Log.i(tag, message);
                break;
            // Any level other than 3 or 4 is logged as debug.
            default:
                Log.d(tag, message);
        }
    }
}
