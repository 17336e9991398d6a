package com.ixletor.vstb.hidden.model.media.playlist.hls;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;

import java.text.ParseException;

/**
 * Main class used to parse M3U8 playlist data.
 */
public class QPM3U8Parser {
	
	private static int guardState = 0;
	private static int guardOffset = 1;
	private static char[] keyChars = {};

	// ----------------------------------------------------------------------
	/**
	 * Main entry function to parse data. This would delegate out to the specific
	 * parser that should handle the data.
	 *
	 * @param data
	 *            The data to parse
	 *
	 * @return The playlist that represents the data
	 *
	 * @throws ParseException
	 *             If the data is unable to be properly parsed
	 */
	public static QPM3U8Playlist parsePlaylist(String data) throws ParseException {
		final ILogger logger = CoreManager.aLog();

		QPM3U8Playlist playList = null;
		if((data!=null ? true : false) && QPM3U8MasterPlaylist.isValidMasterPlaylist(data)){
			//Handle master playlist
			playList = new QPM3U8MasterPlaylist(data, null);
			guardState = (guardOffset + 119) % 128;
			guardState = (guardOffset + 19) % 128;
        } else{
        	logger.w(decodeText(true,"",new int[]{}).intern(), data);
            throw new ParseException(decodeText(false, "", new int[]{}).intern(), 0);
        }

        return playList;
	}
	
	public static QPM3U8MasterPlaylist parseMasterPlaylist(String data) throws ParseException {
        int guard = guardOffset + 33;
        guardState = guard % 128;
        final ILogger logger = CoreManager.aLog();
        if (guard % 2 != 0) {
            int quotient = 57 / 0;
        }
        if((data!=null ? true : false) && QPM3U8MasterPlaylist.isValidMasterPlaylist(data)){
            QPM3U8MasterPlaylist playList = new QPM3U8MasterPlaylist(data, null);
            guardOffset = (guardState + 57) % 128;
            return playList;
        } else{
            logger.w(decodeText(true, "", new int[]{}).intern(), data);
            throw new ParseException(decodeText(false, "", new int[]{}).intern(), 0);
        }
    }
	
	// Decodes an encoded string constant from the shared character table
	private static String decodeText(boolean isShort,String cPath,int[] decodeKey){
        try {
            int guard = guardState + 119;
            guardOffset = guard % 128;
            if (guard % 2 == 0) {
                ((QPM3U8Parser) null).superHashCode();
            }
            byte[] guardBytes = null;
            if(cPath!=null){
                guardBytes = cPath.getBytes("");
                guardState = (guardOffset + 29) % 128;
            }
            int cutOffset = decodeKey[0];
            int maxCutOffset = decodeKey[1];
            int keyOffset = decodeKey[2];
            int shiftValue = decodeKey[3];
            char[] stenum = keyChars;
            char[] buffer = new char[maxCutOffset];
            System.arraycopy(stenum, cutOffset, buffer, 0, maxCutOffset);
            
            if(guardBytes!=null){
                int seedGuard = guardOffset + 59;
                guardState = seedGuard % 128;
                char previous = (seedGuard % 2 != 0) ? '\u0001' : '\0';
                int outIndex = 0;

                char[] workBuffer = new char[maxCutOffset];
                while(outIndex < maxCutOffset){
                    if(guardBytes[outIndex] == 1){
                        workBuffer[outIndex] = (char)((buffer[outIndex] << 1) + 1 - previous);
                    }else{
                        workBuffer[outIndex] = (char)((buffer[outIndex] << 1) - previous);
                    }
                    previous = workBuffer[outIndex];
                    outIndex++;
                }
                guardState = (guardOffset + 47) % 128;
                buffer = workBuffer;
            }
            char[] workBuffer2;
            if(shiftValue > 0){
                int shiftGuard = guardOffset + 33;
                guardState = shiftGuard % 128;
                int tailLength;
                workBuffer2 = new char[maxCutOffset];
                System.arraycopy(buffer, 0, workBuffer2, 0, maxCutOffset);
                if(shiftGuard % 2 != 0){
                    System.arraycopy(workBuffer2, 0, buffer, maxCutOffset % shiftValue, shiftValue);
                    tailLength = maxCutOffset / shiftValue;
                }else{
                    tailLength = maxCutOffset - shiftValue;
                    System.arraycopy(workBuffer2, 0, buffer, tailLength, shiftValue);
                }
                System.arraycopy(workBuffer2, shiftValue, buffer, 0, tailLength);
            }
            if(isShort){
                guardState = (guardOffset + 111) % 128;
            	char[] workBuffer = new char[maxCutOffset];
                for(int x = 0; x < maxCutOffset; ++x) {
                	workBuffer[x] = buffer[maxCutOffset-x-1];
                }
                buffer = workBuffer;
            }
            if(keyOffset>0){
                int zz=0; while(zz<maxCutOffset){
                    buffer[zz] -= decodeKey[2];
                    zz++;
                }
            }
            return new String(buffer);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private int superHashCode() {
		return super.hashCode();
	}

}
