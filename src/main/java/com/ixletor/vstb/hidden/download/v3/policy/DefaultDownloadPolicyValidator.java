package com.ixletor.vstb.hidden.download.v3.policy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.appstate.ApplicationStateListener;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.policy.DownloadPolicyValidator;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.hidden.download.v3.DownloadPolicyListener;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Default implementation for policy validation.
 *
 */
public class DefaultDownloadPolicyValidator implements DownloadPolicyValidator
{
    private final DownloadPolicyListenerModel listenerModel = new DownloadPolicyListenerModel();
    private final NetworkConnectivityListener networkListener = new NetworkConnectivityListenerImpl(this.listenerModel);
    private final ApplicationStateListener appStateListener = new ApplicationStateListenerImpl(this.listenerModel);
    private final Context appContext;

    private BatteryLevelReceiver batteryReceiver;

    private static char[] charData = {};
    private static long decodeKey = 1201152711714234165L;
    
    public DefaultDownloadPolicyValidator(Context context)
    {
        super();
        Validate.notNull(context, decodeString(0x0007, '\u9194', 0x0000).intern());
        
        appContext = context;
        batteryReceiver = new BatteryLevelReceiver(listenerModel);
    }

    @Override
    public void startMonitoringAppState()
    {
        CoreManager.aLog().d(decodeString(0x001d, '\u2c5d', 0x0007).intern());

        CoreManager.aNetworkManager().addNetworkConnectivityListener(networkListener);
        CoreManager.aCore().getAppBackgroundStateManager().addListener(appStateListener);

        batteryReceiver.registerBatteryReceiver(appContext);
    }

    @Override
    public void stopMonitoringAppState()
    {
        CoreManager.aNetworkManager().removeNetworkConnectivityListener(networkListener);
        CoreManager.aCore().getAppBackgroundStateManager().removeListener(appStateListener);

        batteryReceiver.unregisterBatteryReceiver(appContext);
        CoreManager.aLog().d(decodeString(0x001e, '\u92c9', 0x0024).intern());
    }

    @Override
    public DownloadSuspendReason getDownloadPolicyState(ValidationReason reason, DownloadTask downloadTask)
    {
        Intent batteryStatus;
        float batteryLevel;
        int level;
        int scale;

        boolean isPowerRequirementOK;
        boolean requiresPowerSource;
        boolean isPowerConnected;
        boolean isBatteryStateOK;

        DownloadPolicy dPolicy;

        // check if the task has internally suspended itself
        {
            if (downloadTask.isInternallySuspended())
            {
                return DownloadSuspendReason.RESOURCE_CONTENTION;
            }
        }

        dPolicy = downloadTask.getDownloadPolicy();
        if(dPolicy.getCustomDownloadPolicyValidator() != null)
        {
            //This is a custom Situation. Ask you app that is this fine.?
            return DownloadSuspendReason.CUSTOM_POLICY_FAIL;
        }
        {
            // evaluate network connectivity
            // first evaluate power requirement
            {
                isPowerRequirementOK = true;
                requiresPowerSource = dPolicy.isPowerSourceRequired();
                if (requiresPowerSource)
                {
                    // we are to check if current status of the app is allowed
                    // as per the download policy
                    isPowerRequirementOK = false;
                    IntentFilter ifilter = new IntentFilter(decodeString(0x0025, '\u0000', 0x004a).intern());
                    batteryStatus = appContext.registerReceiver(null, ifilter);
                    int plugged = -1;
                    if(batteryStatus != null)
                    {
                        plugged = batteryStatus.getIntExtra(decodeString(0x0007, '\u0000', 0x006f).intern(), -1);
                    }
                    if(plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB)
                    {
                        isPowerRequirementOK = true;
                    }

                }
                if (!isPowerRequirementOK)
                {
                    return DownloadSuspendReason.POWER_SOURCE_REQUIRED;
                }
            }

            // we have power condition satisfied. Compute battery level
            // check the battery level
            {
                isBatteryStateOK = false;
                // we are to check if current battery status allows the download to proceed.
                IntentFilter ifilter = new IntentFilter(decodeString(0x0025, '\u0000', 0x004a).intern());
                batteryStatus = appContext.registerReceiver(null, ifilter);

                // allow downloads to continue if we either have power source
                // connected. Else, allow if battery level allows
                int plugged = -1;
                if(batteryStatus != null)
                {
                	plugged = batteryStatus.getIntExtra(decodeString(0x0007, '\u0000', 0x006f).intern(), -1);
                }
                isPowerConnected = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
                if (!dPolicy.isPowerSourceRequired() && isPowerConnected == false)
                {
                    level = 0;
                    scale = 100;
                    if(batteryStatus != null) {
                        level = batteryStatus.getIntExtra(decodeString(0x0005, '\u3e02', 0x0076).intern(), 0);
                    }

                    if(batteryStatus != null)
                    {
                        scale = batteryStatus.getIntExtra(decodeString(0x0005, '\u2729', 0x007b).intern(), 100);
                    }
                    batteryLevel = (level / ((float) scale));

                    isBatteryStateOK = (batteryLevel >= dPolicy.getMinimumBatteryLevel());
                }
                else
                {
                    isBatteryStateOK = isPowerConnected;
                }

                if (!isBatteryStateOK)
                {
                    return DownloadSuspendReason.BATTERY_POWER_LOW;
                }
            }

            // we have satisfied the power source requirements. Check for backgrounded state
            if (!isBackgroundStatusValid(dPolicy))
            {
                return DownloadSuspendReason.APPLICATION_BACKGROUNDED;
            }

            // we are in active state. Evaluate for network access now.
            // first, check if we even have network access to proceed further
            if (LibraryManager.getInstance().getAssociation() == null
                    || LibraryManager.getInstance().getAssociation().getMode() == Mode.Offline)
            {
                return DownloadSuspendReason.NO_NETWORK_ACCESS;
            }

            // if we are here, then we have device is at least on network.
            // let's see if download can be continued
            {
                NetworkStatus st = getCurrentNetworkStatus();
                Set<NetworkStatus> allowedStates = dPolicy.getAllowedNetworkStates();

                if (st == NetworkStatus.CELL_NETWORK_ACCESS && !allowedStates.contains(NetworkStatus.CELL_NETWORK_ACCESS))
                {
                    return DownloadSuspendReason.NOT_ALLOWED_ON_CELL_NETWORK;
                }
                else if (st == NetworkStatus.WIFI_NETWORK_ACCESS && !allowedStates.contains(NetworkStatus.WIFI_NETWORK_ACCESS))
                {
                    return DownloadSuspendReason.NOT_ALLOWED_ON_WIFI_NETWORK;
                }
                else if (st == NetworkStatus.NO_NETWORK_ACCESS)
                {
                    return DownloadSuspendReason.NO_NETWORK_ACCESS;
                }
            }
        }
        // all is fine.
        return DownloadSuspendReason.NONE;
    }

    @Override
    public void addListener(DownloadPolicyListener listener)
    {
        Validate.notNull(listener, decodeString(0x0008, '\u0000', 0x0042).intern());

        listenerModel.addListener(listener);
    }

    @Override
    public void removeListener(DownloadPolicyListener listener)
    {
        listenerModel.removeListener(listener);
    }

    protected NetworkStatus getCurrentNetworkStatus()
    {
        NetworkStatus st = CoreManager.aNetworkManager().getNetworkStatus();
        return st;
    }

    protected boolean isBackgroundStatusValid(DownloadPolicy policy)
    {
        {
            if (policy.isBackgroundDownloadAllowed())
            {
                return true;
            }
        }

        // if we are here, then current policy does not allow
        // background downloads
        {
            // we are to check if current status of the app is allowed
            // as per the download policy
            if (!CoreManager.aCore().getAppBackgroundStateManager().isAppInForeground())
            {
                // we are not supposed to run in background mode. pause the download
                return false;
            }
        }

        return true;
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decodeString(int offset, char keyByte, final int index)
    {
        char[] source = new char[(offset)];
        for (int t = 0; t < offset; t++)
        {
            source[t] = (char)(charData[index+t]^(decodeKey * t)^keyByte);
        }
        String output = new String(source);

        return output;
    }


    static final class NetworkConnectivityListenerImpl implements NetworkConnectivityListener
    {
        private final DownloadPolicyListenerModel listenerModel;

        private NetworkConnectivityListenerImpl(DownloadPolicyListenerModel listenerModel)
        {
            this.listenerModel = listenerModel;
        }

        @Override
        public final void onNetworkStatusChanged(NetworkStatus newStatus)
        {
            listenerModel.onReevaluationRequired(ValidationReason.NetworkSwitchVerification);
        }
    }

    static final class ApplicationStateListenerImpl implements ApplicationStateListener
    {
        private final DownloadPolicyListenerModel listenerModel;

        private ApplicationStateListenerImpl(DownloadPolicyListenerModel listenerModel)
        {
            this.listenerModel = listenerModel;
        }

        @Override
        public final void onAppMovedToForeground()
        {
            listenerModel.onReevaluationRequired(ValidationReason.SystemTriggerVerification);
        }

        @Override
        public final void onAppPushedToBackground()
        {
            listenerModel.onReevaluationRequired(ValidationReason.SystemTriggerVerification);
        }

        @Override
        public final void onAppLowMemory()
        {
            // don't care for this transition right now
        }
    }
}
