/*
 * Checks that three native-backed entry points fail at construction with an error whose innermost
 * cause names the library they load. Each test catches Throwable, so the AssertionError from fail
 * is caught as well. Its message lacks the library name, so the check still fails the test.
 */
package com.ixletor.cpp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.cpp.exposed.core.CppCore;
import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;
import com.ixletor.vstb.service.database.DataSourceCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The jobs that run in the native libraries libQPCore.so and libqpsecurity.so, which are not in
 * the tree: each stops where its class loads its library.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLibrariesTest {

    @Before
    public void setUp() {
        TestCores.installDefaultCore();
    }

    /**
     * A failing static initializer surfaces as ExceptionInInitializerError, so that is unwrapped
     * first, and the loop then walks to the root cause. String.valueOf turns a null message into
     * "null", which fails the check instead of throwing.
     */
    private static void assertLibraryMissing(Throwable e, String library) {
        Throwable cause = e instanceof ExceptionInInitializerError ? e.getCause() : e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(cause), String.valueOf(cause.getMessage()).contains(library));
    }

    @Test
    public void theNativeCoreNeedsLibQPCore() {
        try {
            CppCore.CoreFactory.newInstance(RuntimeEnvironment.getApplication());
            fail("native core started");
        } catch (Throwable e) {
            assertLibraryMissing(e, "QPCore");
        }
    }

    @Test
    public void theLibraryDatabaseNeedsLibQPCore() {
        try {
            new DataSourceCore("library.db", RuntimeEnvironment.getApplication());
            fail("database opened");
        } catch (Throwable e) {
            assertLibraryMissing(e, "QPCore");
        }
    }

    @Test
    public void theNativeSecurityNeedsLibQpsecurity() {
        try {
            new QpNativeSecurityInterface("admin", "device", null);
            fail("security library loaded");
        } catch (Throwable e) {
            assertLibraryMissing(e, "qpsecurity");
        }
    }
}
