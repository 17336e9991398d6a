// Stand-in for the VisualOn OSMP player interface (com.visualon.OSMPPlayer), a commercial player
// SDK that no package registry here serves: the calls the tablet app's live TV player makes.
package com.visualon.OSMPPlayer;

import android.view.View;

public interface VOCommonPlayer {
    VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    VOOSMPType.VO_OSMP_RETURN_CODE setView(View view);

    VOOSMPType.VO_OSMP_RETURN_CODE setSurfaceChangeFinished();

    VOOSMPType.VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setLicenseContent(byte[] content);

    VOOSMPType.VO_OSMP_RETURN_CODE setDRMAdapter(String adapter, boolean isLibraryName);

    VOOSMPType.VO_OSMP_RETURN_CODE setRenderType(VOOSMPType.VO_OSMP_RENDER_TYPE type);

    VOOSMPType.VO_OSMP_RETURN_CODE setInitialBufferingTime(int millis);

    VOOSMPType.VO_OSMP_RETURN_CODE enableSEI(VOOSMPType.VO_OSMP_SEI_INFO_FLAG flag);

    VOOSMPType.VO_OSMP_RETURN_CODE startSEINotification(int intervalMillis);

    VOOSMPType.VO_OSMP_RETURN_CODE setHTTPHeader(String name, String value);

    VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag,
            VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE start();

    VOOSMPType.VO_OSMP_RETURN_CODE pause();

    VOOSMPType.VO_OSMP_RETURN_CODE stop();

    VOOSMPType.VO_OSMP_RETURN_CODE close();

    VOOSMPType.VO_OSMP_RETURN_CODE destroy();

    String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module);

    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitle(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontName(String name);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontOpacity(int opacity);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int opacity);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundOpacity(int opacity);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type);
}
