package com.ixletor.vstb.hidden.download.v3.policy;

import com.ixletor.HiddenStrings;


import com.ixletor.core.config.exposed.TestCores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download policy's battery watch. Registering it stops where the battery actions, hidden
 * strings, are decoded from an empty table.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryLevelReceiverTest {

    @Test
    public void registeringStopsAtTheHiddenBatteryActions() {
        TestCores.installDefaultCore();
        BatteryLevelReceiver receiver = new BatteryLevelReceiver(new DownloadPolicyListenerModel());
        try {
            receiver.registerBatteryReceiver(RuntimeEnvironment.getApplication());
            HiddenStrings.assertNotReached();
        } catch (ArrayIndexOutOfBoundsException e) {
            HiddenStrings.assertStoppedIn(e, BatteryLevelReceiver.class);
        }
    }
}
