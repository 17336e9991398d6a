/*
 * Copies an app's XConfig into the static fields of HaloXCommonCore and returns an OAuthContext
 * that passes each sign-in, token, key-set and logout call on to AuthNetworkRequests,
 * EapAkaTokenManager or HaloJwtVerification. The two SNAP-based calls chain requests: a SNAP api
 * call whose success either starts device authentication or is handed back as the final answer.
 * The core fields are static and shared by every context. destroyOAuthContext clears two of them.
 * A lazily made AES-GCM provider encrypts strings with a random 256-bit key kept in the app's
 * private preferences.
 */
package com.att.halox.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.LogoutRequestBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.beans.SnapApiResponseBean;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.XConfig;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.EapAkaTokenListener;
import com.att.halox.common.core.JwksPublicKeyResponseListener;
import com.att.halox.common.core.SnapApiListener;
import com.att.halox.common.jwt.HaloJwtVerification;
import com.att.halox.common.jwt.HaloJwtVerifier;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.oauth.OAuthContext;
import com.att.halox.common.oauth.SecurityProvider;
import com.att.halox.common.utils.inits.HaloXRemoteConfigInitializer;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Starts the HaloX core from an app's XConfig and hands out its OAuthContext.
 */
public class HaloXCommonPlatform {

    /**
     * Nothing creates instances; the static factory is the entry point.
     */
    private HaloXCommonPlatform() {
    }

    /**
     * Copies the app's settings (project, environment, app info, logger) into HaloXCommonCore,
     * starts the remote configuration's sync and returns the context that runs the sign-in calls.
     */
    public static OAuthContext getOAuthContextInstance(XConfig config) {
        // These fields are static, so a second call with another config overwrites the values seen
        // by every context handed out before it.
        HaloXCommonCore.mProjectId = config.ConfigProjectId();
        HaloXCommonCore.xEnv = config.ConfigXEnv();
        HaloXCommonCore.haloAppInfor = config.appInformation();
        HaloXCommonCore.xLogger = config.ConfigXLogger();
        // Tells the config which API version of this common layer it is running against.
        config.RcvHaloXCommonAPIVersion(new APIVersion(APIVersion.CURRENT));
        // the core's remote configuration (error texts, endpoint paths), through its plugin
        Context context = config.ConfigContext();
        // With no Context the remote configuration is not started, but a context is still
        // returned.
        if (context != null) {
            new HaloXRemoteConfigInitializer().onInit(context);
        }
        // Each call builds a new instance, so each one caches its own security provider.
        return new OAuthContextImpl();
    }

    /**
     * Holds no config of its own; apart from the cached security provider, every method only
     * forwards its arguments.
     */
    static final class OAuthContextImpl extends OAuthContext {
        private SecurityProvider securityProvider;

        @Override
        public void XID_PassWordAuthentication(Activity activity, AaidPwdAuthsvcRequestBean bean,
                                               AuthsvcRequestListener listener, Map<String, String> headers) {
            // The request body is built from the bean, and the bean itself is passed as well; the
            // LOGIC_PART value picks the password flow rather than the device flow.
            AuthNetworkRequests.sendAuthsvcRequest(activity, LOGIC_PART.AAIDPassWDAuthentication, bean.buildAuthsvcBody(),
                    bean, listener, headers);
        }

        @Override
        public void EapAkaDeviceAuthentication(Context context, DeviceAuthsvcRequestBean bean,
                                               AuthsvcRequestListener listener, Map<String, String> headers) {
            AuthNetworkRequests.sendAuthsvcRequest(context, LOGIC_PART.DeviceAuthentication, bean.buildAuthsvcBody(),
                    bean, listener, headers);
        }

        @Override
        public void getSnapToken(final Context context, final DeviceAuthsvcRequestBean deviceBean,
                                 SnapApiRequestBean snapBean, final AuthsvcRequestListener listener,
                                 final Map<String, String> headers) {
            // Two steps: the SNAP call runs first, and only its success leads to a device
            // authentication request with the same bean, listener and headers.
            AuthNetworkRequests.sendSnapApiRequest(context, deviceBean, snapBean, new SnapApiListener() {
                @Override
                public void onSuccess(SnapApiResponseBean response) {
                    // the SNAP token is now in the device bean: sign the device in with it
                    EapAkaDeviceAuthentication(context, deviceBean, listener, headers);
                }

                @Override
                public void onFailure(YesHttpError error) {
                    // A null listener silently drops the failure; otherwise the HTTP error becomes
                    // an AuthsvcError with code "snap_error" and the response code as text, e.g.
                    // 401 becomes "401".
                    if (listener != null) {
                        listener.onFailed(new AuthsvcError(deviceBean.getClient_id(), deviceBean.getState(),
                                "snap_error", error.getMessage(), String.valueOf(error.getResponseCode()), null));
                    }
                }
            });
        }

        @Override
        public void getMSPToken(Context context, final DeviceAuthsvcRequestBean deviceBean, SnapApiRequestBean snapBean,
                                final AuthsvcRequestListener listener, Map<String, String> headers) {
            // Only the SNAP api call: its answer (status, nonce, data = the MSP token) is handed on
            // as the full success response.
            AuthNetworkRequests.sendSnapApiRequest(context, deviceBean, snapBean, new SnapApiListener() {
                @Override
                public void onSuccess(SnapApiResponseBean response) {
                    AuthsvcResponse answer = new AuthsvcResponse();
                    try {
                        // Repacks the SNAP answer as a JSON string with the keys status, nonce and
                        // data, which callers read through getFullSuccessResponse.
                        answer.setFullSuccessResponse(new org.json.JSONObject().put("status", response.getStatus())
                                .put("nonce", response.getNonce()).put("data", response.getData()).toString());
                    } catch (org.json.JSONException e) {
                        // JSONException is checked, so it is wrapped in an unchecked exception and
                        // thrown out of the callback.
                        throw new IllegalStateException(e);
                    }
                    listener.onSuccess(answer);
                }

                @Override
                public void onFailure(YesHttpError error) {
                    // Failures are reported the same way as in getSnapToken, with "snap_error" and
                    // the HTTP response code as text.
                    listener.onFailed(new AuthsvcError(deviceBean.getClient_id(), deviceBean.getState(), "snap_error",
                            error.getMessage(), String.valueOf(error.getResponseCode()), null));
                }
            });
        }

        @Override
        public void loadEapAkaToken(Context context, EapAkaTokenListener listener, EapAkaSIM sim, String parameter1,
                                    String parameter2, String[] packages, int subscriptionId) {
            // All arguments go straight to EapAkaTokenManager; this context adds nothing.
            EapAkaTokenManager.launchEapAka(context, listener, sim, parameter1, parameter2, packages, subscriptionId);
        }

        @Override
        public void loadAccessTokenByCode(Context context, String code, ClientAppInforBean bean,
                                          AccessTokenResponse listener, Map<String, String> headers) {
            AuthNetworkRequests.loadAccessTokenByCode(context, code, bean, listener, headers);
        }

        @Override
        public void loadAccessTokenByRefreshToken(Context context, AccessTokenByRTBean bean, AccessTokenResponse listener,
                                                  Map<String, String> headers) {
            AuthNetworkRequests.refreshAccessToken(context, bean, listener, headers);
        }

        @Override
        public void getJsonWebKeySetProperties(Context context, String url, JwksPublicKeyResponseListener listener) {
            // No extra headers are sent for the key-set request.
            AuthNetworkRequests.getJsonWebKeySet(context, url, listener, null);
        }

        @Override
        public HaloJwtVerifier getHaloJwtVerifier(Context context) {
            return HaloJwtVerification.getInstance(context);
        }

        @Override
        public synchronized SecurityProvider getSecurityProvider(Context context) {
            // The provider is made on first use and then reused. Because the method is
            // synchronized, racing first calls on one context still share one instance. The
            // Context argument is not used here.
            if (securityProvider == null) {
                securityProvider = new AesSecurityProvider();
            }
            return securityProvider;
        }

        @Override
        public void logout(Context context, LogoutRequestBean bean, Map<String, String> headers) {
            AuthNetworkRequests.logout(context, bean, headers);
        }

        @Override
        public void destroyOAuthContext() {
            // Only the app info and logger are cleared; the project id and environment set by the
            // factory stay in place.
            HaloXCommonCore.haloAppInfor = null;
            HaloXCommonCore.xLogger = null;
        }
    }

    /**
     * AES-GCM with a random key made on first use and kept in the app's private preferences.
     * Output is base64 of IV followed by the cipher text.
     */
    static final class AesSecurityProvider implements SecurityProvider {
        /**
         * Names the private preferences file and the entry that hold the base64 key.
         */
        private static final String PREFS = "halox_security";
        private static final String KEY = "k";
        /**
         * GCM takes this 12-byte IV as is; the auth tag is 128 bits, set where the cipher is
         * built.
         */
        private static final int IV_LEN = 12;

        /**
         * Synchronized so that two first callers on one provider cannot each make and store a
         * different key.
         */
        private synchronized byte[] key(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, null);
            if (stored != null) {
                return Base64.decode(stored, Base64.NO_WRAP);
            }
            // Makes 32 random bytes, an AES-256 key. commit writes synchronously, so the key is
            // stored before any cipher text made with it is returned. If the entry is lost,
            // earlier output can no longer be decrypted.
            byte[] k = new byte[32];
            new SecureRandom().nextBytes(k);
            prefs.edit().putString(KEY, Base64.encodeToString(k, Base64.NO_WRAP)).commit();
            return k;
        }

        @Override
        public String encrypt(String plain, Context context) {
            if (plain == null) {
                return null;
            }
            try {
                byte[] iv = new byte[IV_LEN];
                // A fresh IV on every call means the same plain text encrypts to different output
                // each time.
                new SecureRandom().nextBytes(iv);
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, iv));
                byte[] enc = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
                // The layout is the IV followed by the cipher text with its 16-byte tag. For
                // example, 5 plain bytes give 12 + 5 + 16 = 33 bytes, which is 44 base64
                // characters.
                byte[] out = new byte[iv.length + enc.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(enc, 0, out, iv.length, enc.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                HaloXCommonCore.yeslog.e("encrypt failed: " + e);
                return null;
            }
        }

        @Override
        public String decrypt(String encrypted, Context context) {
            if (encrypted == null) {
                return null;
            }
            try {
                byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                // The first 12 decoded bytes are taken as the IV, matching the layout that encrypt
                // writes.
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, in, 0, IV_LEN));
                // The remaining bytes are cipher text plus tag. A wrong key, altered data, or
                // input shorter than 12 bytes throws, and the catch below returns null.
                return new String(c.doFinal(in, IV_LEN, in.length - IV_LEN), StandardCharsets.UTF_8);
            } catch (Exception e) {
                HaloXCommonCore.yeslog.e("decrypt failed: " + e);
                return null;
            }
        }
    }
}
