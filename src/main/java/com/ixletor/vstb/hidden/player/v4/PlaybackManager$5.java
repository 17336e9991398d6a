package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PlaybackManager$5 extends WeakRunnable {
    final PlaybackManager outer;

    PlaybackManager$5(PlaybackManager outer, PlaybackManager target) {
        super(target);
        this.outer = outer;
    }

    @Override
    protected void safeRun(Object o) {
        int next = mProduct + 117;
        rolling_token = next % 128;
        safeRun((PlaybackManager) o);
        int after = mProduct + 25;
        rolling_token = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 1) {
            ((PlaybackManager$5) null).superHashCode();
        }
    }

    protected void safeRun(PlaybackManager pbmgr) {
        int next = rolling_token + 15;
        mProduct = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            CoreManager.aLog().d(decode(true, "", new int[]{}).intern());
            if ((!this.outer.alreadyHandled.get() ? 82 : 93) == 82)
            {
                CoreManager.aLog().w(decode(true, "", new int[]{}).intern());
                return;
            }
        }
        else
        {
            CoreManager.aLog().d(decode(false, "", new int[]{}).intern(), new Object[1]);
            if (!this.outer.alreadyHandled.get()) {
                CoreManager.aLog().w(decode(true, "", new int[]{}).intern());
                return;
            }
        }

        this.outer.alreadyHandled.set(false);
        List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<PlaybackManagerPlayerAgentAssociator>(pbmgr.associators);
        int terminationLoops = associators.size();

        if (terminationLoops > 0) {
            CoreManager.aLog().d(new StringBuilder().append(decode(true, "", new int[]{}).intern()).append(terminationLoops).append(decode(true, null, new int[]{}).intern()).toString());
            Iterator iterator = associators.iterator();

            while (iterator.hasNext()) {
                PlaybackManagerPlayerAgentAssociator associator = (PlaybackManagerPlayerAgentAssociator)iterator.next();
                if (associator.isShuttingDown())
                {
                    int skipStep = rolling_token + 5;
                    mProduct = skipStep % 128;
                    Object[] logArgs = (skipStep % 2 == 0) ? new Object[1] : new Object[0];
                    CoreManager.aLog().d(decode(true, "", new int[]{}).intern(), logArgs);
                    int skipDone = mProduct + 63;
                    rolling_token = skipDone % 128;
                    continue;

                }
                pbmgr.shutdownAssociator(associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decode(true, "", new int[]{}).intern()).build());
                int shutdownStep = rolling_token + 81;
                mProduct = shutdownStep % 128;
            }
            return;
        }
        CoreManager.aLog().d(decode(true, "", new int[]{}).intern());
        pbmgr.finishShutdown();
    }

    // Decodes an obfuscated string from the shared character pool.
    private static String decode(boolean reverse, String flags, int[] params)
    {
        try
        {
            Object source = flags;
            int index = 0;
            if (flags != null)
            {
                int next = rolling_token + 109;
                mProduct = next % 128;
                source = flags.getBytes("");
            }
            byte[] flagBytes = (byte[]) source;
            int offset = params[0];
            //size of array to decode
            int length = params[1];
            //key value
            int key = params[2];
            int rotation = params[3];
            char[] pool = charPool;
            char[] chars = new char[length];
            System.arraycopy(pool, offset, chars, 0, length);
            char[] decoded;
            if (flagBytes != null)
            {
                int next = mProduct + 15;
                rolling_token = next % 128;
                int i;
                char previous;
                if (next % 2 != 0)
                {
                    decoded = new char[length];
                    i = 1;
                    previous = '\u0001';
                }
                else
                {
                    decoded = new char[length];
                    i = 0;
                    previous = '\0';
                }
                for (; i < length; i++)
                {
                    if (flagBytes[i] == 1)
                    {
                        decoded[i] = (char)((chars[i] << 1) + 1 - previous);
                    }
                    else
                    {
                        decoded[i] = (char)((chars[i] << 1) - previous);
                        int step = rolling_token + 95;
                        mProduct = step % 128;
                    }
                    previous = decoded[i];
                }
            }
            else
            {
                decoded = chars;
            }
            if (rotation > 0)
            {
                int next = rolling_token + 17;
                mProduct = next % 128;
                char[] copy;
                int split;
                if (next % 2 == 0)
                {
                    copy = new char[length];
                    System.arraycopy(decoded, 1, copy, 1, length);
                    System.arraycopy(copy, 0, decoded, length >>> rotation, rotation);
                    split = length << rotation;
                }
                else
                {
                    copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    split = length - rotation;
                    System.arraycopy(copy, 0, decoded, split, rotation);
                }
                System.arraycopy(copy, rotation, decoded, 0, split);
            }
            char[] result;
            if (reverse)
            {
                int next = mProduct + 119;
                rolling_token = next % 128;
                result = new char[length];
                for (int i = 0; i < length; i++)
                {
                    result[i] = decoded[length - i - 1];
                }
            }
            else
            {
                result = decoded;
            }
            if (key > 0)
            {
                for (; index < length; index++)
                {
                    result[index] -= params[2];
                }
            }
            //String to be returned
            return new String(result);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
            throws T
    {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private static int mProduct = 1;
    private static int rolling_token;
    private static char[] charPool = {};
}
