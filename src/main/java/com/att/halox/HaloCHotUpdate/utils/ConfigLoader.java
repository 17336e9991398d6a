package com.att.halox.HaloCHotUpdate.utils;

import android.content.Context;

/**
 * Reads the remote configuration: friendly names and error texts.
 */
public interface ConfigLoader {
    RemoteJsonGroupConfig LoadGroupFriendlyNameFromGroup(String group, Context context);

    RemoteJsonServiceConfig LoadServiceFriendlyNameFromService(String service, Context context);

    RemoteJsonErrorConfig LoadValueFromNumber(String error_des, Context context);
}
