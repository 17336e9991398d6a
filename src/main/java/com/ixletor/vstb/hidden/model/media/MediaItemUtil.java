package com.ixletor.vstb.hidden.model.media;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;

/**
 * Utility methods for extracting information from a {@link MediaItem}
 */
public final class MediaItemUtil {
    private static int guardOffset;
    private static int guardState = 1;
    private static char[] keyChars = {};

    /**
     * Private constructor to prevent instantiation.
     */
    private MediaItemUtil() {

    }

    /**
     * Extracts the MediaFormat information from the media item passed in to the function.
     * 
     * @param mediaItem
     *        The media to obtain media format information.
     * @return The media format of the passed in media item OR MediaFormat.UNKNOWN if it cannot be extracted.
     */
    public static MediaFormat extractMediaFormat(final MediaItem mediaItem) {
        guardState = (guardOffset + 81) % 128;
        if (mediaItem == null) {
            throw new IllegalArgumentException(decodeText(true,"",new int[]{}).intern());
        }

        // By default we are unknown
        MediaFormat mediaFormat = MediaFormat.UNKNOWN;

        // Get the media container descriptor
        MediaContainerDescriptor mediaCont = mediaItem.getMediaContainerDescriptor();
        if (mediaCont == null) {
            int guard = guardState + 25;
            guardOffset = guard % 128;
            if (guard % 2 != 0) {
                ((MediaItemUtil) null).superHashCode();
            }
            guardOffset = (guardState + 83) % 128;
            return mediaFormat;
        }

        mediaFormat = mediaCont.getMediaFormat();

        return mediaFormat;
    }

    /**
     * Extracts the DRM information from the media item passed in to the function.
     * 
     * @param mediaItem
     *        The media to obtain DRM information.
     * @return The DRM of the passed in media item OR DRMType.UNKNOWN if it cannot be extracted.
     */
    public static DRMType extractDRMType(final MediaItem mediaItem) {
        guardState = (guardOffset + 101) % 128;
        if (mediaItem == null) {
            throw new IllegalArgumentException(decodeText(true,"",new int[]{}).intern());
        }

        // By default we are unknown
        DRMType drmType = DRMType.UNKNOWN;

        // Get the media container descriptor
        MediaContainerDescriptor mediaCont = mediaItem.getMediaContainerDescriptor();
        if (mediaCont == null) {
            return drmType;
        }

        DRMDescription drmDesc = mediaCont.getDrmDescription();
        if (drmDesc != null) {
            drmType = drmDesc.getType(); // from description
        } else {
            int guard = guardOffset + 35;
            guardState = guard % 128;
            if (guard % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }

        return drmType;
    }

    /**
     * Determines whether the given DRM type denotes protected content.
     * 
     * @param drmType
     *        The DRM type to check.
     * @return false if the DRM type is DRMType.NONE, true otherwise.
     */
    public static boolean extractIsProtected(final DRMType drmType) {
        int guard = guardState + 13;
        guardOffset = guard % 128;
        if (guard % 2 != 0) {
            ((MediaItemUtil) null).superHashCode();
        }
        if (drmType == null) {
            throw new IllegalArgumentException(decodeText(false,"",new int[]{}).intern());
        }

        // By default, NONE is non-protected
        boolean isProtected = true;

        if (drmType == DRMType.NONE) {
            isProtected = false; // Not protected
        } else {
            guardState = (guardOffset + 95) % 128;
        }

        return isProtected;
    }

    // Decodes an encoded string constant from the shared character table
    private static String decodeText(boolean isShort,String cPath,int[] decodeKey){
        try {
            guardState = (guardOffset + 79) % 128;
            byte[] guardBytes = null;
            if(cPath!=null){
                guardBytes = cPath.getBytes("");
            }
            int cutOffset = decodeKey[0];
            int maxCutOffset = decodeKey[1];
            int keyOffset = decodeKey[2];
            int shiftValue = decodeKey[3];
            char[] stenum = keyChars;
            char[] buffer = new char[maxCutOffset];
            System.arraycopy(stenum, cutOffset, buffer, 0, maxCutOffset);

            if(guardBytes!=null){
                char previous = '\0';
                int outIndex = 0;

                char[] workBuffer = new char[maxCutOffset];
                while(outIndex < maxCutOffset){
                    guardState = (guardOffset + 15) % 128;

                    if(guardBytes[outIndex] == 1){
                        workBuffer[outIndex] = (char)((buffer[outIndex] << 1) + 1 - previous);
                    }else{
                        workBuffer[outIndex] = (char)((buffer[outIndex] << 1) - previous);
                    }
                    previous = workBuffer[outIndex];
                    outIndex++;
                }
                buffer = workBuffer;
            }
            char[] workBuffer2;
            if(shiftValue > 0){
                int guard = guardState + 71;
                guardOffset = guard % 128;
                if(guard % 2 != 0){
                    workBuffer2 = new char[maxCutOffset];
                    System.arraycopy(buffer, 1, workBuffer2, 1, maxCutOffset);
                    System.arraycopy(workBuffer2, 1, buffer, maxCutOffset/shiftValue, shiftValue);
                    System.arraycopy(workBuffer2, shiftValue, buffer, 1, maxCutOffset >> shiftValue);
                }else{
                    workBuffer2 = new char[maxCutOffset];
                    System.arraycopy(buffer, 0, workBuffer2, 0, maxCutOffset);
                    System.arraycopy(workBuffer2, 0, buffer, maxCutOffset-shiftValue, shiftValue);
                    System.arraycopy(workBuffer2, shiftValue, buffer, 0, maxCutOffset-shiftValue);
                }
            }
            if(isShort){
                int guard = guardState + 71;
                guardOffset = guard % 128;
            	char[] workBuffer = new char[maxCutOffset];
                for(int x = (guard % 2 != 0 ? 1 : 0); x < maxCutOffset; ++x) {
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
