/*
 * Registers the clear DRM agent with the player framework. It declares HLS, Smooth Streaming, MP4
 * and MPEG-DASH as handled with the clear DRM description, accepts any player, and supplies a new
 * ClearDRMAgent for each playback item. Capability queries return fixed values, and purging cached
 * licenses reports success at once because this plugin stores no licenses. getId and getVersion
 * build their strings through the private decode helper rather than returning PLUGIN_ID.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentFutureListenerModel;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ClearDRMAgentPlugin implements DRMAgentPluginInterface {

    /**
     * Unique ID for the {@link ClearDRMAgentPlugin}
     */
    public static final String PLUGIN_ID = "CLEAR";

    @Override
    public String getId() {
        return decode(127, null, null, "").intern();
    }

    @Override
    public String getVersion() {
        return decode(127, null, null, "").intern();
    }

    @Override
    public int getNumberOfSimultaneousServicesAllowed() {
        return 10;
    }

    @Override
    public List<MediaContainerDescriptor> getSupportedMediaContainers() {
        // A new list is built on every call, so a caller that changes it does not affect later
        // calls.
        List<MediaContainerDescriptor> supportedDRMDescriptions = new ArrayList<MediaContainerDescriptor>();

        supportedDRMDescriptions.add(new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.clearDrmDescription()));
        supportedDRMDescriptions.add(new MediaContainerDescriptor(MediaFormat.SMOOTHSTREAM, DRMDescription.clearDrmDescription()));
        supportedDRMDescriptions.add(new MediaContainerDescriptor(MediaFormat.MP4, DRMDescription.clearDrmDescription()));
        supportedDRMDescriptions.add(new MediaContainerDescriptor(MediaFormat.MPEGDASH, DRMDescription.clearDrmDescription()));
        return supportedDRMDescriptions;
    }

    @Override
    public boolean canUsePlayer(PlayerPluginInterface player) {
        return true;
    }

    @Override
    public boolean supportsMultipleUsers() {
        return true;
    }

    @Override
    public boolean isTimeTrusted() {
        return true;
    }

    @Override
    public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginAgentErrorInfo> responseListener) {
        // No agent exists at plugin level, so a null agent is passed to the wrapper and success is
        // reported synchronously.
        new PluginAgentFutureListenerModel<Void>(null, responseListener).onSuccess(null, null);
    }

    @Override
    public void requestDRMAgentService(Context appContext, PlaybackItem playbackItem, DRMAgentPluginServiceListener serviceListener) {
        // The listener is called before this method returns, and every request gets its own agent.
        serviceListener.onServiceReady(new ClearDRMAgent(appContext,playbackItem));
    }

    /**
     * These flags pick which input decode reads. Because useByteInput is true, the
     * scrambled-string branch runs and the other two inputs are ignored.
     */
    private static boolean useCharInput = true;
    private static char[] charTable = {};
    private static int charOffset = 90;
    private static boolean useByteInput = true;

    // Decodes a string by looking up each input value, in reverse order, in the char table
    private static String decode(int variant, String s, int[] unscrambled, String scrambled) {
        byte[] scrambledBytes = null;
        if (scrambled != null) {
            try {
                // ISO-8859-1 turns each char from 0 to 255 into one byte, so there is one byte per
                // char. Java bytes are signed, so chars from 128 to 255 become negative; for
                // example, char 0xFF becomes -1, and adding variant 127 gives table index 126.
                scrambledBytes = scrambled.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                // sneakyThrow never returns normally; the throw keyword only satisfies the
                // compiler's flow analysis.
                throw ClearDRMAgentPlugin.<RuntimeException>sneakyThrow(e);
            }
        }
        char[] originalChars = s != null ? s.toCharArray() : null;
        char[] table = charTable;
        int tableOffset = charOffset;

        if (useByteInput) {
            int len = scrambledBytes.length;
            char[] decoded = new char[len];
            for (int i = 0; i < len; i++) {
                // The output is built in reverse: with len 3, decoded[0] comes from
                // scrambledBytes[2]. Each value plus variant indexes the table, and charOffset is
                // subtracted from the char found there.
                decoded[i] = (char) (table[scrambledBytes[len - 1 - i] + variant] - tableOffset);
            }
            return new String(decoded);
        }

        // The int-array branch runs only when both flags are false, and it subtracts variant
        // instead of adding it.
        if (!useCharInput) {
            int len = unscrambled.length;
            char[] decoded = new char[len];
            for (int i = 0; i < len; i++) {
                decoded[i] = (char) (table[unscrambled[len - 1 - i] - variant] - tableOffset);
            }
            return new String(decoded);
        }

        // The char branch also reads the input in reverse and subtracts variant.
        int len = originalChars.length;
        char[] decoded = new char[len];
        for (int i = 0; i < len; i++) {
            decoded[i] = (char) (table[originalChars[len - 1 - i] - variant] - tableOffset);
        }
        return new String(decoded);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original checked exception
        // propagates unchanged without being declared.
        throw (T) thrown;
    }
}
