package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.ixletor.core.config.exposed.CoreManager;

class RemoveSurfaceViewTask extends AndroidNativePlayer.PlayerRunnable {
    private static int cursor;
    private static int step = 1;
    private static long multiplier = 7977674908446144960L;
    private static char[] encodedChars = {};

    final /* synthetic */ AndroidNativePlayer owner;

    RemoveSurfaceViewTask(AndroidNativePlayer player, AndroidNativePlayer player1) {
        super(player1, (byte) 0);
        this.owner = player;
    }

    @Override
    public void execute(AndroidNativePlayer player) throws Exception {
        try {
            try {
                CoreManager.aLog().i(decodeString(34, '\u0000', 0).intern() + this);

                if (AndroidNativePlayer.access$10200(player) != null) {
                    int next = step + 91;
                    cursor = next % 128;
                    ViewParent parent;
                    if (next % 2 != 0) {
                        parent = AndroidNativePlayer.access$10200(player).getParent();
                        ((RemoveSurfaceViewTask) null).superHashCode();
                    } else {
                        parent = AndroidNativePlayer.access$10200(player).getParent();
                    }

                    if (parent != null) {
                        int next2 = step + 55;
                        cursor = next2 % 128;
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(AndroidNativePlayer.access$10200(player));
                        }
                    }
                }
            } catch (Exception exception) {
                CoreManager.aLog().e(decodeString(22, '\u2ea2', 34).intern() + this + decodeString(40, '\uda88', 56).intern() + exception);
                return;
            }
        } finally {
            AndroidNativePlayer.access$12400(player);
        }
        int next = step + 29;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string literal from the encoded table.
    static private String decodeString(int n, char c, int initialCursor) {
        int currentStep = step + 57;
        cursor = currentStep % 128;
        char[] charArray;
        int i;
        if (currentStep % 2 != 0) {
            charArray = new char[n];
            i = 1;
        } else {
            charArray = new char[n];
            i = 0;
        }

        for (; i < n; i++) {
            int nextStep = step + 1;
            cursor = nextStep % 128;
            charArray[i] = (char) (i * multiplier ^ encodedChars[initialCursor + i] ^ c);
        }
        return new String(charArray);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
