/*
 * Keeps one process-wide set of endpoint strings, one private String field per name, read and
 * written through plain getters and setters or through reflection. The field names double as
 * lookup keys for EndPointObject2BeanCopy, which takes each non-empty String field of a plugin
 * object and sets the holder field with the identical name directly, bypassing the setters. Values
 * therefore arrive from two writers, app code calling setters and plugin discovery copying fields,
 * and whichever writes last wins. Nothing here validates, trims or defaults a value: each getter
 * returns exactly what was last stored, or null if nothing was.
 */
package com.att.halox.common.utils;

/**
 * The endpoint settings of every project and environment, one field each (e.g. HALOE_authorize_CT).
 * All start empty (not configured); an app or test fills them through the setters, or a plugin class
 * marked @EndPointOverWriter has its same-named fields copied in by EndPointObject2BeanCopy.
 */
public class GlobalUniqueEndpointsHolder {
    /**
     * Built eagerly during class initialisation, so getEndpointHolder never returns null and needs
     * no lazy set-up. The class keeps Java's implicit public constructor, so another instance can
     * be made, but values written to it are not seen through getEndpointHolder.
     */
    private static final GlobalUniqueEndpointsHolder HOLDER = new GlobalUniqueEndpointsHolder();

    /**
     * Returns the same object on every call; app configuration and the plugin copy must both
     * target this instance for their writes to meet.
     */
    public static GlobalUniqueEndpointsHolder getEndpointHolder() {
        return HOLDER;
    }

    /**
     * Sixteen CCID fields run from here to CCID_userinfo_IT, with an uneven spread of suffixes:
     * logout has CT and POC, token has CT, IT and ST, authsvc has CT, IT and PROD, and authorize
     * and userinfo have IT only. A project and environment pair with no field here cannot be
     * stored at all, neither by a setter nor by the plugin copy.
     */
    private String CCID_FQDN_credential_Pin_CT;
    private String CCID_FQDN_credential_Pin_IT;
    private String CCID_FQDN_credential_VerifiIdentity_CT;
    private String CCID_FQDN_credential_VerifiIdentity_IT;
    private String CCID_FQDN_registration_CT;
    private String CCID_FQDN_registration_IT;
    /**
     * CCID_authorize_IT has no CT or PROD partner, unlike the authorize fields of the HALOC, HALOE
     * and HALOFN names further down.
     */
    private String CCID_authorize_IT;
    private String CCID_authsvc_CT;
    private String CCID_authsvc_IT;
    private String CCID_authsvc_PROD;
    private String CCID_logout_CT;
    /**
     * CCID_logout_POC is the only field with a POC suffix; a plugin field must use this exact
     * spelling to be copied here.
     */
    private String CCID_logout_POC;
    private String CCID_token_CT;
    private String CCID_token_IT;
    private String CCID_token_ST;
    private String CCID_userinfo_IT;
    /**
     * Sixteen HALOC fields follow: authorize and revoke each have CT, DEV, IT, PREPROD and PROD,
     * and token has those five plus ST. PREPROD and plain DEV occur in no other project's names.
     */
    private String HALOC_authorize_CT;
    private String HALOC_authorize_DEV;
    private String HALOC_authorize_IT;
    private String HALOC_authorize_PREPROD;
    private String HALOC_authorize_PROD;
    private String HALOC_revoke_CT;
    private String HALOC_revoke_DEV;
    private String HALOC_revoke_IT;
    private String HALOC_revoke_PREPROD;
    private String HALOC_revoke_PROD;
    private String HALOC_token_CT;
    private String HALOC_token_DEV;
    private String HALOC_token_IT;
    private String HALOC_token_PREPROD;
    private String HALOC_token_PROD;
    /**
     * HALOC_token_ST is the only HALOC field with the ST suffix, so ST values for HALOC authorize
     * or revoke have nowhere to go.
     */
    private String HALOC_token_ST;
    /**
     * Fifty-eight HALOE fields start here. Most names come in CT, DEV3, PROD and ST; authsvc lacks
     * an ST field and updatePin lacks a DEV3 field.
     */
    private String HALOE_authorize_CT;
    private String HALOE_authorize_DEV3;
    private String HALOE_authorize_PROD;
    private String HALOE_authorize_ST;
    /**
     * HALOE authsvc stops at PROD; a plugin field named HALOE_authsvc_ST would find no holder
     * field and would only be logged.
     */
    private String HALOE_authsvc_CT;
    private String HALOE_authsvc_DEV3;
    private String HALOE_authsvc_PROD;
    private String HALOE_certAuthAccessToken_CT;
    private String HALOE_certAuthAccessToken_DEV3;
    private String HALOE_certAuthAccessToken_PROD;
    private String HALOE_certAuthAccessToken_ST;
    private String HALOE_certAuth_CT;
    private String HALOE_certAuth_DEV3;
    private String HALOE_certAuth_PROD;
    private String HALOE_certAuth_ST;
    private String HALOE_certEapAuth_CT;
    private String HALOE_certEapAuth_DEV3;
    private String HALOE_certEapAuth_PROD;
    private String HALOE_certEapAuth_ST;
    private String HALOE_changepwd_CT;
    private String HALOE_changepwd_DEV3;
    private String HALOE_changepwd_PROD;
    private String HALOE_changepwd_ST;
    private String HALOE_commonLogging_CT;
    private String HALOE_commonLogging_DEV3;
    private String HALOE_commonLogging_PROD;
    private String HALOE_commonLogging_ST;
    private String HALOE_pendingPush_CT;
    private String HALOE_pendingPush_DEV3;
    private String HALOE_pendingPush_PROD;
    private String HALOE_pendingPush_ST;
    private String HALOE_registration_CT;
    private String HALOE_registration_DEV3;
    private String HALOE_registration_PROD;
    private String HALOE_registration_ST;
    private String HALOE_secretKey_CT;
    private String HALOE_secretKey_DEV3;
    private String HALOE_secretKey_PROD;
    private String HALOE_secretKey_ST;
    private String HALOE_selfApprovalPush_CT;
    private String HALOE_selfApprovalPush_DEV3;
    private String HALOE_selfApprovalPush_PROD;
    private String HALOE_selfApprovalPush_ST;
    private String HALOE_selfPushPolling_CT;
    private String HALOE_selfPushPolling_DEV3;
    private String HALOE_selfPushPolling_PROD;
    private String HALOE_selfPushPolling_ST;
    private String HALOE_token_CT;
    private String HALOE_token_DEV3;
    private String HALOE_token_PROD;
    private String HALOE_token_ST;
    private String HALOE_updateDeviceInfo_CT;
    private String HALOE_updateDeviceInfo_DEV3;
    private String HALOE_updateDeviceInfo_PROD;
    private String HALOE_updateDeviceInfo_ST;
    /**
     * HALOE_updatePin, with a lower-case u, is separate from the HALOFN_UpdatePin fields below;
     * the copy matches names case-sensitively, so the two never mix.
     */
    private String HALOE_updatePin_CT;
    private String HALOE_updatePin_PROD;
    private String HALOE_updatePin_ST;
    /**
     * Fifty-one HALOFN fields start here. Most names come in CT, IT and PROD; Consent,
     * Consented_APP, commonLogging and registerSFDevice have only CT and PROD, and
     * updateDeviceInfo has CT, DEV3, PROD and ST like its HALOE namesake.
     */
    private String HALOFN_ChangePassword_CT;
    private String HALOFN_ChangePassword_IT;
    private String HALOFN_ChangePassword_PROD;
    private String HALOFN_Consent_CT;
    private String HALOFN_Consent_PROD;
    private String HALOFN_Consented_APP_CT;
    private String HALOFN_Consented_APP_PROD;
    private String HALOFN_ForgetPasswordApplyChange_CT;
    private String HALOFN_ForgetPasswordApplyChange_IT;
    private String HALOFN_ForgetPasswordApplyChange_PROD;
    private String HALOFN_ForgetPasswordOTP_CT;
    private String HALOFN_ForgetPasswordOTP_IT;
    private String HALOFN_ForgetPasswordOTP_PROD;
    private String HALOFN_IDPs_GetConfig_CT;
    private String HALOFN_IDPs_GetConfig_IT;
    private String HALOFN_IDPs_GetConfig_PROD;
    private String HALOFN_LogOut_CT;
    private String HALOFN_LogOut_IT;
    private String HALOFN_LogOut_PROD;
    private String HALOFN_UpdatePin_CT;
    private String HALOFN_UpdatePin_IT;
    private String HALOFN_UpdatePin_PROD;
    private String HALOFN_authorize_CT;
    private String HALOFN_authorize_IT;
    private String HALOFN_authorize_PROD;
    private String HALOFN_authsvc_CT;
    private String HALOFN_authsvc_IT;
    private String HALOFN_authsvc_PROD;
    private String HALOFN_commonLogging_CT;
    private String HALOFN_commonLogging_PROD;
    private String HALOFN_registerSFDevice_CT;
    private String HALOFN_registerSFDevice_PROD;
    private String HALOFN_registration_CT;
    private String HALOFN_registration_IT;
    private String HALOFN_registration_PROD;
    /**
     * HALOFN_revoke_AT and HALOFN_revoke are separate triples; storing a value in one leaves the
     * other unchanged.
     */
    private String HALOFN_revoke_AT_CT;
    private String HALOFN_revoke_AT_IT;
    private String HALOFN_revoke_AT_PROD;
    private String HALOFN_revoke_CT;
    private String HALOFN_revoke_IT;
    private String HALOFN_revoke_PROD;
    private String HALOFN_token_CT;
    private String HALOFN_token_IT;
    private String HALOFN_token_PROD;
    /**
     * HALOFN_updateDeviceInfo shares its name and suffixes with HALOE_updateDeviceInfo, but the
     * eight fields are independent, so each project's value has to be supplied on its own.
     */
    private String HALOFN_updateDeviceInfo_CT;
    private String HALOFN_updateDeviceInfo_DEV3;
    private String HALOFN_updateDeviceInfo_PROD;
    private String HALOFN_updateDeviceInfo_ST;
    private String HALOFN_userinfo_CT;
    private String HALOFN_userinfo_IT;
    private String HALOFN_userinfo_PROD;
    /**
     * The two SnapApi fields have a leading underscore and no project prefix; their accessors are
     * get_SnapApi_CT and so on, and a plugin field must also start with the underscore to be
     * copied here.
     */
    private String _SnapApi_CT;
    private String _SnapApi_PROD;

    /**
     * Each getter returns its field as stored, with no fallback to another environment or project;
     * a field never set returns null, so code building a request from it has to handle null
     * itself.
     */
    public String getCCID_FQDN_credential_Pin_CT() {
        return CCID_FQDN_credential_Pin_CT;
    }

    /**
     * Each setter stores its argument unchanged, null and empty string included. This is the only
     * way to clear a value, because the plugin copy skips null and empty source fields and so can
     * add or replace but never blank out.
     */
    public void setCCID_FQDN_credential_Pin_CT(String value) {
        this.CCID_FQDN_credential_Pin_CT = value;
    }

    public String getCCID_FQDN_credential_Pin_IT() {
        return CCID_FQDN_credential_Pin_IT;
    }

    public void setCCID_FQDN_credential_Pin_IT(String value) {
        this.CCID_FQDN_credential_Pin_IT = value;
    }

    /**
     * The getter name repeats the field's VerifiIdentity spelling; a plugin field spelt any other
     * way would not match this field in the copy.
     */
    public String getCCID_FQDN_credential_VerifiIdentity_CT() {
        return CCID_FQDN_credential_VerifiIdentity_CT;
    }

    /**
     * Plugin overrides reach this field through reflection, not through this setter, so a check or
     * transformation added to any setter would apply to app callers only and not to copied values.
     */
    public void setCCID_FQDN_credential_VerifiIdentity_CT(String value) {
        this.CCID_FQDN_credential_VerifiIdentity_CT = value;
    }

    public String getCCID_FQDN_credential_VerifiIdentity_IT() {
        return CCID_FQDN_credential_VerifiIdentity_IT;
    }

    public void setCCID_FQDN_credential_VerifiIdentity_IT(String value) {
        this.CCID_FQDN_credential_VerifiIdentity_IT = value;
    }

    /**
     * A field renamed here without the matching plugin field stops receiving plugin overrides with
     * no error, because a missed name is only logged at debug level by the copy.
     */
    public String getCCID_FQDN_registration_CT() {
        return CCID_FQDN_registration_CT;
    }

    /**
     * Setting the CT value leaves the IT value of the same name alone; each project and
     * environment pair lives in its own field, with no sharing between them.
     */
    public void setCCID_FQDN_registration_CT(String value) {
        this.CCID_FQDN_registration_CT = value;
    }

    public String getCCID_FQDN_registration_IT() {
        return CCID_FQDN_registration_IT;
    }

    public void setCCID_FQDN_registration_IT(String value) {
        this.CCID_FQDN_registration_IT = value;
    }

    public String getCCID_authorize_IT() {
        return CCID_authorize_IT;
    }

    /**
     * Last write wins: if the app calls setCCID_authorize_IT with a string a and plugin discovery
     * later copies a plugin field CCID_authorize_IT holding b, the getter returns b; if the setter
     * runs after the copy, it returns a.
     */
    public void setCCID_authorize_IT(String value) {
        this.CCID_authorize_IT = value;
    }

    public String getCCID_authsvc_CT() {
        return CCID_authsvc_CT;
    }

    public void setCCID_authsvc_CT(String value) {
        this.CCID_authsvc_CT = value;
    }

    public String getCCID_authsvc_IT() {
        return CCID_authsvc_IT;
    }

    /**
     * The accessors do no locking and the fields are not volatile; when values are written on one
     * thread and read on another, the callers have to supply the ordering, for example by
     * finishing configuration before any request reads an endpoint.
     */
    public void setCCID_authsvc_IT(String value) {
        this.CCID_authsvc_IT = value;
    }

    public String getCCID_authsvc_PROD() {
        return CCID_authsvc_PROD;
    }

    public void setCCID_authsvc_PROD(String value) {
        this.CCID_authsvc_PROD = value;
    }

    public String getCCID_logout_CT() {
        return CCID_logout_CT;
    }

    public void setCCID_logout_CT(String value) {
        this.CCID_logout_CT = value;
    }

    /**
     * Returns null until setCCID_logout_POC or a plugin field named CCID_logout_POC supplies a
     * value; there is no other source for it.
     */
    public String getCCID_logout_POC() {
        return CCID_logout_POC;
    }

    public void setCCID_logout_POC(String value) {
        this.CCID_logout_POC = value;
    }

    public String getCCID_token_CT() {
        return CCID_token_CT;
    }

    public void setCCID_token_CT(String value) {
        this.CCID_token_CT = value;
    }

    public String getCCID_token_IT() {
        return CCID_token_IT;
    }

    public void setCCID_token_IT(String value) {
        this.CCID_token_IT = value;
    }

    /**
     * CCID_token_ST is the only ST field among the CCID names.
     */
    public String getCCID_token_ST() {
        return CCID_token_ST;
    }

    public void setCCID_token_ST(String value) {
        this.CCID_token_ST = value;
    }

    public String getCCID_userinfo_IT() {
        return CCID_userinfo_IT;
    }

    public void setCCID_userinfo_IT(String value) {
        this.CCID_userinfo_IT = value;
    }

    /**
     * The HALOC accessors follow the same pattern: get or set followed by the field name with its
     * underscores and capitals unchanged.
     */
    public String getHALOC_authorize_CT() {
        return HALOC_authorize_CT;
    }

    public void setHALOC_authorize_CT(String value) {
        this.HALOC_authorize_CT = value;
    }

    public String getHALOC_authorize_DEV() {
        return HALOC_authorize_DEV;
    }

    public void setHALOC_authorize_DEV(String value) {
        this.HALOC_authorize_DEV = value;
    }

    /**
     * Returns the HALOC authorize value for IT; CCID_authorize_IT is a different field and is not
     * consulted.
     */
    public String getHALOC_authorize_IT() {
        return HALOC_authorize_IT;
    }

    public void setHALOC_authorize_IT(String value) {
        this.HALOC_authorize_IT = value;
    }

    public String getHALOC_authorize_PREPROD() {
        return HALOC_authorize_PREPROD;
    }

    /**
     * Writes only the PREPROD field of authorize; PREPROD appears in HALOC names alone, so no
     * other project holds a value under that suffix.
     */
    public void setHALOC_authorize_PREPROD(String value) {
        this.HALOC_authorize_PREPROD = value;
    }

    public String getHALOC_authorize_PROD() {
        return HALOC_authorize_PROD;
    }

    public void setHALOC_authorize_PROD(String value) {
        this.HALOC_authorize_PROD = value;
    }

    public String getHALOC_revoke_CT() {
        return HALOC_revoke_CT;
    }

    public void setHALOC_revoke_CT(String value) {
        this.HALOC_revoke_CT = value;
    }

    public String getHALOC_revoke_DEV() {
        return HALOC_revoke_DEV;
    }

    /**
     * DEV here and DEV3 in the HALOE and HALOFN names are different suffixes; a value stored under
     * one is never returned for the other.
     */
    public void setHALOC_revoke_DEV(String value) {
        this.HALOC_revoke_DEV = value;
    }

    public String getHALOC_revoke_IT() {
        return HALOC_revoke_IT;
    }

    public void setHALOC_revoke_IT(String value) {
        this.HALOC_revoke_IT = value;
    }

    public String getHALOC_revoke_PREPROD() {
        return HALOC_revoke_PREPROD;
    }

    public void setHALOC_revoke_PREPROD(String value) {
        this.HALOC_revoke_PREPROD = value;
    }

    public String getHALOC_revoke_PROD() {
        return HALOC_revoke_PROD;
    }

    public void setHALOC_revoke_PROD(String value) {
        this.HALOC_revoke_PROD = value;
    }

    public String getHALOC_token_CT() {
        return HALOC_token_CT;
    }

    /**
     * If a plugin object carries HALOC_token_CT as an empty string, the copy skips it, so a value
     * stored earlier through this setter stays in place; only a non-empty plugin value replaces
     * it.
     */
    public void setHALOC_token_CT(String value) {
        this.HALOC_token_CT = value;
    }

    public String getHALOC_token_DEV() {
        return HALOC_token_DEV;
    }

    public void setHALOC_token_DEV(String value) {
        this.HALOC_token_DEV = value;
    }

    public String getHALOC_token_IT() {
        return HALOC_token_IT;
    }

    public void setHALOC_token_IT(String value) {
        this.HALOC_token_IT = value;
    }

    public String getHALOC_token_PREPROD() {
        return HALOC_token_PREPROD;
    }

    public void setHALOC_token_PREPROD(String value) {
        this.HALOC_token_PREPROD = value;
    }

    public String getHALOC_token_PROD() {
        return HALOC_token_PROD;
    }

    public void setHALOC_token_PROD(String value) {
        this.HALOC_token_PROD = value;
    }

    public String getHALOC_token_ST() {
        return HALOC_token_ST;
    }

    /**
     * Writes the one HALOC field with the ST suffix; HALOC authorize and revoke have no ST setter.
     */
    public void setHALOC_token_ST(String value) {
        this.HALOC_token_ST = value;
    }

    /**
     * HALOE getters return whatever was last stored, whether by a setter or by the plugin copy;
     * nothing records which of the two wrote the value.
     */
    public String getHALOE_authorize_CT() {
        return HALOE_authorize_CT;
    }

    public void setHALOE_authorize_CT(String value) {
        this.HALOE_authorize_CT = value;
    }

    public String getHALOE_authorize_DEV3() {
        return HALOE_authorize_DEV3;
    }

    public void setHALOE_authorize_DEV3(String value) {
        this.HALOE_authorize_DEV3 = value;
    }

    public String getHALOE_authorize_PROD() {
        return HALOE_authorize_PROD;
    }

    public void setHALOE_authorize_PROD(String value) {
        this.HALOE_authorize_PROD = value;
    }

    public String getHALOE_authorize_ST() {
        return HALOE_authorize_ST;
    }

    public void setHALOE_authorize_ST(String value) {
        this.HALOE_authorize_ST = value;
    }

    public String getHALOE_authsvc_CT() {
        return HALOE_authsvc_CT;
    }

    /**
     * Only CT, DEV3 and PROD accessors exist for HALOE authsvc.
     */
    public void setHALOE_authsvc_CT(String value) {
        this.HALOE_authsvc_CT = value;
    }

    public String getHALOE_authsvc_DEV3() {
        return HALOE_authsvc_DEV3;
    }

    public void setHALOE_authsvc_DEV3(String value) {
        this.HALOE_authsvc_DEV3 = value;
    }

    public String getHALOE_authsvc_PROD() {
        return HALOE_authsvc_PROD;
    }

    public void setHALOE_authsvc_PROD(String value) {
        this.HALOE_authsvc_PROD = value;
    }

    /**
     * certAuthAccessToken, certAuth and certEapAuth are three separate names of four fields each;
     * their accessors share no storage, so each has to be configured on its own.
     */
    public String getHALOE_certAuthAccessToken_CT() {
        return HALOE_certAuthAccessToken_CT;
    }

    public void setHALOE_certAuthAccessToken_CT(String value) {
        this.HALOE_certAuthAccessToken_CT = value;
    }

    public String getHALOE_certAuthAccessToken_DEV3() {
        return HALOE_certAuthAccessToken_DEV3;
    }

    public void setHALOE_certAuthAccessToken_DEV3(String value) {
        this.HALOE_certAuthAccessToken_DEV3 = value;
    }

    public String getHALOE_certAuthAccessToken_PROD() {
        return HALOE_certAuthAccessToken_PROD;
    }

    public void setHALOE_certAuthAccessToken_PROD(String value) {
        this.HALOE_certAuthAccessToken_PROD = value;
    }

    public String getHALOE_certAuthAccessToken_ST() {
        return HALOE_certAuthAccessToken_ST;
    }

    public void setHALOE_certAuthAccessToken_ST(String value) {
        this.HALOE_certAuthAccessToken_ST = value;
    }

    /**
     * The copy matches certAuth and certAuthAccessToken by whole name, so a plugin field for one
     * never lands in the other even though one name begins with the other.
     */
    public String getHALOE_certAuth_CT() {
        return HALOE_certAuth_CT;
    }

    public void setHALOE_certAuth_CT(String value) {
        this.HALOE_certAuth_CT = value;
    }

    public String getHALOE_certAuth_DEV3() {
        return HALOE_certAuth_DEV3;
    }

    public void setHALOE_certAuth_DEV3(String value) {
        this.HALOE_certAuth_DEV3 = value;
    }

    public String getHALOE_certAuth_PROD() {
        return HALOE_certAuth_PROD;
    }

    public void setHALOE_certAuth_PROD(String value) {
        this.HALOE_certAuth_PROD = value;
    }

    public String getHALOE_certAuth_ST() {
        return HALOE_certAuth_ST;
    }

    public void setHALOE_certAuth_ST(String value) {
        this.HALOE_certAuth_ST = value;
    }

    /**
     * Field lookup in the copy is case-sensitive: a plugin field named haloe_certEapAuth_CT would
     * not match this one and would only be logged as having no endpoint.
     */
    public String getHALOE_certEapAuth_CT() {
        return HALOE_certEapAuth_CT;
    }

    public void setHALOE_certEapAuth_CT(String value) {
        this.HALOE_certEapAuth_CT = value;
    }

    public String getHALOE_certEapAuth_DEV3() {
        return HALOE_certEapAuth_DEV3;
    }

    public void setHALOE_certEapAuth_DEV3(String value) {
        this.HALOE_certEapAuth_DEV3 = value;
    }

    public String getHALOE_certEapAuth_PROD() {
        return HALOE_certEapAuth_PROD;
    }

    public void setHALOE_certEapAuth_PROD(String value) {
        this.HALOE_certEapAuth_PROD = value;
    }

    public String getHALOE_certEapAuth_ST() {
        return HALOE_certEapAuth_ST;
    }

    public void setHALOE_certEapAuth_ST(String value) {
        this.HALOE_certEapAuth_ST = value;
    }

    /**
     * The lower-case changepwd fields are distinct from HALOFN_ChangePassword; the two projects'
     * values never overlap.
     */
    public String getHALOE_changepwd_CT() {
        return HALOE_changepwd_CT;
    }

    public void setHALOE_changepwd_CT(String value) {
        this.HALOE_changepwd_CT = value;
    }

    public String getHALOE_changepwd_DEV3() {
        return HALOE_changepwd_DEV3;
    }

    public void setHALOE_changepwd_DEV3(String value) {
        this.HALOE_changepwd_DEV3 = value;
    }

    public String getHALOE_changepwd_PROD() {
        return HALOE_changepwd_PROD;
    }

    public void setHALOE_changepwd_PROD(String value) {
        this.HALOE_changepwd_PROD = value;
    }

    public String getHALOE_changepwd_ST() {
        return HALOE_changepwd_ST;
    }

    public void setHALOE_changepwd_ST(String value) {
        this.HALOE_changepwd_ST = value;
    }

    /**
     * HALOE commonLogging has four suffixes, HALOFN commonLogging only CT and PROD; the DEV3 and
     * ST values exist for HALOE alone.
     */
    public String getHALOE_commonLogging_CT() {
        return HALOE_commonLogging_CT;
    }

    public void setHALOE_commonLogging_CT(String value) {
        this.HALOE_commonLogging_CT = value;
    }

    public String getHALOE_commonLogging_DEV3() {
        return HALOE_commonLogging_DEV3;
    }

    public void setHALOE_commonLogging_DEV3(String value) {
        this.HALOE_commonLogging_DEV3 = value;
    }

    public String getHALOE_commonLogging_PROD() {
        return HALOE_commonLogging_PROD;
    }

    public void setHALOE_commonLogging_PROD(String value) {
        this.HALOE_commonLogging_PROD = value;
    }

    public String getHALOE_commonLogging_ST() {
        return HALOE_commonLogging_ST;
    }

    public void setHALOE_commonLogging_ST(String value) {
        this.HALOE_commonLogging_ST = value;
    }

    /**
     * Like other getters, this returns null before anything sets it rather than a value from a
     * neighbouring environment such as DEV3 or ST.
     */
    public String getHALOE_pendingPush_CT() {
        return HALOE_pendingPush_CT;
    }

    public void setHALOE_pendingPush_CT(String value) {
        this.HALOE_pendingPush_CT = value;
    }

    public String getHALOE_pendingPush_DEV3() {
        return HALOE_pendingPush_DEV3;
    }

    public void setHALOE_pendingPush_DEV3(String value) {
        this.HALOE_pendingPush_DEV3 = value;
    }

    public String getHALOE_pendingPush_PROD() {
        return HALOE_pendingPush_PROD;
    }

    public void setHALOE_pendingPush_PROD(String value) {
        this.HALOE_pendingPush_PROD = value;
    }

    public String getHALOE_pendingPush_ST() {
        return HALOE_pendingPush_ST;
    }

    public void setHALOE_pendingPush_ST(String value) {
        this.HALOE_pendingPush_ST = value;
    }

    /**
     * Worked case: a plugin object with HALOE_registration_CT set to a string s and
     * HALOE_registration_PROD left null gives, after the copy, s from this getter while the PROD
     * getter keeps its earlier value.
     */
    public String getHALOE_registration_CT() {
        return HALOE_registration_CT;
    }

    public void setHALOE_registration_CT(String value) {
        this.HALOE_registration_CT = value;
    }

    public String getHALOE_registration_DEV3() {
        return HALOE_registration_DEV3;
    }

    public void setHALOE_registration_DEV3(String value) {
        this.HALOE_registration_DEV3 = value;
    }

    public String getHALOE_registration_PROD() {
        return HALOE_registration_PROD;
    }

    public void setHALOE_registration_PROD(String value) {
        this.HALOE_registration_PROD = value;
    }

    public String getHALOE_registration_ST() {
        return HALOE_registration_ST;
    }

    public void setHALOE_registration_ST(String value) {
        this.HALOE_registration_ST = value;
    }

    /**
     * The secretKey fields hold plain strings; the holder does not encode, decode or mask them, so
     * getHALOE_secretKey_CT returns the stored text as is.
     */
    public String getHALOE_secretKey_CT() {
        return HALOE_secretKey_CT;
    }

    public void setHALOE_secretKey_CT(String value) {
        this.HALOE_secretKey_CT = value;
    }

    public String getHALOE_secretKey_DEV3() {
        return HALOE_secretKey_DEV3;
    }

    public void setHALOE_secretKey_DEV3(String value) {
        this.HALOE_secretKey_DEV3 = value;
    }

    public String getHALOE_secretKey_PROD() {
        return HALOE_secretKey_PROD;
    }

    public void setHALOE_secretKey_PROD(String value) {
        this.HALOE_secretKey_PROD = value;
    }

    public String getHALOE_secretKey_ST() {
        return HALOE_secretKey_ST;
    }

    public void setHALOE_secretKey_ST(String value) {
        this.HALOE_secretKey_ST = value;
    }

    /**
     * selfApprovalPush and selfPushPolling are separate names; storing under one does not fill the
     * other.
     */
    public String getHALOE_selfApprovalPush_CT() {
        return HALOE_selfApprovalPush_CT;
    }

    public void setHALOE_selfApprovalPush_CT(String value) {
        this.HALOE_selfApprovalPush_CT = value;
    }

    public String getHALOE_selfApprovalPush_DEV3() {
        return HALOE_selfApprovalPush_DEV3;
    }

    public void setHALOE_selfApprovalPush_DEV3(String value) {
        this.HALOE_selfApprovalPush_DEV3 = value;
    }

    public String getHALOE_selfApprovalPush_PROD() {
        return HALOE_selfApprovalPush_PROD;
    }

    public void setHALOE_selfApprovalPush_PROD(String value) {
        this.HALOE_selfApprovalPush_PROD = value;
    }

    public String getHALOE_selfApprovalPush_ST() {
        return HALOE_selfApprovalPush_ST;
    }

    public void setHALOE_selfApprovalPush_ST(String value) {
        this.HALOE_selfApprovalPush_ST = value;
    }

    public String getHALOE_selfPushPolling_CT() {
        return HALOE_selfPushPolling_CT;
    }

    public void setHALOE_selfPushPolling_CT(String value) {
        this.HALOE_selfPushPolling_CT = value;
    }

    public String getHALOE_selfPushPolling_DEV3() {
        return HALOE_selfPushPolling_DEV3;
    }

    public void setHALOE_selfPushPolling_DEV3(String value) {
        this.HALOE_selfPushPolling_DEV3 = value;
    }

    public String getHALOE_selfPushPolling_PROD() {
        return HALOE_selfPushPolling_PROD;
    }

    public void setHALOE_selfPushPolling_PROD(String value) {
        this.HALOE_selfPushPolling_PROD = value;
    }

    public String getHALOE_selfPushPolling_ST() {
        return HALOE_selfPushPolling_ST;
    }

    public void setHALOE_selfPushPolling_ST(String value) {
        this.HALOE_selfPushPolling_ST = value;
    }

    /**
     * The HALOE token fields are separate from the HALOC, HALOFN and CCID token fields; no getter
     * here looks across projects.
     */
    public String getHALOE_token_CT() {
        return HALOE_token_CT;
    }

    public void setHALOE_token_CT(String value) {
        this.HALOE_token_CT = value;
    }

    public String getHALOE_token_DEV3() {
        return HALOE_token_DEV3;
    }

    public void setHALOE_token_DEV3(String value) {
        this.HALOE_token_DEV3 = value;
    }

    public String getHALOE_token_PROD() {
        return HALOE_token_PROD;
    }

    public void setHALOE_token_PROD(String value) {
        this.HALOE_token_PROD = value;
    }

    public String getHALOE_token_ST() {
        return HALOE_token_ST;
    }

    public void setHALOE_token_ST(String value) {
        this.HALOE_token_ST = value;
    }

    /**
     * getHALOE_updateDeviceInfo_CT reads only the HALOE field; the HALOFN field of the same suffix
     * may hold a different value or none.
     */
    public String getHALOE_updateDeviceInfo_CT() {
        return HALOE_updateDeviceInfo_CT;
    }

    public void setHALOE_updateDeviceInfo_CT(String value) {
        this.HALOE_updateDeviceInfo_CT = value;
    }

    public String getHALOE_updateDeviceInfo_DEV3() {
        return HALOE_updateDeviceInfo_DEV3;
    }

    public void setHALOE_updateDeviceInfo_DEV3(String value) {
        this.HALOE_updateDeviceInfo_DEV3 = value;
    }

    public String getHALOE_updateDeviceInfo_PROD() {
        return HALOE_updateDeviceInfo_PROD;
    }

    public void setHALOE_updateDeviceInfo_PROD(String value) {
        this.HALOE_updateDeviceInfo_PROD = value;
    }

    public String getHALOE_updateDeviceInfo_ST() {
        return HALOE_updateDeviceInfo_ST;
    }

    public void setHALOE_updateDeviceInfo_ST(String value) {
        this.HALOE_updateDeviceInfo_ST = value;
    }

    public String getHALOE_updatePin_CT() {
        return HALOE_updatePin_CT;
    }

    public void setHALOE_updatePin_CT(String value) {
        this.HALOE_updatePin_CT = value;
    }

    public String getHALOE_updatePin_PROD() {
        return HALOE_updatePin_PROD;
    }

    public void setHALOE_updatePin_PROD(String value) {
        this.HALOE_updatePin_PROD = value;
    }

    /**
     * setHALOE_updatePin_ST is the last HALOE setter; updatePin has no DEV3 setter to match the
     * other HALOE names.
     */
    public String getHALOE_updatePin_ST() {
        return HALOE_updatePin_ST;
    }

    public void setHALOE_updatePin_ST(String value) {
        this.HALOE_updatePin_ST = value;
    }

    /**
     * The HALOFN accessors start here; their suffixes are mostly CT, IT and PROD, so a HALOFN name
     * asked for under DEV3 or ST has a field only for updateDeviceInfo.
     */
    public String getHALOFN_ChangePassword_CT() {
        return HALOFN_ChangePassword_CT;
    }

    public void setHALOFN_ChangePassword_CT(String value) {
        this.HALOFN_ChangePassword_CT = value;
    }

    public String getHALOFN_ChangePassword_IT() {
        return HALOFN_ChangePassword_IT;
    }

    public void setHALOFN_ChangePassword_IT(String value) {
        this.HALOFN_ChangePassword_IT = value;
    }

    public String getHALOFN_ChangePassword_PROD() {
        return HALOFN_ChangePassword_PROD;
    }

    public void setHALOFN_ChangePassword_PROD(String value) {
        this.HALOFN_ChangePassword_PROD = value;
    }

    /**
     * Consent has CT and PROD accessors only; there is no IT field for it to return.
     */
    public String getHALOFN_Consent_CT() {
        return HALOFN_Consent_CT;
    }

    public void setHALOFN_Consent_CT(String value) {
        this.HALOFN_Consent_CT = value;
    }

    public String getHALOFN_Consent_PROD() {
        return HALOFN_Consent_PROD;
    }

    public void setHALOFN_Consent_PROD(String value) {
        this.HALOFN_Consent_PROD = value;
    }

    public String getHALOFN_Consented_APP_CT() {
        return HALOFN_Consented_APP_CT;
    }

    public void setHALOFN_Consented_APP_CT(String value) {
        this.HALOFN_Consented_APP_CT = value;
    }

    public String getHALOFN_Consented_APP_PROD() {
        return HALOFN_Consented_APP_PROD;
    }

    public void setHALOFN_Consented_APP_PROD(String value) {
        this.HALOFN_Consented_APP_PROD = value;
    }

    /**
     * The ForgetPassword names keep that exact spelling; a plugin field must match it letter for
     * letter, underscores included, to be copied.
     */
    public String getHALOFN_ForgetPasswordApplyChange_CT() {
        return HALOFN_ForgetPasswordApplyChange_CT;
    }

    public void setHALOFN_ForgetPasswordApplyChange_CT(String value) {
        this.HALOFN_ForgetPasswordApplyChange_CT = value;
    }

    public String getHALOFN_ForgetPasswordApplyChange_IT() {
        return HALOFN_ForgetPasswordApplyChange_IT;
    }

    public void setHALOFN_ForgetPasswordApplyChange_IT(String value) {
        this.HALOFN_ForgetPasswordApplyChange_IT = value;
    }

    public String getHALOFN_ForgetPasswordApplyChange_PROD() {
        return HALOFN_ForgetPasswordApplyChange_PROD;
    }

    public void setHALOFN_ForgetPasswordApplyChange_PROD(String value) {
        this.HALOFN_ForgetPasswordApplyChange_PROD = value;
    }

    public String getHALOFN_ForgetPasswordOTP_CT() {
        return HALOFN_ForgetPasswordOTP_CT;
    }

    public void setHALOFN_ForgetPasswordOTP_CT(String value) {
        this.HALOFN_ForgetPasswordOTP_CT = value;
    }

    /**
     * Returns the IT OTP value only; the ApplyChange field for the same suffix is separate.
     */
    public String getHALOFN_ForgetPasswordOTP_IT() {
        return HALOFN_ForgetPasswordOTP_IT;
    }

    public void setHALOFN_ForgetPasswordOTP_IT(String value) {
        this.HALOFN_ForgetPasswordOTP_IT = value;
    }

    public String getHALOFN_ForgetPasswordOTP_PROD() {
        return HALOFN_ForgetPasswordOTP_PROD;
    }

    public void setHALOFN_ForgetPasswordOTP_PROD(String value) {
        this.HALOFN_ForgetPasswordOTP_PROD = value;
    }

    /**
     * IDPs_GetConfig has an underscore between IDPs and GetConfig; the getter and any plugin field
     * carry it as part of the name.
     */
    public String getHALOFN_IDPs_GetConfig_CT() {
        return HALOFN_IDPs_GetConfig_CT;
    }

    public void setHALOFN_IDPs_GetConfig_CT(String value) {
        this.HALOFN_IDPs_GetConfig_CT = value;
    }

    public String getHALOFN_IDPs_GetConfig_IT() {
        return HALOFN_IDPs_GetConfig_IT;
    }

    public void setHALOFN_IDPs_GetConfig_IT(String value) {
        this.HALOFN_IDPs_GetConfig_IT = value;
    }

    public String getHALOFN_IDPs_GetConfig_PROD() {
        return HALOFN_IDPs_GetConfig_PROD;
    }

    public void setHALOFN_IDPs_GetConfig_PROD(String value) {
        this.HALOFN_IDPs_GetConfig_PROD = value;
    }

    /**
     * HALOFN_LogOut is distinct from CCID_logout; setting the HALOFN value leaves the CCID fields
     * as they were.
     */
    public String getHALOFN_LogOut_CT() {
        return HALOFN_LogOut_CT;
    }

    public void setHALOFN_LogOut_CT(String value) {
        this.HALOFN_LogOut_CT = value;
    }

    public String getHALOFN_LogOut_IT() {
        return HALOFN_LogOut_IT;
    }

    public void setHALOFN_LogOut_IT(String value) {
        this.HALOFN_LogOut_IT = value;
    }

    public String getHALOFN_LogOut_PROD() {
        return HALOFN_LogOut_PROD;
    }

    public void setHALOFN_LogOut_PROD(String value) {
        this.HALOFN_LogOut_PROD = value;
    }

    /**
     * setHALOFN_UpdatePin_CT does not touch HALOE_updatePin_CT; the two names differ in
     * capitalisation and are separate fields.
     */
    public String getHALOFN_UpdatePin_CT() {
        return HALOFN_UpdatePin_CT;
    }

    public void setHALOFN_UpdatePin_CT(String value) {
        this.HALOFN_UpdatePin_CT = value;
    }

    public String getHALOFN_UpdatePin_IT() {
        return HALOFN_UpdatePin_IT;
    }

    public void setHALOFN_UpdatePin_IT(String value) {
        this.HALOFN_UpdatePin_IT = value;
    }

    public String getHALOFN_UpdatePin_PROD() {
        return HALOFN_UpdatePin_PROD;
    }

    public void setHALOFN_UpdatePin_PROD(String value) {
        this.HALOFN_UpdatePin_PROD = value;
    }

    /**
     * The HALOFN authorize getters read only their own three fields; HALOC and HALOE authorize
     * values with the same suffix are not consulted.
     */
    public String getHALOFN_authorize_CT() {
        return HALOFN_authorize_CT;
    }

    public void setHALOFN_authorize_CT(String value) {
        this.HALOFN_authorize_CT = value;
    }

    public String getHALOFN_authorize_IT() {
        return HALOFN_authorize_IT;
    }

    public void setHALOFN_authorize_IT(String value) {
        this.HALOFN_authorize_IT = value;
    }

    public String getHALOFN_authorize_PROD() {
        return HALOFN_authorize_PROD;
    }

    public void setHALOFN_authorize_PROD(String value) {
        this.HALOFN_authorize_PROD = value;
    }

    /**
     * The three HALOFN authsvc fields are separate from the HALOE and CCID authsvc fields, even
     * where the suffix is the same.
     */
    public String getHALOFN_authsvc_CT() {
        return HALOFN_authsvc_CT;
    }

    public void setHALOFN_authsvc_CT(String value) {
        this.HALOFN_authsvc_CT = value;
    }

    public String getHALOFN_authsvc_IT() {
        return HALOFN_authsvc_IT;
    }

    public void setHALOFN_authsvc_IT(String value) {
        this.HALOFN_authsvc_IT = value;
    }

    public String getHALOFN_authsvc_PROD() {
        return HALOFN_authsvc_PROD;
    }

    public void setHALOFN_authsvc_PROD(String value) {
        this.HALOFN_authsvc_PROD = value;
    }

    public String getHALOFN_commonLogging_CT() {
        return HALOFN_commonLogging_CT;
    }

    public void setHALOFN_commonLogging_CT(String value) {
        this.HALOFN_commonLogging_CT = value;
    }

    public String getHALOFN_commonLogging_PROD() {
        return HALOFN_commonLogging_PROD;
    }

    public void setHALOFN_commonLogging_PROD(String value) {
        this.HALOFN_commonLogging_PROD = value;
    }

    /**
     * registerSFDevice has only CT and PROD; an IT value has no field to land in.
     */
    public String getHALOFN_registerSFDevice_CT() {
        return HALOFN_registerSFDevice_CT;
    }

    public void setHALOFN_registerSFDevice_CT(String value) {
        this.HALOFN_registerSFDevice_CT = value;
    }

    public String getHALOFN_registerSFDevice_PROD() {
        return HALOFN_registerSFDevice_PROD;
    }

    public void setHALOFN_registerSFDevice_PROD(String value) {
        this.HALOFN_registerSFDevice_PROD = value;
    }

    /**
     * HALOFN registration has CT, IT and PROD; the FQDN registration fields under CCID are
     * separate and unaffected.
     */
    public String getHALOFN_registration_CT() {
        return HALOFN_registration_CT;
    }

    public void setHALOFN_registration_CT(String value) {
        this.HALOFN_registration_CT = value;
    }

    public String getHALOFN_registration_IT() {
        return HALOFN_registration_IT;
    }

    public void setHALOFN_registration_IT(String value) {
        this.HALOFN_registration_IT = value;
    }

    public String getHALOFN_registration_PROD() {
        return HALOFN_registration_PROD;
    }

    public void setHALOFN_registration_PROD(String value) {
        this.HALOFN_registration_PROD = value;
    }

    /**
     * The revoke_AT getters read their own fields; a null here does not fall back to the plain
     * HALOFN_revoke value of the same suffix.
     */
    public String getHALOFN_revoke_AT_CT() {
        return HALOFN_revoke_AT_CT;
    }

    public void setHALOFN_revoke_AT_CT(String value) {
        this.HALOFN_revoke_AT_CT = value;
    }

    public String getHALOFN_revoke_AT_IT() {
        return HALOFN_revoke_AT_IT;
    }

    public void setHALOFN_revoke_AT_IT(String value) {
        this.HALOFN_revoke_AT_IT = value;
    }

    public String getHALOFN_revoke_AT_PROD() {
        return HALOFN_revoke_AT_PROD;
    }

    public void setHALOFN_revoke_AT_PROD(String value) {
        this.HALOFN_revoke_AT_PROD = value;
    }

    /**
     * Returns the plain revoke field; HALOFN_revoke_AT_CT is read through its own getter.
     */
    public String getHALOFN_revoke_CT() {
        return HALOFN_revoke_CT;
    }

    public void setHALOFN_revoke_CT(String value) {
        this.HALOFN_revoke_CT = value;
    }

    public String getHALOFN_revoke_IT() {
        return HALOFN_revoke_IT;
    }

    public void setHALOFN_revoke_IT(String value) {
        this.HALOFN_revoke_IT = value;
    }

    public String getHALOFN_revoke_PROD() {
        return HALOFN_revoke_PROD;
    }

    public void setHALOFN_revoke_PROD(String value) {
        this.HALOFN_revoke_PROD = value;
    }

    /**
     * The HALOFN token name has no DEV3 or ST field, unlike HALOE_token.
     */
    public String getHALOFN_token_CT() {
        return HALOFN_token_CT;
    }

    public void setHALOFN_token_CT(String value) {
        this.HALOFN_token_CT = value;
    }

    public String getHALOFN_token_IT() {
        return HALOFN_token_IT;
    }

    public void setHALOFN_token_IT(String value) {
        this.HALOFN_token_IT = value;
    }

    public String getHALOFN_token_PROD() {
        return HALOFN_token_PROD;
    }

    public void setHALOFN_token_PROD(String value) {
        this.HALOFN_token_PROD = value;
    }

    public String getHALOFN_updateDeviceInfo_CT() {
        return HALOFN_updateDeviceInfo_CT;
    }

    public void setHALOFN_updateDeviceInfo_CT(String value) {
        this.HALOFN_updateDeviceInfo_CT = value;
    }

    /**
     * HALOFN_updateDeviceInfo_DEV3 is the only HALOFN field with the DEV3 suffix.
     */
    public String getHALOFN_updateDeviceInfo_DEV3() {
        return HALOFN_updateDeviceInfo_DEV3;
    }

    public void setHALOFN_updateDeviceInfo_DEV3(String value) {
        this.HALOFN_updateDeviceInfo_DEV3 = value;
    }

    public String getHALOFN_updateDeviceInfo_PROD() {
        return HALOFN_updateDeviceInfo_PROD;
    }

    public void setHALOFN_updateDeviceInfo_PROD(String value) {
        this.HALOFN_updateDeviceInfo_PROD = value;
    }

    public String getHALOFN_updateDeviceInfo_ST() {
        return HALOFN_updateDeviceInfo_ST;
    }

    public void setHALOFN_updateDeviceInfo_ST(String value) {
        this.HALOFN_updateDeviceInfo_ST = value;
    }

    /**
     * The userinfo getters read HALOFN fields only; CCID_userinfo_IT is a separate field with its
     * own accessors.
     */
    public String getHALOFN_userinfo_CT() {
        return HALOFN_userinfo_CT;
    }

    public void setHALOFN_userinfo_CT(String value) {
        this.HALOFN_userinfo_CT = value;
    }

    public String getHALOFN_userinfo_IT() {
        return HALOFN_userinfo_IT;
    }

    public void setHALOFN_userinfo_IT(String value) {
        this.HALOFN_userinfo_IT = value;
    }

    public String getHALOFN_userinfo_PROD() {
        return HALOFN_userinfo_PROD;
    }

    public void setHALOFN_userinfo_PROD(String value) {
        this.HALOFN_userinfo_PROD = value;
    }

    /**
     * get_SnapApi_CT keeps the field's leading underscore; this name has only CT and PROD.
     */
    public String get_SnapApi_CT() {
        return _SnapApi_CT;
    }

    public void set_SnapApi_CT(String value) {
        this._SnapApi_CT = value;
    }

    public String get_SnapApi_PROD() {
        return _SnapApi_PROD;
    }

    /**
     * Like every setter, this replaces the stored value outright, so calling it with null removes
     * whatever the plugin copy put there.
     */
    public void set_SnapApi_PROD(String value) {
        this._SnapApi_PROD = value;
    }

}
