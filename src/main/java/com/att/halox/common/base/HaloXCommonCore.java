/*
 * Holds process-wide state in volatile static fields and exposes two logger adapters that route
 * log calls to whatever XLogger is current. logProvider drops every message while no logger is
 * set. yeslog adapts the HTTP library's tag-less YesLog interface to logProvider, adding the fixed
 * tag.
 */
package com.att.halox.common.base;

import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.core.XLogger;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.YesHttp.core.Request;

/**
 * Process-wide state of the HaloX core, filled from the app's XConfig by
 * HaloXCommonPlatform.getOAuthContextInstance. The loggers forward to xLogger when one is set.
 */
public class HaloXCommonCore {
    private static final String TAG = "HaloXCommon";

    /**
     * volatile, so a logger set on one thread is seen by logging calls on other threads. Null
     * means logging is off.
     */
    public static volatile XLogger xLogger;
    public static volatile XEnv xEnv;
    public static volatile ProjectId mProjectId;
    public static volatile HaloAppInfor haloAppInfor;

    public static final UniversalLogSupporter logProvider = new UniversalLogSupporter() {
        @Override
        public void v(String tag, String msg) {
            // The field is read once into a local, so another thread clearing it cannot cause a
            // null call between the check and the use. Each level below repeats this pattern.
            XLogger l = xLogger;
            if (l != null) {
                l.v(tag, msg);
            }
        }

        @Override
        public void d(String tag, String msg) {
            XLogger l = xLogger;
            if (l != null) {
                l.d(tag, msg);
            }
        }

        @Override
        public void i(String tag, String msg) {
            XLogger l = xLogger;
            if (l != null) {
                l.i(tag, msg);
            }
        }

        @Override
        public void w(String tag, String msg) {
            XLogger l = xLogger;
            if (l != null) {
                l.w(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg) {
            XLogger l = xLogger;
            if (l != null) {
                l.e(tag, msg);
            }
        }
    };

    public static final Request.YesLog yeslog = new Request.YesLog() {
        @Override
        public void v(String msg) {
            // Every message from the HTTP layer goes out under the HaloXCommon tag.
            logProvider.v(TAG, msg);
        }

        @Override
        public void d(String msg) {
            logProvider.d(TAG, msg);
        }

        @Override
        public void i(String msg) {
            logProvider.i(TAG, msg);
        }

        @Override
        public void w(String msg) {
            logProvider.w(TAG, msg);
        }

        @Override
        public void e(String msg) {
            logProvider.e(TAG, msg);
        }
    };
}
