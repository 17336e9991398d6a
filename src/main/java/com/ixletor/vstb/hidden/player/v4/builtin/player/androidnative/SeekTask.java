/*
 * Seeks the player's media player to a position fixed at construction. A seek is allowed only in
 * the prepared, started, paused or finished state; any other state raises IllegalStateException
 * with the state appended. The start and end offsets are checked only to log a warning. Then the
 * seeking state is set to ACTIVE and seekTo is issued. decodeString builds the exception and
 * warning texts from a byte or short table.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

class SeekTask extends AndroidNativePlayer.PlayerRunnable {

    private static int cursor = 1;
    private static int nextIndex;
    private static byte[] b = {};
    private static short[] s;
    /**
     * baseOffset is added to z to give the first char, indexOffset is added to start to give a
     * table index, and shift is added to x and to any length read from the table.
     */
    private static int baseOffset = -1522221044;
    private static int indexOffset = -1773646683;
    private static int shift = 27;
    final /* synthetic */ AndroidNativePlayer owner;
    final /* synthetic */ long startOffset;
    final /* synthetic */ long endOffset;
    final /* synthetic */ long seekPosition;

    /**
     * startOffset and endOffset are kept only for the warning check; seekPosition is the target
     * handed to seekTo.
     */
    SeekTask(AndroidNativePlayer player, AndroidNativePlayer player1, long startOffset, long endOffset, long seekPosition) {
        super(player1, (byte) 0);
        this.owner = player;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.seekPosition = seekPosition;
    }

    @Override
    public void execute(AndroidNativePlayer player) throws Exception {
        int next = nextIndex + 17;
        cursor = next % 128;
        PlayerInterface.State state = player.getState();
        // FINISHED is accepted as well: the throw below fires only for states outside these four.
        if (state != PlayerInterface.State.PREPARED && state != PlayerInterface.State.STARTED && state != PlayerInterface.State.PAUSED) {
            int next2 = nextIndex + 13;
            cursor = next2 % 128;
            if (next2 % 2 == 0) {
                ((SeekTask) null).superHashCode();
                if (state != PlayerInterface.State.FINISHED) {
                    throw new IllegalStateException(decodeString(-28, (byte) -41, 1522221111, (short) 0, 1773646683).intern() + state);
                }
            } else if (state != PlayerInterface.State.FINISHED) {
                throw new IllegalStateException(decodeString(-28, (byte) -41, 1522221111, (short) 0, 1773646683).intern() + state);
            }
        }
        // A warning is logged whenever either offset is zero. A start of 0 warns directly, a start
        // of 5000 with an end of 0 warns through the inner check, and only two nonzero offsets log
        // nothing.
        if (this.startOffset != 0L) {
            int next3 = cursor + 1;
            nextIndex = next3 % 128;
            if (this.endOffset == 0L) {
                CoreManager.aLog().w(decodeString(-28, (byte) -3, 1522221131, (short) 0, 1773646704).intern());
            }
        } else {
            CoreManager.aLog().w(decodeString(-28, (byte) -3, 1522221131, (short) 0, 1773646704).intern());
        }
        AndroidNativePlayer.access$9000(player, PlayerInterface.SeekingState.ACTIVE);
        // The (int) cast keeps the low 32 bits of seekPosition, so a value above Integer.MAX_VALUE
        // wraps.
        AndroidNativePlayer.access$8700(player).seekTo((int) this.seekPosition);

    }

    // Decodes an obfuscated string literal from the byte or short table.
    private static String decodeString(int x, byte y, int z, short w, int start) {
        StringBuilder sb = new StringBuilder();
        // Both call sites pass x = -28, so count = -28 + 27 = -1 and the length is read from the
        // table.
        int count = x + shift;
        int fromTable;
        if (count != -1) {
            int next = nextIndex + 37;
            cursor = next % 128;
            fromTable = 0;
        } else {
            int next = nextIndex + 45;
            cursor = next % 128;
            fromTable = 1;
        }
        if (fromTable != 0) {
            int next = cursor + 87;
            nextIndex = next % 128;
            if (b != null) {
                // The table entry plus shift becomes the char count, read from b when it is
                // present and from s otherwise.
                count = (byte) (b[indexOffset + start] + shift);
            } else {
                count = (short) (s[indexOffset + start] + shift);
            }
        }
        // A count of zero or less skips this block and yields an empty string.
        if (count > 0) {
            int next = cursor + 13;
            nextIndex = next % 128;
            // The walk moves backwards. index starts at start + count - 2 + indexOffset, one
            // higher when the length came from the table, and drops by one for each char.
            int index = start + count - 2 + indexOffset + (fromTable != 0 ? 1 : 0);
            char c = (char) (z + baseOffset);
            sb.append(c);
            for (int i = 1; i < count; i++) {
                int nextStep = cursor + 9;
                nextIndex = nextStep % 128;
                if (nextStep % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                if (b == null) {
                    // Each char after the first is the previous char plus ((entry + w) XOR y), so
                    // the chars are built up as a running sum.
                    c += (short) (s[index] + w) ^ y;
                } else {
                    c += (byte) (b[index] + w) ^ y;
                }
                index = index - 1;
                sb.append(c);
            }
        }
        return sb.toString();

    }

    private int superHashCode() {
        return super.hashCode();
    }
}
