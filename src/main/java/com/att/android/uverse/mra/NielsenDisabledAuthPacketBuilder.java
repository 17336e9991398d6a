package com.att.android.uverse.mra;

/**
 * Use this if you need to kill switch Nielsen manually.
 */

public class NielsenDisabledAuthPacketBuilder extends AuthPacket.Builder
{
    @Override
    public AuthPacket.Builder setNielsenKillSwitch(boolean killed)
    {
        // The argument is ignored and true is always passed, so this builder can never clear the
        // Nielsen kill switch.
        return super.setNielsenKillSwitch(true);
    }
}
