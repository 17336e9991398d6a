/*
 * Checks that the DRM agent factory refuses to build an agent under Robolectric and reports a
 * native-library load error. It also checks that no instance is left behind, so a later lookup
 * without arguments fails with an invalid-state error. Two further cases check that a creation
 * request rejects activation data it cannot parse, and that the reported API version equals the
 * agent build's version constant.
 */
package com.obmelia.drmagent.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;

/** Creating the DRM agent through its factory when the agent's native libraries are not there. */
@RunWith(RobolectricTestRunner.class)
public class DRMAgentFactoryTest {
    private static final byte[] RAD = {'I', 'N', 'S', 'I', 1, 2, 3};

    /**
     * Returns the DRMAgentException the call throws. If the call returns normally, fail throws an
     * AssertionError, so the null return is never reached; an exception of any other type
     * propagates and fails the test.
     */
    private static DRMAgentException failure(Runnable call) {
        try {
            call.run();
        } catch (DRMAgentException e) {
            return e;
        }
        fail("no DRMAgentException");
        return null;
    }

    @Test
    public void agentCreationFailsWithoutTheNativeLibrary() {
        final Context context = RuntimeEnvironment.getApplication();
        final DRMAgent.DRMAgentFactory.DRMAgentInstanceCreationRequest request =
                new DRMAgent.DRMAgentFactory.DRMAgentInstanceCreationRequest(context, RAD,
                        new ArrayList<Pair<PKIType, InputStream>>());

        DRMAgentException created = failure(() -> DRMAgent.DRMAgentFactory.getInstance(request));
        // This lookup runs after the failed creation, so it meets a factory that has no agent set
        // up.
        DRMAgentException noAgent = failure(() -> DRMAgent.DRMAgentFactory.getInstance());

        assertEquals(DRMError.NATIVE_LIBRARY_LOAD_ERROR, created.getDRMError());
        assertFalse(DRMAgent.DRMAgentFactory.isInitialized());
        assertEquals(DRMError.INVALID_STATE, noAgent.getDRMError());
    }

    @Test
    public void creationRequestChecksTheActivationData() {
        final Context context = RuntimeEnvironment.getApplication();

        DRMAgentException badRad = failure(() -> new DRMAgent.DRMAgentFactory.DRMAgentInstanceCreationRequest(
                context, new byte[] {'X', 'X', 'X', 'X'}, new ArrayList<Pair<PKIType, InputStream>>()));

        assertEquals(DRMError.RAD_PARSE_ERROR, badRad.getDRMError());
    }

    @Test
    public void versionComesFromTheAgentBuild() {
        DRMAgentVersionInfo version = DRMAgent.DRMAgentFactory.getDRMVersion();

        assertEquals(com.obmelia.drmagent.v2.internal.Version.AGENT_VERSION, version.getAPIVersion());
    }
}
