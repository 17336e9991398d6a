package com.att.android.uverse.jobs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.uve.RemoteKey;
import com.att.uve.SetTopBox;
import com.att.uve.SetTopBoxListener;
import com.att.uve.uveBaseCommand;
import com.att.uve.uveCurrentChannelCommand;
import com.att.uve.uveException;
import com.att.uve.uveManager;
import com.att.uve.uveRemoteButtonCommand;
import com.att.uve.uveTuneToChannelNumberCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.stb.SetTopBoxServer;

/**
 * The set-top-box remote (com.att.uve): the DCM lists the household's receiver, the device pairs
 * with the code the receiver shows, signs in to it (SASL) and sends it keys and channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class SetTopBoxRemoteTest {
    private static final String DEVICE = "Pixel";
    private SetTopBoxServer box;

    @Before
    public void setUp() throws Exception {
        box = SetTopBoxServer.start("Living Room", DEVICE, "box-key", "4321")
                .withLineup(Collections.singletonMap(205, "WXYZ"));
    }

    @After
    public void tearDown() {
        box.close();
    }

    @Test
    public void discoversPairsAndSendsKeysAndChannels() throws Exception {
        uveManager manager = uveManager.initialize(box.url(), DEVICE);
        List<SetTopBox> boxes = manager.discover();
        assertEquals(1, boxes.size());
        SetTopBox stb = boxes.get(0);
        assertEquals("Living Room", stb.getFriendlyName());
        assertEquals(box.stbId(), stb.getId());
        assertTrue(stb.isReachable());
        assertFalse(stb.isPaired());

        List<Object> heard = new ArrayList<>();
        stb.setListener(new SetTopBoxListener() {
            @Override
            public void onSTBStateChanged(SetTopBox.STBState state) {
                heard.add(state);
            }

            @Override
            public void onCommandResponse(uveBaseCommand command) {
                heard.add(command.getClass().getSimpleName());
            }

            @Override
            public void onSetTopBoxError(uveException e) {
                heard.add(e);
            }
        });
        manager.pair(stb, "4321");
        assertTrue(stb.isPaired());

        stb.sendCommand(new uveRemoteButtonCommand(RemoteKey.channelup));
        stb.sendCommand(new uveTuneToChannelNumberCommand(205));
        uveCurrentChannelCommand current = new uveCurrentChannelCommand();
        stb.sendCommand(current);

        assertEquals(Arrays.asList("remoteButton " + RemoteKey.channelup, "tuneToChannel 205"), box.commands());
        assertEquals(205, current.getUverseChannel().getNumber());
        assertEquals("WXYZ", current.getUverseChannel().getCallLetters());
        assertEquals(205, stb.getCurrentProgram().getChannel());
        assertEquals(Arrays.asList(SetTopBox.STBState.EngageComplete, "uveRemoteButtonCommand",
                "uveTuneToChannelNumberCommand", "uveCurrentChannelCommand"), heard);
    }

    @Test
    public void wrongCodeUnpairedBoxAndUnreachableDcmFail() throws Exception {
        uveManager manager = uveManager.initialize(box.url(), DEVICE);
        SetTopBox stb = manager.discover().get(0);
        assertFails(uveException.uveErrorCodes.uveNonceRequired, () -> manager.pair(stb, "0000"));
        assertFalse(stb.isPaired());
        // a box never paired asks for its code before any key goes out
        assertFails(uveException.uveErrorCodes.uveNonceRequired, () -> stb.sendCommand(new uveRemoteButtonCommand(RemoteKey.select)));
        assertTrue(box.commands().isEmpty());

        String dcm = box.url();
        box.close();
        assertFails(uveException.uveErrorCodes.uveNetworkError, () -> uveManager.initialize(dcm, DEVICE).discover());
    }

    @Test
    public void aDeviceTheBoxDoesNotKnowCannotSignIn() throws Exception {
        uveManager manager = uveManager.initialize(box.url(), "Stranger");
        SetTopBox stb = manager.discover().get(0);
        manager.pair(stb, "4321");
        assertFails(uveException.uveErrorCodes.uveFailedToAuthenticateToServer, stb::authenticate);
        assertFalse(stb.isAuthenticated());
    }

    private interface Call {
        void run() throws Exception;
    }

    private static void assertFails(uveException.uveErrorCodes code, Call call) throws Exception {
        try {
            call.run();
            fail("expected " + code);
        } catch (uveException e) {
            assertEquals(code, e.getUveErrorCode());
        }
    }
}
