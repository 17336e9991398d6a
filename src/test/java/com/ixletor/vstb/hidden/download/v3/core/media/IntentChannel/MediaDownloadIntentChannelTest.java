package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import com.ixletor.HiddenStrings;


import com.ixletor.core.config.exposed.TestCores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The channel that carries download requests and replies as local broadcasts. It stops where the
 * request broadcast's action, a hidden string, is decoded: its encoding name is blank in the tree.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadIntentChannelTest {

    @Test
    public void initializingStopsAtTheHiddenRequestAction() throws Exception {
        TestCores.installDefaultCore();
        MediaDownloadIntentChannel channel = new MediaDownloadIntentChannel(RuntimeEnvironment.getApplication(), null);
        try {
            channel.initialize();
            HiddenStrings.assertNotReached();
        } catch (java.io.UnsupportedEncodingException e) {
            HiddenStrings.assertStoppedIn(e, MediaDownloadIntentRequestBuilder.class);
        }
    }
}
