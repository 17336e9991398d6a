package com.att.halox.common.conf;

import android.content.Context;

import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.core.XLogger;

/**
 * What an app gives the HaloX core when it starts it.
 */
public interface XConfig {
    Context ConfigContext();

    ProjectId ConfigProjectId();

    void RcvHaloXCommonAPIVersion(APIVersion apiVersion);

    XEnv ConfigXEnv();

    HaloAppInfor appInformation();

    XLogger ConfigXLogger();
}
