/*
 * Its constructor has RoboGuice inject this object's members, using the injector for the given
 * context.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse;

import android.content.Context;

import roboguice.RoboGuice;

public class UverseLogic {

    public UverseLogic(Context context){
        RoboGuice.getInjector(context).injectMembers(this);
    }
}
