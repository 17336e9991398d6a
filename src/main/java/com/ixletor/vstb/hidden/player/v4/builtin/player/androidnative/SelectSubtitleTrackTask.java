/*
 * Makes a given subtitle track the current one. When access$12000 reports true, the media player
 * is told to select the track whose index is the track's internal id parsed as an integer. In
 * either case the track is then stored through access$11200. Any exception from the parse, the
 * selection or the store ends in a warning that names the track, and it is not propagated.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;

class SelectSubtitleTrackTask extends AndroidNativePlayer.PlayerRunnable {

    private static long xorKey = -8244945914256733556L;
    final /* synthetic */ AndroidNativePlayer owner;
    final /* synthetic */ SubtitleTrack track;
    private static int cursor = 0;
    private static int stepCounter = 1;
    private static char[] encodedChars = {};


    SelectSubtitleTrackTask(AndroidNativePlayer outer, AndroidNativePlayer player, SubtitleTrack track) {
        super(player, (byte)0);
        this.owner = outer;
        this.track = track;
    }

    @Override
    public void execute(AndroidNativePlayer player) throws Exception {
        int i = stepCounter + 13;
        cursor = i % 128;
        int j = i % 2;

        // label1 is left early when the flag is false, which skips selectTrack but still stores
        // the track. label0 is left when the selection fails, which jumps straight to the warning
        // and skips the store.
        label0:
        {
            Exception exception;
            label1:
            {
                try {
                    if (j != 0) {
                        boolean flag1 = AndroidNativePlayer.access$12000(player);
                        // always throws a NullPointerException, handled by the catch below
                        ((SelectSubtitleTrackTask) null).superHashCode();
                        if ((flag1 ? 0 : 1) == 1) {
                            break label1;
                        }
                    } else if ((AndroidNativePlayer.access$12000(player) ? 0 : 1) != 0) {
                        break label1;
                    }
                    // An internal id that is not a number throws NumberFormatException here, so
                    // the track is neither selected nor stored.
                    AndroidNativePlayer.access$8700(player).selectTrack(Integer.valueOf(track.getInternalId()).intValue());
                } catch (Exception exception1) {
                    exception = exception1;
                    break label0;
                }
                int k = stepCounter + 31;
                cursor = k % 128;
                int l = k % 2;
            }
            try {
                AndroidNativePlayer.access$11200(player, track);
                // Returning here means the warning below is reached only through an exception.
                return;
            } catch (Exception exception1) {
                exception = exception1;
            }
        }
        CoreManager.aLog().w((new StringBuilder()).append((decodeString(68, '\0', 0)).intern()).append(track).toString());
    }

    private static String decodeString(int length, char mask, int offset) {
        int step = cursor + 99;
        stepCounter = step % 128;
        int parity = step % 2;
        int index = 0;
        char[] chars = new char[length];
        int nextStep = cursor + 1;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;

        while (true) {
            int marker;
            if (length > index) {
                marker = 53;
            } else {
                marker = 95;
            }

            if (marker == 95) {
                return new String(chars);
            }

            long position = (long)index;
            long encoded = (long)encodedChars[offset + index];
            // Each char is encodedChars[offset + index] XOR (xorKey times index) XOR mask, cut to
            // 16 bits. The loop ends once index reaches length.
            long decoded = encoded ^ xorKey * position ^ (long)mask;
            chars[index] = (char)((int)decoded);
            ++index;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
