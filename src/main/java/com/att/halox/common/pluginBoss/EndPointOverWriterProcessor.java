/*
 * Checks whether a discovered class carries the EndPointOverWriter annotation and, if so,
 * instantiates it through its no-argument constructor and copies that object's endpoint values
 * into the shared holder returned by GlobalUniqueEndpointsHolder.getEndpointHolder(). The listener
 * argument is never used here. Instantiation and access failures are logged and swallowed, so they
 * do not reach the caller.
 */
package com.att.halox.common.pluginBoss;

import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.utils.EndPointObject2BeanCopy;
import com.att.halox.common.utils.GlobalUniqueEndpointsHolder;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.IProtocol.protocol.EndPointOverWriter;

/**
 * Plugin EndPointOverWriteProcessor to process all the Endpoints
 */
public class EndPointOverWriterProcessor implements ClzzProcessor{

    /**
     * Plugin EndPointOverWriteProcessor Implemented
     * @param plugin_ipc_clz Notifies class
     * @param listener Plugin discovery listener
     */
    @Override
    public void processClazz(Class plugin_ipc_clz, PluginDiscoveryListener listener) {
        boolean isEndPointOverWriterPresent = plugin_ipc_clz.isAnnotationPresent(EndPointOverWriter.class);
        if (isEndPointOverWriterPresent) {
            try {
                LogUtils.d("EndPointOverWriterProcessor","isEndPointOverWriterPresent: " + isEndPointOverWriterPresent);
                // A class without an accessible no-argument constructor, or an abstract one, lands
                // in one of the catch blocks below and its endpoints are not copied.
                Object clz_obj = plugin_ipc_clz.newInstance();
                if(clz_obj != null) {
                    LogUtils.d("EndPointOverWriterProcessor","start to copy object based endpoint! ");
                    EndPointObject2BeanCopy.Object2BeanCopy(clz_obj, GlobalUniqueEndpointsHolder.getEndpointHolder());
                }
            } catch (InstantiationException e) {
                LogUtils.e("IpluginProcessor", e.getMessage());
            } catch (IllegalAccessException e) {
                LogUtils.e("IpluginProcessor", e.getMessage());
            }
        }
    }
}
