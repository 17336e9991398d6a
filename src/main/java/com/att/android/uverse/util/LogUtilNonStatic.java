/*
 * Instance form of the chunked logger behind the LogProvider interface, covering verbose, debug,
 * info, warn and error. Each message is cut into pieces of at most 4000 characters, and each piece
 * is sent to Log at the level chosen by the method the caller used.
 */
package com.att.android.uverse.util;

import com.att.android.uverse.database.LogProvider;

public class LogUtilNonStatic implements LogProvider{
	private static final int MAX_LOG_SIZE = 4000;

	// Log levels: 2 = verbose, 3 = debug, 4 = info, 5 = warn, 6 = error
	@Override
	public void v(String tag, String message) {
		printToLog(2, tag, message);
	}

	@Override
	public void d(String tag, String message) {
		printToLog(3, tag, message);
	}

	@Override
	public void i(String tag, String message) {
		printToLog(4, tag, message);
	}

	@Override
	public void e(String tag, String message) {
		printToLog(6, tag, message);
	}

	@Override
	public void w(String tag, String message) {
		printToLog(5, tag, message);
	}
	
	
	private void printToLog (int logLevel, String tag, String message) {
		// The loop count is length/4000 + 1, so 4100 characters give the pieces 0–4000 and
		// 4000–4100. The end index is clamped to the length so that substring never runs past the
		// message.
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
            case 2:
                Log.v(tag, message);
                break;
            case 4:
                Log.i(tag, message);
                break;
            case 5:
                Log.w(tag, message);
                break;
            case 6:
                Log.e(tag, message);
                break;
            // Any other level number is logged as debug.
            default:
                Log.d(tag, message);
        }
    }
}
