/*
 * Reads a whole InputStream into one String, decoding it with the named character set (an unknown
 * name fails as an IOException from InputStreamReader), and closes the stream after the last line
 * is read.
 */
package com.att.android.uverse.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HTTPUtil {
    
    private static final String TAG = "HTTPUtil";
    
    public static String entityToString(String characterSet, InputStream stream) throws IOException {

        StringBuilder sb = new StringBuilder();
        
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, characterSet), 8192);
        
        String line = reader.readLine();
        
        // Lines are joined with a single '\n' and no trailing one, so the input "a\r\nb\n" comes
        // back as "a\nb".
        while (null != line) {
            
            sb.append(line);
            
            line = reader.readLine();
            
            if (null != line) {
                sb.append('\n');
            }
        }
        
        stream.close();
        
        return sb.toString();
    }

}
