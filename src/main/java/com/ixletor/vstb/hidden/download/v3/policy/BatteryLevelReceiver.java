/*
 * Converts the system broadcasts it registers for into policy re-evaluation requests. The owner
 * builds it with a listener model and registers it on a Context for four broadcast actions. Each
 * broadcast it receives is logged with its extras, and then the model is asked to re-evaluate with
 * the system-trigger reason. Unregistering on the same Context ends delivery, and decodeString
 * rebuilds the action and log strings at runtime from the static tables.
 */
package com.ixletor.vstb.hidden.download.v3.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;

public class BatteryLevelReceiver extends BroadcastReceiver
{
    /**
     * The owning validator passes this same model to its network and app-state listeners, so every
     * trigger reaches one set of listeners.
     */
    private final DownloadPolicyListenerModel listenerModel;

    private static byte[] byteData = {};
    private static short[] shortData;
    private static int keySeedA = -689150652;
    private static int keySeedB = -1446951898;
    private static int keyOffset = 91;

    public BatteryLevelReceiver(DownloadPolicyListenerModel listenerModel)
    {
        this.listenerModel = listenerModel;
    }

    public void registerBatteryReceiver(Context context)
    {
        IntentFilter filter = new IntentFilter();

        filter.addAction(decodeString(-92, (byte) -92, 689150749, (short) 54, 1446951898).intern());
        filter.addAction(decodeString(-92, (byte) 65, 689150749, (short) 64, 1446951931).intern());
        filter.addAction(decodeString(-92, (byte) -27, 689150749, (short) 94, 1446951965).intern());
        filter.addAction(decodeString(-92, (byte) 26, 689150749, (short) -72, 1446952009).intern());

        context.registerReceiver(this, filter);
    }

    public void unregisterBatteryReceiver(Context context)
    {
        try
        {
            // Android throws IllegalArgumentException for a receiver that is not registered.
            // Catching and logging it means stopping twice, or before starting, does not crash.
            context.unregisterReceiver(this);
        }
        catch (IllegalArgumentException e)
        {
            CoreManager.aLog().d(decodeString(-92, (byte) 58, 689150735, (short) 65, 1446952056).intern(), this, e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        CoreManager.aLog().d(decodeString(-92, (byte) -71, 689150757, (short) -30, 1446952120).intern(), intent, intent.getExtras());

        // The reason is the same whatever action arrived, so listeners re-check the whole policy.
        listenerModel.onReevaluationRequired(ValidationReason.SystemTriggerVerification);
    }

    // Decodes an obfuscated string constant from the data tables.
    private static String decodeString(int offset, byte keyByte, int seedC, short keyIndex, int seedD) {
        StringBuilder outString = new StringBuilder();

        // A computed length of -1 means the length is read from the table at keySeedB + seedD,
        // from byteData when it is non-null and otherwise from shortData.
        int len = offset + keyOffset;
        boolean lengthLookup = len == -1;
        if (lengthLookup) {
            if (byteData != null) {
                len = (byte) (byteData[keySeedB + seedD] + keyOffset);
            } else {
                len = (short) (shortData[keySeedB + seedD] + keyOffset);
            }
        }

        if (len > 0) {
            int index = seedD + len - 2 + keySeedB + (lengthLookup ? 1 : 0);
            // The first character is seedC + keySeedA. Each later character adds the
            // keyIndex-shifted, keyByte-XORed table entry to the previous one while the index
            // moves backward.
            char currentChar = (char) (seedC + keySeedA);
            outString.append(currentChar);
            for (int i = 1; i < len; i++) {
                if (byteData != null) {
                    currentChar += (byte) (byteData[index] + keyIndex) ^ keyByte;
                } else {
                    currentChar += (short) (shortData[index] + keyIndex) ^ keyByte;
                }
                index = index - 1;
                outString.append(currentChar);
            }
        }
        return outString.toString();
    }
}
