/*
 * Turns the player engine's numeric codes into readable labels for logging, covering commands,
 * states, status reports, renderer modes, caption encodings and text types. It also dumps content,
 * stream, track and caption details to the Android log. The current video stream is found by
 * matching the content's current video stream ID against each stream's mID. The current track
 * inside that stream is then found by matching the stream's current track ID. ID3 tag text is
 * decoded with a charset chosen from its encoding type, and byte arrays are hashed with SHA-1 or
 * MD5 and rendered as lowercase hex.
 */
package com.lanlaza.nexplayerengine;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;

public class NexUtils
{
    /**
     * Log tag used by every method here; extractCurrentNexTrackInformation also passes it to
     * Log.isLoggable, so changing it changes which log-level setting turns on the per-track dump.
     */
    public static String TAG = "NexUtils";

    /**
     * Maps the four downloader async command codes to their names; any other code comes back as
     * its decimal text, so the result is never null.
     */
    public static String toAsyncCmdStrin(int cmd) {
        switch (cmd) {
            case 2097153:
                return "NEXDOWNLOADER_ASYNC_CMD_OPEN";
            case 2097154:
                return "NEXDOWNLOADER_ASYNC_CMD_CLOSE";
            case 2097155:
                return "NEXDOWNLOADER_ASYNC_CMD_START";
            case 2097156:
                return "NEXDOWNLOADER_ASYNC_CMD_STOP";
            default:
                return Integer.toString(cmd);
        }
    }

    /**
     * Only four report types have names; others, such as 8, come back as their decimal text.
     */
    public static String toStatusReportString(int iType) {
        switch (iType) {
            case 5:
                return "NEXPLAYER_STATUS_REPORT_TRACK_CHANGED";
            case 6:
                return "NEXPLAYER_STATUS_REPORT_STREAM_CHANGED";
            case 7:
                return "NEXPLAYER_STATUS_REPORT_DSI_CHANGED";
            case 9:
                return "NEXPLAYER_STATUS_REPORT_CONTENT_INFO_UPDATED";
            default:
                return Integer.toString(iType);
        }

    }

    /**
     * Covers states 0 through 4; any other value falls back to decimal text.
     */
    public static String toStateStr(int state) {
        switch (state) {
            case 0:
                return "NEXPLAYER_STATE_NONE";
            case 1:
                return "NEXPLAYER_STATE_CLOSED";
            case 2:
                return "NEXPLAYER_STATE_STOP";
            case 3:
                return "NEXPLAYER_STATE_PLAY";
            case 4:
                return "NEXPLAYER_STATE_PAUSE";
            default:
                return Integer.toString(state);
        }
    }

    /**
     * The named codes are not contiguous (4, 7 and 12 to 38 have no name here), so those values
     * print as plain numbers, e.g. 7 gives "7".
     */
    public static String toCommandStr(int cmd) {
        switch (cmd) {
            case 1:
                return "NEXPLAYER_ASYNC_CMD_OPEN_LOCAL";
            case 2:
                return "NEXPLAYER_ASYNC_CMD_OPEN_STREAMING";
            case 3:
                return "NEXPLAYER_ASYNC_CMD_OPEN_TV";
            case 5:
                return "NEXPLAYER_ASYNC_CMD_START_LOCAL";
            case 6:
                return "NEXPLAYER_ASYNC_CMD_START_STREAMING";
            case 8:
                return "NEXPLAYER_ASYNC_CMD_STOP";
            case 9:
                return "NEXPLAYER_ASYNC_CMD_PAUSE";
            case 10:
                return "NEXPLAYER_ASYNC_CMD_RESUME";
            case 11:
                return "NEXPLAYER_ASYNC_CMD_SEEK";
            case 39:
                return "NEXPLAYER_ASYNC_CMD_FASTPLAY_START";
            case 40:
                return "NEXPLAYER_ASYNC_CMD_FASTPLAY_STOP";
            default:
                return Integer.toString(cmd);
        }
    }

    /**
     * Two-step lookup: first the stream matching the current video stream ID, then the track
     * matching that stream's current track ID; null if either step finds nothing. info is
     * dereferenced, so it must not be null.
     */
    public static NexTrackInformation extractCurrentVideoNexTrackInformation(NexContentInformation info) {
        NexStreamInformation streamInfo = extractCurrentVideoStreamInformation(info);
        if (streamInfo != null) {
            return extractCurrentNexTrackInformation(streamInfo);
        }
        return null;
    }

    /**
     * Linear scan that returns the first track whose mTrackID equals mCurrTrackID, so with
     * duplicate IDs the earliest wins; returns null when the track array is null or empty or
     * nothing matches.
     */
    public static NexTrackInformation extractCurrentNexTrackInformation(NexStreamInformation streamInfo) {
        NexTrackInformation currentTrack = null;
        int currTrack = streamInfo.mCurrTrackID;
        Log.i(TAG, "Current track ID: " + currTrack);

        if (streamInfo.mArrTrackInformation != null) {
            for (NexTrackInformation trackInfo : streamInfo.mArrTrackInformation) {
                boolean isCurrentTrack = currTrack == trackInfo.mTrackID;
                // Tracks are dumped only when DEBUG logging is enabled for TAG, and only up to and
                // including the match, because the loop breaks there.
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    logNexTrackInformation(currTrack, trackInfo);
                }
                if (isCurrentTrack) {
                    currentTrack = trackInfo;
                    break;
                }
            }
        }
        return currentTrack;
    }

    /**
     * Used only by logNexTrackInformation to label a track's reason code; unknown reasons,
     * including 0, print as numbers.
     */
    private static String reasonToString(int reason) {
        switch (reason) {
            case 1:
                return "REASON_TRACK_NOT_SUPPORT_VIDEO_CODEC";
            case 2:
                return "REASON_TRACK_NOT_SUPPORT_AUDIO_CODEC";
            case 3:
                return "REASON_TRACK_NOT_SUPPORT_VIDEO_RESOLUTION";
            case 4:
                return "REASON_TRACK_NOT_SUPPORT_VIDEO_RENDER";
            default:
                return Integer.toString(reason);
        }
    }

    public static NexStreamInformation extractCurrentVideoStreamInformation(NexContentInformation info) {
        NexStreamInformation currentStream = null;
        int currStreamId = info.mCurrVideoStreamID;
        Log.i(TAG, "Extracted current stream ID: " + currStreamId);

        // The search runs only when the array is non-null and its length exceeds the current ID,
        // while the loop matches by mID, not by index. With current ID 3 and three streams the
        // result is null without searching. With current ID 1 and stream IDs 5, 1, 7 it returns
        // the second stream.
        if (info.mArrStreamInformation != null && info.mArrStreamInformation.length > currStreamId) {
            for (int i = 0; i < info.mArrStreamInformation.length; i++) {
                if (info.mCurrVideoStreamID == info.mArrStreamInformation[i].mID) {
                    Log.e(TAG, "Consistency check ok, extracting stream information idx=" + i + 
                                " with mCurrVideoStreamID=" + currStreamId);
                    currentStream = info.mArrStreamInformation[i];
                    break;
                }
            }
        }
        return currentStream;
    }

    public static void logNexClosedCaption(NexClosedCaption closedCaption) {
        Log.d(TAG, "-------------------- CLOSED CAPTION DETAILS --------------------");
        Log.d(TAG, "Encoding Type: " + resolveEncodingType(closedCaption.getEncodingType()));
        Log.d(TAG, "Text Type: " + resolveTextType(closedCaption.getTextType()));
        Log.d(TAG, "Indent: " + closedCaption.getIndent());
        Log.d(TAG, "Rows: " + closedCaption.getRows());

        // 37 is the TTML timed text type
        if (closedCaption.getTextType() == 37)
            Log.d(TAG, "TTML Data: " + hex(closedCaption.getTextDataforTTML()));
        else
            Log.d(TAG, "Text Data: " + hex(closedCaption.getTextData()));
        Log.d(TAG, "----------------------------------------------------------------");
    }

    /**
     * Each byte is masked with 0xFF so negatives print as two unsigned digits (byte -1 gives "ff",
     * not "ffffffff"), and single digits are left-padded, so 10 gives "0a"; output is twice the
     * input length, and a null array yields an empty string.
     */
    public static String hex(byte[] bytes) {
        String s;
        StringBuffer buf = new StringBuffer();
        if (bytes != null) {
            for (byte b : bytes) {
                s = Integer.toHexString(b & 0xFF);
                while (s.length() < 2)
                    s = "0" + s;
                buf.append(s);
            }
        }
        return buf.toString();
    }

    /**
     * Reverse of resolveRendererModeFromString for 2, 32 and 16; 64 also has a label here, and any
     * other mode falls back to its decimal text.
     */
    public static String resolveRendererMode(int rendererMode)
	{
    	switch(rendererMode)
    	{
    		case 2 : return "Android";
    		case 32 : return "OPENGL";
    		case 16 : return "JAVA";
            case 64 : return "HARDWARE";
    	}
    	return Integer.toString(rendererMode);
	}
    
    /**
     * Case-sensitive exact match; null or any other string, such as "opengl", gives 0.
     */
    public static int resolveRendererModeFromString(String rendererMode)
    {
        if("Android".equals(rendererMode)) return 2;
        else if("Android".equals(rendererMode)) return 2;
        else if("OPENGL".equals(rendererMode)) return 32;
        else if("JAVA".equals(rendererMode)) return 16;
        return 0;
    }

	public static void logNexContentInformation(NexContentInformation contentInfo) {
		Log.d(TAG, "-------------------- CONTENTS INFORMATION ----------------------");
		// Media type 1 prints as Audio and 2 as Video; every other value, 0 included, prints as
		// "Audio & Video".
		Log.d(TAG, "Media Type               : " + (contentInfo.mMediaType == 1 ? "Audio" : (contentInfo.mMediaType == 2 ? "Video" : "Audio & Video")));
		Log.d(TAG, "Number of Streams        : " + (contentInfo.mArrStreamInformation != null ? contentInfo.mArrStreamInformation.length : "N/A"));
		Log.d(TAG, "Media Duration           : " + contentInfo.mMediaDuration);
		Log.d(TAG, "Video Codec              : " + contentInfo.mVideoCodec);
		Log.d(TAG, "Video Width              : " + contentInfo.mVideoWidth);
		Log.d(TAG, "Video Height             : " + contentInfo.mVideoHeight);
		Log.d(TAG, "Video Frame Rate         : " + contentInfo.mVideoFrameRate);
		Log.d(TAG, "Video Bit Rate           : " + contentInfo.mVideoBitRate);
		Log.d(TAG, "Audio Codec              : " + contentInfo.mAudioCodec);
		Log.d(TAG, "Audio Sampling Rate      : " + contentInfo.mAudioSamplingRate);
		Log.d(TAG, "Number of Audio Channels : " + contentInfo.mAudioNumOfChannel);
		Log.d(TAG, "Audio Bit Rate           : " + contentInfo.mAudioBitRate);
		Log.d(TAG, "Seekable                 : " + contentInfo.mIsSeekable);
		Log.d(TAG, "Pauseable                : " + contentInfo.mIsPausable);
		Log.d(TAG, "Embedded Tag Information : " + (contentInfo.mID3Tag != null ? "Yes" : "No"));
		Log.d(TAG, "------------------------------------------------------------------");

        int currVideoStreamId = contentInfo.mCurrVideoStreamID;
        int currentAudioStreamId = contentInfo.mCurrAudioStreamID;
        String[] captionLanguages = contentInfo.mCaptionLanguages;

        Log.i(TAG, "Extracted current video stream ID: " + currVideoStreamId);
        Log.i(TAG, "Extracted current audio stream ID: " + currentAudioStreamId);
        Log.i(TAG, "Caption Languages: " + (captionLanguages != null ? Arrays.asList(captionLanguages) : "N/A"));

        // Same length-versus-current-ID guard as extractCurrentVideoStreamInformation; when it
        // passes every stream is logged, not just the current one, and when it fails none is.
        if (contentInfo.mArrStreamInformation != null && contentInfo.mArrStreamInformation.length > currVideoStreamId) {
            Log.i(TAG, "Consistency check ok, extracting stream information");
            Log.i(TAG, "Current Stream ID: " + currVideoStreamId);
            for (int i = 0; i < contentInfo.mArrStreamInformation.length; i++) {
                logNexStreamInformation(currVideoStreamId, i, contentInfo.mArrStreamInformation[i]);
            }
        } else {
            Log.w(TAG, "Inconsistency detected in NexContentInformation - null or invalid length of NexStreamInformation");
        }
	}

    /**
     * mTrackCount is printed as stored and is not compared with the track array length. Name and
     * language go through extractString, which returns null for unlisted encoding types, so such a
     * line reads "Name: null".
     */
    public static void logNexStreamInformation(int currStreamId, int streamIndex, NexStreamInformation streamInfo) {
        Log.i(TAG, "Stream ID" + streamInfo.mID);
        Log.i(TAG, "  Stream Index: " + streamIndex);
        Log.i(TAG, "  Current Stream: " + (currStreamId == streamInfo.mID ? "yes" : "no"));
        if (streamInfo.mName != null) {
            Log.i(TAG, "  Name: " + extractString(streamInfo.mName));
        }
        if (streamInfo.mLanguage != null) {
            Log.i(TAG, "  Language: " + extractString(streamInfo.mLanguage));
        }
        int currTrackId = streamInfo.mCurrTrackID;
        Log.i(TAG, "  Number of tracks: " + streamInfo.mTrackCount);
        Log.i(TAG, "  Current track ID: " + currTrackId);
        if (streamInfo.mArrTrackInformation != null) {
            for (NexTrackInformation trackInfo : streamInfo.mArrTrackInformation) {
                logNexTrackInformation(currTrackId, trackInfo);
            }
        }
    }

    /**
     * Picks the charset from the encoding type: three listed values decode as UTF-8, two as UTF-16
     * and one as ISO-8859-1. Any other type leaves s null, so callers get null rather than an
     * exception. Java's UTF-16 decoder honours a byte-order mark and assumes big-endian without
     * one.
     */
    public static String extractString(NexID3TagText tagText) throws NexPlayerException {
        String s = null;
        try {
            int encodingType = tagText.getEncodingType();
            if (encodingType == 268435456 ||
                    encodingType == 268435472 ||
                    encodingType == 536870912) {
                s = new String(tagText.getTextData(), "UTF-8");
            } else if (encodingType == 268435488 ||
                    encodingType == 268435504) {
                s = new String(tagText.getTextData(), "UTF-16");
            } else if (encodingType == 805306384) {
                s = new String(tagText.getTextData(), "ISO-8859-1");
            }
        } catch (UnsupportedEncodingException e) {
            // A failure to resolve the charset name is rethrown as NexPlayerException carrying the
            // original message.
            throw new NexPlayerException("Error decoding tag text: " + e.getMessage());
        }
        return s;
    }

    private static void logNexTrackInformation(int currTrack, NexTrackInformation trackInfo) {
        Log.d(TAG, "Track ID: " + trackInfo.mTrackID);
        Log.d(TAG, "  Current Track: " + (currTrack == trackInfo.mTrackID ? "Yes" : "No"));
        Log.d(TAG, "  Bandwidth: " + trackInfo.mBandWidth);
        // Type 1 prints as Audio, 2 as Video, and any other value as AV.
        Log.d(TAG, "  Type: " + (trackInfo.mType == 1 ? "Audio" : (trackInfo.mType == 2 ? "Video" : "AV")));
        Log.d(TAG, "  Valid: " + trackInfo.mValid);
        Log.d(TAG, "  Reason: " + reasonToString(trackInfo.mReason));
        Log.d(TAG, "  Custom Attribute ID: " + trackInfo.mCustomAttribID);
    }


    /**
     * Hashes the whole buffer and returns 40 lowercase hex characters, since SHA-1 gives 20 bytes
     * and hex doubles each.
     */
    public static String sha1(byte[] buffer) {
        return hex(NexUtils.sha1Bytes(buffer));
    }

    /**
     * A new MessageDigest is created per call, so calls share no digest state. Any exception
     * inside is rethrown as NexPlayerException built from its message. No throws clause is
     * declared, so NexPlayerException must be an unchecked exception.
     */
    public static byte[] sha1Bytes(byte[] buffer) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(buffer);
            return md.digest();
        }  catch (Exception e) {
            throw new NexPlayerException(e.getMessage());
        }
    }

    /**
     * Returns 32 lowercase hex characters, since MD5 gives 16 bytes; as a static synchronized
     * method it locks the NexUtils class, so concurrent md5 calls run one at a time.
     */
    public synchronized static String md5(byte[] buffer) {
        return hex(NexUtils.md5Bytes(buffer));
    }

    public static byte[] md5Bytes(byte[] buffer) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);

            return md.digest();
        } catch (Exception e) {
            throw new NexPlayerException(e.getMessage());
        }
    }

    /**
     * Unlike the command and state lookups, unlisted codes return the fixed ENCODING_TYPE_UNKNOWN
     * label, so the raw value does not reach the log. These codes are a separate set from the
     * encoding types extractString tests.
     */
    public static String resolveEncodingType(int encodingType) {
        switch (encodingType) {
            case 16:
                return "ENCODING_TYPE_ASCII";
            case 0:
                return "ENCODING_TYPE_ISO8859_1";
            case 32:
                return "ENCODING_TYPE_UNICODE";
            case 1:
                return "ENCODING_TYPE_UTF16";
            case 2:
                return "ENCODING_TYPE_UTF16_BE";
            case 3:
                return "ENCODING_TYPE_UTF8";
            default:
                return "ENCODING_TYPE_UNKNOWN";
        }
    }

    /**
     * 37 is the value logNexClosedCaption checks to choose the TTML payload; unlisted types give
     * TEXT_TYPE_UNKNOWN rather than the number.
     */
    public static String resolveTextType(int textType) {
        switch (textType) {
            case 1:
                return "TEXT_TYPE_GENERAL";
            case 32:
                return "TEXT_TYPE_3GPP_TIMEDTEXT";
            case 48:
                return "TEXT_TYPE_WEBVTT";
            case 5:
                return "TEXT_TYPE_EXTERNAL_TTML";
            case 37:
                return "TEXT_TYPE_TTML_TIMEDTEXT";
            case 18:
                return "TEXT_TYPE_ATSCMH_BAR";
            case 19:
                return "TEXT_TYPE_ATSCMH_AFD";
            case 17:
                return "TEXT_TYPE_ATSCMH_CC";
            case 20:
                return "TEXT_TYPE_NTSC_CC_CH1";
            case 21:
                return "TEXT_TYPE_NTSC_CC_CH2";
            default:
                return "TEXT_TYPE_UNKNOWN";
        }
    }
}
