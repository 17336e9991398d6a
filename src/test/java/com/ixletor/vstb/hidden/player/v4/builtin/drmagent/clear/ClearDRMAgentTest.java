/*
 * Asks ClearDRMAgentPlugin for an agent for a plain URL item, and passes only when the request
 * throws an ArrayIndexOutOfBoundsException that HiddenStrings ties to StatisticLoggerUtility. A
 * default core is installed first. Both listener callbacks fail the test, so neither a ready agent
 * nor a reported failure can pass.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear;

import com.ixletor.HiddenStrings;

import static org.junit.Assert.fail;

import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The clear-content DRM agent. Making the agent for an item stops where the agent's statistics
 * logger decodes its first hidden string: the string tables are empty in the tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearDRMAgentTest {

    @Test
    public void requestingTheAgentStopsAtTheStatisticsLoggersHiddenStrings() {
        TestCores.installDefaultCore();
        ClearDRMAgentPlugin plugin = new ClearDRMAgentPlugin();
        try {
            plugin.requestDRMAgentService(RuntimeEnvironment.getApplication(),
                    new PlaybackUrlItem("http://127.0.0.1/clear.m3u8"),
                    new DRMAgentPluginInterface.DRMAgentPluginServiceListener() {
                        @Override
                        public void onServiceReady(DRMAgentService service) {
                            fail("agent made");
                        }

                        @Override
                        public void onServiceFailed(PluginAgentErrorInfo errorInfo) {
                            fail("agent failed");
                        }
                    });
            // This line runs only if the request returns without throwing.
            HiddenStrings.assertNotReached();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only ArrayIndexOutOfBoundsException is caught; any other exception from the request
            // propagates and errors the test.
            HiddenStrings.assertStoppedIn(e, StatisticLoggerUtility.class);
        }
    }
}
