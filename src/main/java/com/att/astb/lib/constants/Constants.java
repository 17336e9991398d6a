/*
 * Holds the SDK's shared constants: request parameter names, flow and environment labels, error
 * codes with their descriptions and messages, input length limits, URL fragments and endpoint
 * URLs. It has no behavior, and other classes read these fields directly. The String and int
 * fields are compile-time constants, so classes compiled against them embed the values and must be
 * rebuilt after a change. The boxed Integer fields are not inlined this way.
 */
package com.att.astb.lib.constants;

/**
 * Constants
 */
public class Constants {

    /**
     * Status strings are compared as text, so matching is case-sensitive and must use equals.
     */
    public static final String MIGRATION_SUCCESS = "success";
    public static final String MIGRATION_FAILURE = "failure";
    public static final String ACCOUNT_TYPE = "AccountType";

    public static final String ID = "ID";
    public static final String USER_ID = "UserID";
    public static final String TOKEN = "Token";
    public static final String KMSI = "KMSI";
    public static final String defaul_deviceType="android";
    public static final String defaul_originationPoint="halocsdk";
    public static final String prod_name="prod";
    public static final String requestParameterName_HalocSDK="HaloSDK";
    public static final String APP_ID = "AppID";
    public static final String UserIDtoPrepopluate="userid";

    public static final String PUSH_IVR_FLOW_TYPE = "savedIds";
    public static final String PUSH_MY_ATT_FLOW_TYPE = "SIWMA";

    /**
     * The registration pair and the forgot-password pair below differ only in letter case
     * (return_url versus Return_URL). They are kept as separate constants and must not be merged
     * into one.
     */
    public static final String requestParameterName_REG_returnURL = "return_url";
    public static final String requestParameterName_REG_cancelURL = "cancel_url";
    public static final String requestParameterName_FPW_returnURL = "Return_URL";
    public static final String requestParameterName_FPW_cancelURL = "Cancel_URL";
    public static final String requestParameterName_language = "lang";
    public static final String requestParameterName_appName = "appName";
    public static final String requestParameterName_device_type = "device_type";
    public static final String requestParameterName_origination_point = "origination_point";
    public static final String requestParameterName_transaction_id = "tr_id";
    /**
     * The two language values use lowercase language-region form.
     */
    public static final String englishLanguage = "en-us";
    public static final String spanishLanguage = "es-us";

    public static final String log_tag_runtime = "d33600715c5e79c155e268fbf99556f4";
    public static final String webview_title_back_text_font_size = "1.5";

    /**
     * Error types are digits stored as strings, so compare them with equals rather than as
     * numbers.
     */
    public static final String errorType1 = "1";
    public static final String errorType2 = "2";
    public static final String errorType3 = "3";
    public static final String shapeOSVersion = "X-DhPEeLG1-os_version";
    public static final String shapeSDKVersion = "X-DhPEeLG1-sdk_version";

    public static final String ERROR_CODE_ID_Collision_205_5= "205.5";   //ID collision
    /**
     * Codes are kept as strings because many carry a dotted sub-code such as 205.51, and 201.X is
     * not numeric at all. None of them should be parsed as numbers.
     */
    public static final String ERROR_CODE_201_X= "201.X";
    public static final String ERROR_CODE_201_9= "201.9";
    public static final String ERROR_CODE_201_2= "201.2";
    public static final String ERROR_CODE_201= "201";
    public static final String ERROR_CODE_205_51= "205.51";
    public static final String ERROR_CODE_205_6= "205.6";
    public static final String ERROR_CODE_205_15= "205.15";

    public static final String ERROR_CODE_200_1= "200.1";
    public static final String ERROR_CODE_205_34= "205.34";
    public static final String ERROR_CODE_205_72= "205.72";
    public static final String ERROR_CODE_500= "500";
    public static final String ERROR_CODE_501= "501";
    public static final String ERROR_CODE_100= "100";
    public static final String ERROR_CODE_110= "110";
    public static final String ERROR_CODE_120= "120";
    public static final String ERROR_CODE_130= "130";
    public static final String ERROR_CODE_600= "600";
    public static final String ERROR_CODE_902= "902";
    public static final String ERROR_CODE_1001= "1001";
    public static final String ERROR_CODE_2001= "2001";
    public static final String ERROR_CODE_2002= "2002";
    public static final String ERROR_CODE_2003= "2003";
    public static final String ERROR_CODE_2004= "2004";
    public static final String ERROR_CODE_3001= "3001";
    public static final String ERROR_CODE_3002= "3002";
    public static final String ERROR_CODE_5001= "5001";
    public static final String ERROR_CODE_5002= "5002";
    public static final String ERROR_CODE_5003= "5003";
    public static final String ERROR_CODE_5004= "5004";
    public static final String ERROR_CODE_203_3= "203.3";
    /**
     * Each numbered code pairs with a DESC_ identifier and a MESSAGE_ sentence that share its
     * number. For example, 1001 pairs with CONTEXT_NULL and "Context object is null".
     */
    public static final String ERROR_DESC_1001= "CONTEXT_NULL";
    public static final String ERROR_MESSAGE_1001= "Context object is null";
    public static final String ERROR_DESC_2001= "ENCRYPTION_DECRYPTION_FAIL";
    public static final String ERROR_MESSAGE_2001= "System failure while encryption or decryption of data";
    public static final String ERROR_DESC_3001= "AUTH_FAILED";
    public static final String ERROR_MESSAGE_3001= "The authentication failed and no other authentication methods are configured";

    public static final String ERROR_DESC_3002= "DEVICE_AUTH_FAILED";
    public static final String ERROR_MESSAGE_3002= "Unable to perform device authentication";

    /**
     * Both general messages end with a space after the label, so a care code can be appended
     * directly. For example, the English message plus 500 ends in "Care Code: 500".
     */
    public static final String ERROR_MESSAGE_GEN_EN = "Something went wrong. Try again later. Care Code: ";
    public static final String ERROR_MESSAGE_GEN_SP = "Hubo un problema. Vuelve a intentar más tarde. Código Care: ";

    public static final String ERROR_MESSAGE_NETWORK_ISSUE = "ERROR-->";
    public static final String ERROR_MESSAGE_902_SDK = "Invalid input parameters";

    public static final String ERROR_STYLE_INFO = "informational";

    public static final String HTTPMethod_POST = "POST";


    public static final String no_att_sim_msg="ExampleTel SIM not detected - device auth will not be invoked";

    public static final String sub="sub";
    public static final String userid="userid";
    /**
     * stage_name and CT_name hold the same value, CT, so a check against either label matches the
     * other.
     */
    public static final String stage_name="CT";
    public static final String DEV_name="DEV";
    public static final String CT_name="CT";
    public static final String ST_name="ST";
    public static final String IT_name="IT";
    public static final String PREPROD_name="PREPROD";

    /**
     * These limits are boxed Integer rather than int. Comparing two of them with == compares
     * references, so unbox them or use equals.
     */
    public static final Integer maxMigrationThreadCount = 5;
    public static final int MIGRATION_TIMEOUT = 10;
    /**
     * The length bounds are 5 to 50 characters for user IDs and 4 to 60 characters for passwords.
     */
    public static final Integer UID_MIN_CHARS = 5;
    public static final Integer PWD_MIN_CHARS = 4;
    public static final Integer UID_MAX_CHARS = 50;
    public static final Integer PWD_MAX_CHARS = 60;

    /**
     * Stored as a tel: URI rather than a bare number.
     */
    public static final String FRAUD_LOCK_DIALER = "tel:8005550100";
    public static final String cancel_UR = "https://registration.cancel.example/";

    //Prod
    public static final String PROD_URL_RETURN = "https://oidc.idp.clogin.example/mga/sps/oauth/oauth20/authorize?";
    /**
     * This URL and PROD_URL_RETURN above end in ?, so query parameters can be appended directly.
     * For example, adding lang=en-us gives ...authsvc?lang=en-us.
     */
    public static final String PROD_URL_TWOFAWEB = "https://oidc.idp.clogin.example/mga/sps/authsvc?";
    /**
     * English and Spanish page URLs are separate constants, and the Spanish ones carry es-us in
     * the path.
     */
    public static final String PROD_URL_FORGOT_ID =  "https://identity.example/identity-ui/fid/lander";
    public static final String PROD_URL_PASSWORD_ID = "https://identity.example/identity-ui/fpwd/lander";
    public static final String PROD_URL_REGISTRATION = "https://www.example/acctmgmt/registration";
    public static final  String PROD_URL_SPANISH_FORGOT_ID = "https://www.example/es-us/acctmgmt/fid/lander";
    public static final String PROD_URL_SPANISH_PASSWORD_ID = "https://www.example/es-us/acctmgmt/fpwd/lander";
    public static final String PROD_URL_SPANISH_REGISTRATION = "https://www.example/es-us/acctmgmt/registration";

    /**
     * This is a path with no scheme or host, so it has to be appended to a base URL before use.
     */
    public static final String PROD_URL_UPDATE_DEVICE_INFO ="/cAMAPI/ldapmkdevice/v1/updateDeviceInfo";

    //Non-prod
    public static final String STAGE_URL_HOST="";
    public static final String STAGE_URL_RETURN="";
    public static final  String STAGE_URL_TWOFAWEB = "";
    public static final String STAGE_URL_FORGOT_ID="";
    public static final  String STAGE_URL_PASSWORD_ID = "";
    public static final  String STAGE_URL_NEW_PASSWORD_ID = "";
    public static final  String STAGE_URL_SPANISH_FORGOT_ID = "";
    public static final  String STAGE_URL_SPANISH_PASSWORD_ID = "";
    public static final  String STAGE_URL_REGISTRATION = "";
    public static final  String STAGE_URL_SPANISH_REGISTRATION = "";

    public static final String STAGE_URL_UPDATE_DEVICE_INFO ="";

    //Preprod
    public static final String PREPROD_URL_TWOFAWEB = "";
    public static final  String TEST_URL_RETURN = "";;
    public static final String TEST_URL_FORGOT_ID="";
    public static final String TEST_URL_PASSWORD_ID="";

    /**
     * This is the host of PROD_URL_RETURN and PROD_URL_TWOFAWEB, with no trailing slash.
     */
    public static final String PROD_URL_HOST="https://oidc.idp.clogin.example";

    public static final String ORG_ID= "YOUR_ORG_ID@AdobeOrg";
    /**
     * These fragments are already percent-encoded, with %3D for = and %7C for |. They are joined
     * in order with a value after each, giving adobe_mc=MCMID%3D + value + %7CMCORGID%3D + value +
     * %7CTS%3D + value. The joined text must not be encoded a second time.
     */
    public static final String ADOBE_MCID = "adobe_mc=MCMID%3D";
    public static final String ADOBE_MCORGID = "%7CMCORGID%3D";
    public static final String ADOBE_MCCTSID = "%7CTS%3D";
    public static final String ADOBE_MCID_WEB = "mid=";

    /**
     * Both cookie prefixes end in =, so the cookie value is appended directly.
     */
    public static final String ADOBE_VISITOR_COOKIE = "user.appVisitorCookie=";
    public static final String AZURE_SSAF_STACK_COOKIE = "azure_ssaf_stack=";
    public static final String trid="trid";
    public static final String auth_progress_token="auth_progress_token";
    public static final String ctn_login="ctn_login";
    public static final String ctn_id="ctn_id";
    public static final String r_user="r_user";
    public static final String mob_user="mob_user";

    /**
     * Key looked up in error response headers. ClaimsListener and SignatureListener copy its value
     * into VariableKeeper.iam_on, using an empty string when the header is absent.
     */
    public static final String iam_on="iam_on";

}
