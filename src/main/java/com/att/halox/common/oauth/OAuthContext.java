package com.att.halox.common.oauth;

import android.app.Activity;
import android.content.Context;

import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.LogoutRequestBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.EapAkaTokenListener;
import com.att.halox.common.core.JwksPublicKeyResponseListener;
import com.att.halox.common.jwt.HaloJwtVerifier;

import java.util.Map;

/**
 * The sign-in operations of the HaloX core, as an app sees them. Made by
 * HaloXCommonPlatform.getOAuthContextInstance.
 */
public abstract class OAuthContext {

    /** Which authsvc policy an authentication request runs. */
    public enum LOGIC_PART {
        AAIDPassWDAuthentication, XID_PinAuthentication, DeviceAuthentication
    }

    /** User id and password sign-in (authsvc, answered by a redirect carrying code and tokens). */
    public abstract void XID_PassWordAuthentication(Activity activity, AaidPwdAuthsvcRequestBean bean,
                                                    AuthsvcRequestListener listener, Map<String, String> headers);

    /** Device sign-in with the SIM's EAP-AKA token the bean carries. */
    public abstract void EapAkaDeviceAuthentication(Context context, DeviceAuthsvcRequestBean bean,
                                                    AuthsvcRequestListener listener, Map<String, String> headers);

    /** Fetches a SNAP token, then signs the device in with it. */
    public abstract void getSnapToken(Context context, DeviceAuthsvcRequestBean deviceBean, SnapApiRequestBean snapBean,
                                      AuthsvcRequestListener listener, Map<String, String> headers);

    /** Same flow as getSnapToken, used to renew the MSP token of a device session. */
    public abstract void getMSPToken(Context context, DeviceAuthsvcRequestBean deviceBean, SnapApiRequestBean snapBean,
                                     AuthsvcRequestListener listener, Map<String, String> headers);

    public abstract void loadEapAkaToken(Context context, EapAkaTokenListener listener, EapAkaSIM sim, String parameter1,
                                         String parameter2, String[] packages, int subscriptionId);

    public abstract void loadAccessTokenByCode(Context context, String code, ClientAppInforBean bean,
                                               AccessTokenResponse listener, Map<String, String> headers);

    public void loadAccessTokenByRefreshToken(Context context, AccessTokenByRTBean bean, AccessTokenResponse listener) {
        loadAccessTokenByRefreshToken(context, bean, listener, null);
    }

    public abstract void loadAccessTokenByRefreshToken(Context context, AccessTokenByRTBean bean,
                                                       AccessTokenResponse listener, Map<String, String> headers);

    public abstract void getJsonWebKeySetProperties(Context context, String url, JwksPublicKeyResponseListener listener);

    public abstract HaloJwtVerifier getHaloJwtVerifier(Context context);

    public abstract SecurityProvider getSecurityProvider(Context context);

    /** Revokes a token (access or refresh, as token_type_hint says) at the revoke endpoint. */
    public abstract void logout(Context context, LogoutRequestBean bean, Map<String, String> headers);

    /** Forgets the configuration this context was made from. */
    public abstract void destroyOAuthContext();
}
