package com.att.android.uverse;

/** 
 * 
A bitfield providing additional details of the show that don't fit anywhere else:

bit 0 - CC         - Closed Captioned.
bit 1 - STEREO     - Stereo
bit 2 - NEW        - New episode.
bit 3 - REPEAT     - Repeat episode.
bit 4 - LIVE       - Live broadcast.
bit 5 - TAPED      - Taped.
bit 6 - DELAY      - Delayed broadcast.
bit 7 - SUB        - Subtitled.
bit 8 - PREM       - Series premiere (first episode)
bit 9 - FINALE     - Series finale episode
bit 10 - MINISER   - Mini-series episode
bit 11 - SAP       - Second Audio Program available
bit 12 - BLACK     - Program is blacked out.
bit 13 - ENHANCED  - Enhanced quality episode.
bit 14 - 3D        - Program in 3D format
bit 15 - LETTERBOX - Letterbox format.
bit 16 - HD        - HD program
bit 17 - DOLBY     - Dolby Technology
bit 18 - DVS       - Descriptive Video Service technology
bit 19 - SDK LIVE 
 * 
 *
 */
public interface BroadcastFlags
{
    /**
     * Each constant is 1 << bit, taken from the table above, so the values can be OR-ed together
     * and tested with (flags & F) == F.
     */
    public static final int BROADCAST_FLAG_CC = 1;
    public static final int BROADCAST_FLAG_STEREO = 2;
    /**
     * 2048 is 1 << 11. It is declared out of order but still matches the SAP entry at bit 11.
     */
    public static final int BROADCAST_FLAG_SAP = 2048;
    public static final int BROADCAST_FLAG_NEW = 4;
    public static final int BROADCAST_FLAG_REPEAT = 8;
    public static final int BROADCAST_FLAG_LIVE = 16;
    public static final int BROADCAST_FLAG_TAPED = 32;
    public static final int BROADCAST_FLAG_DELAY = 64;
    public static final int BROADCAST_FLAG_SUBTITLED = 128;
    public static final int BROADCAST_FLAG_PREMIERE = 256;
    public static final int BROADCAST_FLAG_FINALE = 512;
    public static final int BROADCAST_FLAG_MINISERIES = 1024;
    public static final int BROADCAST_FLAG_BLACKOUT = 4096;
    public static final int BROADCAST_FLAG_ENHANCED = 8192;
    public static final int BROADCAST_FLAG_3D = 16384;
    public static final int BROADCAST_FLAG_LETTERBOX = 32768;
    public static final int BROADCAST_FLAG_HD = 65536;
    public static final int BROADCAST_FLAG_DOLBY = 131072;
    public static final int BROADCAST_FLAG_DVS = 262144;
    /**
     * 524288 is 1 << 19, the highest bit used.
     */
    public static final int BROADCAST_FLAG_SDKLIVE = 524288;
}
