/*
 * Builds full request URLs for the authorize, token, revoke, config, logging, SSAF, trust-token,
 * JWKS and HCAS calls by joining a base domain chosen from the environment with a request path.
 * The environment is the statically imported xEnv, read afresh on every call, so a change to it
 * affects the next URL built. Paths are read from the private ENDPOINT_PATHS_PREFS preferences,
 * which parsePathsFromConfigJSON fills from a config JSON; when a stored path is empty, a built-in
 * default path is used instead. The same preferences file also holds a boolean error-logging flag.
 */
package com.att.halox.HaloCHotUpdate.utils;

import static com.att.halox.common.base.HaloXCommonCore.xEnv;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.att.halox.common.beans.XEnv;

import org.json.JSONObject;

/**
 * Every member is static and nothing is cached, so the only shared state is xEnv and the
 * preferences file.
 */
public class EndpointsManager {

    public static final String end_point = "end_point";

    //config JSON keys for endpoint paths
    private static final String token = "token";
    private static final String authorize = "authorize";
    private static final String revoke = "revoke";
    private static final String get_authorized_users = "get_authorized_users";
    private static final String get_client_config = "get_client_config";
    private static final String client_logging = "client_logging";
    private static final String ssaf_controller_data = "ssaf_controller_data";
    private static final String trust_token_state = "trust_token_state";
    private static final String jwks_public_key = "jwks_public_key";
    private static final String hcas_state = "hcas_state";

    //preference keys for stored endpoint paths
    private static final String token_path = "token_path";
    private static final String authorize_path = "authorize_path";
    private static final String revoke_path = "revoke_path";
    private static final String get_authorized_users_path = "get_authorized_users_path";
    private static final String get_client_config_path = "get_client_config_path";
    private static final String get_client_logging_path = "get_client_logging_path";
    private static final String ssaf_controller_data_path = "ssaf_controller_data_path";
    private static final String trust_token_state_path = "trust_token_state_path";
    private static final String jwks_public_key_path = "jwks_public_key_path";
    private static final String hcas_state_path = "hcas_state_path";

    /**
     * Preference key for a boolean kept in the same file as the paths; isErrorLoggingEnabled reads
     * it with a default of false.
     */
    private static final String error_logging_flag = "error_logging_flag";

    /**
     * Default paths, each used by its URL builder only when the matching stored path is empty;
     * SERVICE_INFO_PATH is the exception and is always used as is.
     */
    private static final String AUTHORIZE_PATH = "/mga/sps/authsvc";
    private static final String TOKEN_PATH = "/mga/sps/oauth/oauth20/token";
    private static final String REVOKE_PATH = "/mga/sps/oauth/oauth20/revoke";
    private static final String SERVICE_INFO_PATH = "/IAMAPI/V1/UserServiceInfo";
    private static final String SSO_PATH = "/IAMAPI/V1/getAuthorizedUsers";
    private static final String CONFIG_PATH = "/hclm/v1/GetClientConfig";
    private static final String CLIENT_LOGGING_PATH = "/hclm/v1/CommonSaveClientLog";
    private static final String SSAF_PATH = "/ssaf/ssafc/v1/controllerdata";
    private static final String HTUS_STATE_PATH = "/htus/v1/htState";
    private static final String JWKS_PUBLIC_KEY_PATH = "/mga/sps/oauth/oauth20/jwks/Consumer_Native_Public_Definition";
    private static final String HCAS_STATE_PATH_DEFAULT = "/hcas/v1/hcasState";


    /**
     * Base domains per environment; each getter below maps xEnv to one of these, and the sets of
     * environments vary from getter to getter.
     */
    private static final String OIDC_DOMAIN_PROD = "https://oidc.idp.clogin.vendor.example";
    private static final String CHCLM_DOMAIN_PROD = "https://chclm.vendor.example";
    private static final String SSAF_DOMAIN_PROD = "https://www.vendor.example";
    private static final String SMS_DOMAIN_PROD = "https://auth.vendor.example";
    private static final String QR_DOMAIN_PROD = "https://myaccount.auth.clogin.vendor.example";
    private static final String SNAP_DOMAIN_PROD = "https://snap.mobile.vendor.example";
    private static final String CHTUS_DOMAIN_PROD = "https://chtus.vendor.example";
    private static final String CHCAS_DOMAIN_PROD = "https://chcas.vendor.example";

    private static final String OIDC_DOMAIN_DEV = "";
    private static final String CHCLM_DOMAIN_DEV = "";
    private static final String CHTUS_DOMAIN_DEV = "";
    private static final String CHCAS_DOMAIN_DEV= "";

    private static final String OIDC_DOMAIN_CT = "";
    private static final String CHCLM_DOMAIN_CT = "";
    private static final String SSAF_DOMAIN_CT = "";
    private static final String SMS_DOMAIN_CT = "";
    private static final String QR_DOMAIN_CT = "";
    private static final String SNAP_DOMAIN_CT = "";
    private static final String CHTUS_DOMAIN_CT = "";
    private static final String CHCAS_DOMAIN_CT= "";

    private static final String OIDC_DOMAIN_ST = "";
    private static final String CHCLM_DOMAIN_ST = "";
    private static final String CHTUS_DOMAIN_ST = "";

    private static final String OIDC_DOMAIN_IT = "";
    private static final String CHCLM_DOMAIN_IT = "";
    private static final String SSAF_DOMAIN_IT = "";
    private static final String CHTUS_DOMAIN_IT = "";
    private static final String CHCAS_DOMAIN_IT= "";

    private static final String OIDC_DOMAIN_PREPROD = "";
    private static final String CHCLM_DOMAIN_PREPROD = "";
    private static final String SSAF_DOMAIN_PREPROD = "";
    private static final String CHTUS_DOMAIN_PREPROD = "";
    private static final String CHCAS_DOMAIN_PREPROD= "";



    /**
     * Name of the private preferences file that every path getter, the error-logging flag and
     * parsePathsFromConfigJSON share; renaming it orphans paths already stored on the device.
     */
    private static final String ENDPOINT_PATHS_PREFS = "ENDPOINT_PATHS_PREFS";


    public static String getOidcDomain()
    {   
        String oidcDomain ;
        // CT, ST, IT, DEV and PREPROD all resolve to the CT constant; any other value, such as
        // PROD, resolves to the prod domain.
        if (xEnv.equals(XEnv.CT) || xEnv.equals(XEnv.ST) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.DEV) || xEnv.equals(XEnv.PREPROD))
            oidcDomain = OIDC_DOMAIN_CT;
        else
            oidcDomain = OIDC_DOMAIN_PROD;


        return oidcDomain;
    }

    public static String getHcasDomain()
    {
        String oidcDomain ;
        // DEV, IT, CT and PREPROD resolve to the DEV constant, while ST is not listed and so falls
        // through to the prod domain.
        if (xEnv.equals(XEnv.DEV) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.CT) || xEnv.equals(XEnv.PREPROD))
            oidcDomain = CHCAS_DOMAIN_DEV;
        else
            oidcDomain = CHCAS_DOMAIN_PROD;


        return oidcDomain;
    }

    public static String getSMSDomain() {
        String oidcDomain;

        // Only PROD gets a domain here; every other environment gets an empty string.
        if(xEnv.equals(XEnv.PROD))
            oidcDomain = SMS_DOMAIN_PROD;
        else
            oidcDomain = "";

        return oidcDomain;
    }

    public static String getQRDomain() {
        String oidcDomain;

        // Same rule as getSMSDomain: PROD only, otherwise an empty string.
        if(xEnv.equals(XEnv.PROD))
            oidcDomain = QR_DOMAIN_PROD;
        else
            oidcDomain = "";

        return oidcDomain;
    }

    public static String getRequestUrlForAuthorize(Context context) {
        // The stored path wins over the default, so a config JSON can move this call; for example
        // a stored "/custom/auth" gives getOidcDomain() + "/custom/auth", while an empty or absent
        // value gives getOidcDomain() + AUTHORIZE_PATH.
        String pathForAuth = EndpointsManager.getAuthorizePath(context);
        if (TextUtils.isEmpty(pathForAuth))
        {
            pathForAuth = AUTHORIZE_PATH;
        }
        return getOidcDomain() + pathForAuth;
    }

    public static String getRequestUrlForToken(Context context) {
        // Same override-then-default pattern as the authorize URL, on the same OIDC domain.
        String pathForToken = EndpointsManager.getTokenPath(context);
        if (TextUtils.isEmpty(pathForToken))
        {
            pathForToken = TOKEN_PATH;
        }
        return getOidcDomain() + pathForToken;
    }

    public static String getRequestUrlForLogout(Context context) {
        // The logout URL is the revoke endpoint on the OIDC domain, with a stored revoke path
        // taking precedence over REVOKE_PATH.
        String pathForRevoke = EndpointsManager.getRevokePath(context);
        if (TextUtils.isEmpty(pathForRevoke))
        {
            pathForRevoke = REVOKE_PATH;
        }
        return getOidcDomain() + pathForRevoke;
    }

    public static String getRequestUrlForServiceInfo(Context context) {
        String url;
        // The context is not used and no stored path is consulted, so only the domain depends on
        // state; five non-prod environments share the DEV constant.
        if (xEnv.equals(XEnv.DEV) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.ST) || xEnv.equals(XEnv.CT) || xEnv.equals(XEnv.PREPROD))
            url = CHCLM_DOMAIN_DEV;
        else
            url = CHCLM_DOMAIN_PROD;

        return url.concat(SERVICE_INFO_PATH);
    }

    public static String getRequestUrlForSSO(Context context) {
        String baseUrl;
        // CT, IT and PREPROD use the CT constant; DEV and ST are not listed and get the prod
        // domain.
        if (xEnv.equals(XEnv.CT) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.PREPROD))
            baseUrl = CHCLM_DOMAIN_CT;
        else
            baseUrl = CHCLM_DOMAIN_PROD;
        String path = getAuthorizedUsersPath(context);
        if (TextUtils.isEmpty(path)) {
            path = SSO_PATH;
        }
        return baseUrl + path;
    }

    public static String getRequestUrlForConfig(Context context) {
        String baseUrl;
        // The five listed environments use the DEV constant and any other value uses prod; the
        // path is then overridable as for the other builders.
        if (xEnv.equals(XEnv.DEV) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.ST) || xEnv.equals(XEnv.CT) || xEnv.equals(XEnv.PREPROD))
            baseUrl = CHCLM_DOMAIN_DEV;
        else
            baseUrl = CHCLM_DOMAIN_PROD;

        String path = EndpointsManager.getConfigPath(context);
        if (TextUtils.isEmpty(path)) {
            path = CONFIG_PATH;
        }
        return baseUrl + path;
    }

    public static String getRequestUrlForErrorLogging(Context context) {
        String baseUrl;
        // Only DEV, IT, ST and CT map to the DEV constant here, so PREPROD takes the prod domain
        // for client logging.
        if (xEnv.equals(XEnv.DEV) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.ST) || xEnv.equals(XEnv.CT))
            baseUrl = CHCLM_DOMAIN_DEV;
        else
            baseUrl = CHCLM_DOMAIN_PROD;

        String path = EndpointsManager.getClientLoggingPath(context);
        if (TextUtils.isEmpty(path)) {
            path = CLIENT_LOGGING_PATH;
        }
        return baseUrl + path;
    }

    public static String getRequestUrlForSSAFControllerData(Context context) {
        String baseUrl;
        // CT, IT and PREPROD share the CT constant; DEV, ST and PROD get the prod domain.
        if (xEnv.equals(XEnv.CT) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.PREPROD))
            baseUrl = SSAF_DOMAIN_CT;
        else
            baseUrl = SSAF_DOMAIN_PROD;

        String path = EndpointsManager.getSSAFControllerDataPath(context);
                
        if (TextUtils.isEmpty(path)) {
            path = SSAF_PATH;
        }
        return baseUrl + path;
    }

    public static String getSSAFControllerDataPath(Context context) {
        // Each path getter opens the shared file and returns an empty string when the key was
        // never written; callers treat empty as "use the default".
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(ssaf_controller_data_path, "");
    }

    public static String getAuthorizePath(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(authorize_path, "");
    }
    public static String getTokenPath(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(token_path, "");
    }

    public static String getRevokePath(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(revoke_path, "");
    }

    public static String getAuthorizedUsersPath(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPref.getString(get_authorized_users_path, "");
    }

    public static String getConfigPath(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPref.getString(get_client_config_path, "");
    }

    public static String getClientLoggingPath(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPref.getString(get_client_logging_path, "");
    }

    /**
     * Defaults to false until setErrorLoggingFlag has stored a value.
     */
    public static boolean isErrorLoggingEnabled(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(error_logging_flag, false);
    }

    public static void setErrorLoggingFlag(Context context, boolean isError) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(error_logging_flag, isError);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later isErrorLoggingEnabled in the same process sees the new value.
        edit.apply();
    }

    public static String getRequestUrlForSnap(Context context) {
        // Only CT selects the CT constant; every other environment, DEV included, gets the prod
        // domain, and no path is appended.
        return (xEnv.equals(XEnv.CT) ? SNAP_DOMAIN_CT : SNAP_DOMAIN_PROD);
    }

    public static void parsePathsFromConfigJSON(JSONObject configJSON, Context context) {
        // A null config leaves every previously stored path untouched.
        if(configJSON==null)
            return;

        String path_token="";
        String path_authorize="";
        String path_revoke="";
        String path_get_authorized_users="";
        String path_get_client_config="";
        String path_client_logging="";
        String path_ssaf_controller_data="";
        String path_trust_token_state="";
        String path_jwks_public_key="";
        String path_hcas_state="";
        try {
            // optString returns an empty string for a missing key, so each parse rewrites all ten
            // stored paths; a key absent from the JSON clears its path, and that URL falls back to
            // its default, e.g. {"token":"/t"} stores "/t" for token and empty for the other nine.
            path_token = configJSON.optString(token);
            path_authorize = configJSON.optString(authorize);
            path_revoke = configJSON.optString(revoke);
            path_get_authorized_users = configJSON.optString(get_authorized_users);
            path_get_client_config = configJSON.optString(get_client_config);
            path_client_logging = configJSON.optString(client_logging);
            path_ssaf_controller_data = configJSON.optString(ssaf_controller_data);
            path_trust_token_state = configJSON.optString(trust_token_state);
            path_jwks_public_key = configJSON.optString(jwks_public_key);
            path_hcas_state = configJSON.optString(hcas_state);

            // All ten writes go through one editor and one apply(), so readers never see a mix of
            // old and new paths from a single parse.
            SharedPreferences sharedPreferences = context.getSharedPreferences(ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(token_path, path_token);
            edit.putString(authorize_path,path_authorize);
            edit.putString(revoke_path,path_revoke);
            edit.putString(get_authorized_users_path,path_get_authorized_users);
            edit.putString(get_client_config_path,path_get_client_config);
            edit.putString(get_client_logging_path,path_client_logging);
            edit.putString(ssaf_controller_data_path,path_ssaf_controller_data);
            edit.putString(trust_token_state_path,path_trust_token_state);
            edit.putString(jwks_public_key_path,path_jwks_public_key);
            edit.putString(hcas_state_path,path_hcas_state);
            edit.apply();
        } catch (Exception e) {
        }
    }

    public static String getRequestUrlForTrustTokenStatePath(Context context)
    {
        String oidcDomain ;
        // Same five-environment split as the config URL, but over the trust-token domains.
        if (xEnv.equals(XEnv.DEV) || xEnv.equals(XEnv.IT) || xEnv.equals(XEnv.ST) || xEnv.equals(XEnv.CT) || xEnv.equals(XEnv.PREPROD))
            oidcDomain = CHTUS_DOMAIN_DEV;
        else
            oidcDomain = CHTUS_DOMAIN_PROD;

        String path = EndpointsManager.getTrustTokenStatePath(context);
        // The fallback for trust-token state is HTUS_STATE_PATH.
        if (TextUtils.isEmpty(path)) {
            path = HTUS_STATE_PATH;
        }

        return oidcDomain + path;

    }

    public static String getTrustTokenStatePath(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(trust_token_state_path, "");
    }

    public static String getRequestUrlForJwksPublicKey(Context context)
    {
        // Reuses the OIDC domain, so JWKS keys come from the same host as token and authorize for
        // any given xEnv.
        String oidcDomain = (getOidcDomain());

        String pathForJwksKey = EndpointsManager.getJwksPublicKeyPath(context);
        if (TextUtils.isEmpty(pathForJwksKey)) {
            pathForJwksKey = JWKS_PUBLIC_KEY_PATH;
        }

        return oidcDomain + pathForJwksKey;

    }

    public static String getJwksPublicKeyPath(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(jwks_public_key_path, "");

    }

    public static String getRequestUrlForHcasState(Context context)
    {
        // getHcasDomain puts ST on the prod domain, unlike the trust-token builder, which keeps ST
        // on the DEV constant.
        String hcasURL = getHcasDomain();

        String pathForHcasUrl = getHcasStatePath(context);
        if (TextUtils.isEmpty(pathForHcasUrl)) {
            pathForHcasUrl = HCAS_STATE_PATH_DEFAULT;
        }

        return hcasURL + pathForHcasUrl;

    }

    public static String getHcasStatePath(Context context) {
        // Filled from the hcas_state key of the config JSON; empty until a config containing that
        // key has been parsed.
        SharedPreferences sharedPrefs = context.getSharedPreferences(ENDPOINT_PATHS_PREFS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(hcas_state_path, "");
    }
    
}
