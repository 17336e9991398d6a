/*
 * Sets the environment used for logout and starts logout, either of the current user or of the
 * user named by a public cookie, with the work done by LoginUtils.logoutUser. A single instance is
 * created by getCustomizedLogoutInstance, and the environment is chosen only at that point.
 */
package com.att.astb.lib.login;

import android.content.Context;

import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;

public class CustomizedLogout {


    /**
     * Created once; later calls return this instance whatever env they pass.
     */
    private static CustomizedLogout customizedLogout = null;

    private CustomizedLogout(Context contex, String env) {

        // Any env other than prod or CT, including empty or null, selects prod. The context
        // argument is not stored.
        if (("".equals(env)) || (env == null)) {
            VariableKeeper.environment = "prod";
        }

        if ("prod".equals(env)) {
            VariableKeeper.environment = "prod";
        } else if ("CT".equals(env)) {
            VariableKeeper.environment = "CT";
        } else {
            VariableKeeper.environment = "prod";
        }
    }

    /**
     * To get the instance of Logout
     * @param context
     * @param env
     * @return customized Logout object.
     */
    public static CustomizedLogout getCustomizedLogoutInstance(Context context, String env) {

        // A null context or an empty or null env returns null, even when an instance already
        // exists.
        if ((context == null) || ("".equals(env)) || (env == null)) {
            return null;
        }

        if (customizedLogout == null) {
            customizedLogout = new CustomizedLogout(context, env);
        }

        return customizedLogout;

    }

    public void initiateUserLogout(Context context) throws Exception {
        // Without a ShapeSecurity, null is passed on to LoginUtils.logoutUser.
        initiateUserLogout(context, (ShapeSecurity) null);
    }
    
    public void initiateUserLogout(Context context, ShapeSecurity shapeSecurity) throws Exception {

        if (context == null) {
            throw new Exception("the Context is null ,please give a proper value..");

        }
        LoginUtils.logoutUser(shapeSecurity);
    }

    public void initiateUserLogout(Context context, String publicCookie) throws Exception {
        initiateUserLogout(context, publicCookie, (ShapeSecurity) null);
    }

    public void initiateUserLogout(Context context, String publicCookie, ShapeSecurity shapeSecurity) throws Exception {

        if (context == null) {
            throw new Exception("the Context is null ,please give a proper value..");
        }

        // A cookie that is empty after trimming, such as one made only of spaces, is rejected
        // before any logout call.
        if ((("".equals(publicCookie)) || (publicCookie == null)) || ("".equals(publicCookie.trim()))) {
            throw new Exception("user id is null ,please give a proper value..");
        }
        LoginUtils.logoutUser(publicCookie, shapeSecurity);

    }

}
