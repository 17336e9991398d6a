/*
 * Maps each backend operation to an endpoint string, chosen by two pieces of shared static state:
 * the project id mProjectId and the environment xEnv, both imported from HaloXCommonCore. Most
 * methods switch on mProjectId and then walk an if-else chain over xEnv. A matching branch passes
 * a hint naming an @EndPointOverWriter field to LogUtils.d and returns one getter of the holder
 * from GlobalUniqueEndpointsHolder.getEndpointHolder(). Pairs with no endpoint throw
 * IllegalArgumentException, and a few return null instead. The class has no fields, so both static
 * values must be set before any call, and every call reads them afresh.
 */
package com.att.halox.common.utils;

import static com.att.halox.common.base.HaloXCommonCore.mProjectId;
import static com.att.halox.common.base.HaloXCommonCore.xEnv;

import com.att.halox.common.beans.XEnv;

/* The logic of how to switch endpoints should be implemented here.
 */
class EnvLogicEndPointImpl implements EnvLogicEndPoint{
    /**
     * Only MK_HALOFN resolves here, and only for CT and PROD. MK_HALOE, MK_HALOC, CCID and any
     * other project reach the shared throw before xEnv is examined. For example, MK_HALOFN with
     * PROD returns getHALOFN_registerSFDevice_PROD(), while MK_HALOFN with ST, IT, DEV, PREPROD or
     * a null xEnv lands in the final else and throws IllegalArgumentException.
     */
    @Override
    public String EndPoint4RegisterSFDevice() {
        // mProjectId is switched on as an enum, so a null project id throws NullPointerException
        // here before any hint is logged; the project must be set before the first lookup.
        switch( mProjectId ) {
            case MK_HALOFN:
                // The constant sits on the left of equals, so a null xEnv is simply unequal to
                // every constant and ends in the else branch with IllegalArgumentException rather
                // than NullPointerException.
                if(XEnv.CT.equals(xEnv)) {
                    // The hint goes to LogUtils.d before the holder is asked, and the returned
                    // string comes only from the holder's getter, not from anything in the log
                    // call.
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_registerSFDevice_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: mProjectId MK_HALOFN and xEnv CT end here and return whatever the
                    // holder stores for getHALOFN_registerSFDevice_CT(), which may itself be null;
                    // this method does not check it.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registerSFDevice_CT();
                } else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_registerSFDevice_PROD;' in @EndPointOverWriter based class to overwite this endpoint in PROD version ");
                    // PROD is the second and last environment this project accepts; ST, IT and DEV
                    // have no branch of their own in this method and go to the else.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registerSFDevice_PROD();
                }else {
                    // Reached for every xEnv other than CT and PROD, a null xEnv included. The
                    // message text mentions Consent, so a log search for this failure needs that
                    // wording.
                    throw new IllegalArgumentException("invalid Environment in Consent");
                }
            // These labels have no body and fall through to default, so MK_HALOE, MK_HALOC and
            // CCID behave exactly like an unlisted project value.
            case MK_HALOE:
            case MK_HALOC:
            case CCID:
            default:
                throw new IllegalArgumentException("invalid ProjectId in RegisterSFDevice");
        }
    }

    /**
     * Two projects resolve: MK_HALOFN for CT and PROD, and MK_HALOE for CT, ST, DEV and PROD. The
     * ST, IT and DEV branches under MK_HALOFN, and the IT branch under MK_HALOE, log their hint
     * first and then throw, so a hint appears in the log even for a pair that fails. Example:
     * MK_HALOE with DEV returns getHALOE_commonLogging_DEV3(); MK_HALOC with any environment
     * throws.
     */
    @Override
    public String EndPoint4CommonLogging() {
        // A null mProjectId fails at this switch with NullPointerException; a known project that
        // has no case falls to default.
        switch(mProjectId  ){
            case MK_HALOFN:
                // The environments are tested in the order CT, ST, IT, DEV, PROD. Each enum value
                // equals at most one constant, so the order never changes which branch runs.
                if(XEnv.CT.equals(xEnv)  ) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_commonLogging_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_commonLogging_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    // ST is matched explicitly for MK_HALOFN, but it only logs a hint and throws;
                    // no getter is read, so overriding that field alone cannot make this pair
                    // return.
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_commonLogging_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    throw new IllegalArgumentException("ST is invalide in EndPoint4CommonLogging for ");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_commonLogging_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected the same way as ST. The message ends with "for " followed by
                    // nothing, so the exception text does not name the project.
                    throw new IllegalArgumentException("IT is invalide in EndPoint4CommonLogging for ");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_commonLogging_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is the last of the three rejected environments for MK_HALOFN. Together
                    // with ST and IT, this leaves only CT and PROD as working values.
                    throw new IllegalArgumentException("DEV is invalide in EndPoint4CommonLogging for ");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_commonLogging_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // The hint for PROD also says "debug version", but the getter read here is the
                    // PROD one.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_commonLogging_PROD();
                }else{
                    // Only values outside CT, ST, IT, DEV and PROD arrive here, for example
                    // PREPROD or a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in CommonLogging");
                }
            // The MK_HALOFN block returns or throws on every path, so control never falls from it
            // into this case.
            case MK_HALOE:
                // MK_HALOE accepts four of the five tested environments. Only IT is rejected.
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_commonLogging_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_CT();
                } else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_commonLogging_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for MK_HALOE but not for MK_HALOFN in this same method, so the
                    // accepted set depends on both project and environment.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_ST();
                } else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_commonLogging_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is the one tested environment that MK_HALOE rejects for common logging.
                    throw new IllegalArgumentException("IT is invalid in EndPoint4CommonLogging for ");
                } else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_commonLogging_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV maps to the getter ending in DEV3, while the hint names a field ending
                    // in DEV. The hint text and the getter name are independent strings.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_DEV3();
                } else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_commonLogging_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: mProjectId MK_HALOE and xEnv PROD return
                    // getHALOE_commonLogging_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_PROD();
                }else{
                    // Reached by PREPROD and by a null xEnv under MK_HALOE.
                    throw new IllegalArgumentException("invalid Environment in CommonLogging");
                }
            // MK_HALOC and CCID fall through their comment-only labels into default. The comments
            // do not stop the fall-through.
            case MK_HALOC:
                //Not support now
            case CCID:
                //Not support in CCID now
            default:
                // Every project without a working block above ends here with the same message.
                throw new IllegalArgumentException("invalid ProjectId in CommonLogging");
        }
    }

    /**
     * Only MK_HALOE is served. An unmatched environment does not throw here: IT, PREPROD or a null
     * xEnv return null, so a caller gets null rather than an exception and has to handle it. Any
     * project other than MK_HALOE throws before xEnv is read. Example: MK_HALOE with ST returns
     * getHALOE_pendingPush_ST(); MK_HALOE with IT returns null.
     */
    @Override
    public String EndPoint4PendingPush() {
        // A null project id throws NullPointerException at this switch; no null is returned for
        // it.
        switch (mProjectId){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv) ) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_pendingPush_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves first. Like the other branches of this chain, it reads a getter
                    // whose name matches the hint's field.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_CT();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_pendingPush_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_PROD();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_pendingPush_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for pending push, unlike several other MK_HALOE lookups in this
                    // class that reject IT but accept ST.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_ST();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_pendingPush_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 getter, and the hint here names a DEV3 field as well.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_DEV3();
                }else{
                    // Null is returned rather than thrown. This is reached for IT, PREPROD and a
                    // null xEnv, and no hint is logged.
                    return null;
                }
            // MK_HALOC, MK_HALOFN and CCID share the throw below with any unlisted project. Its
            // message mentions Consent, not pending push.
            case MK_HALOC:
            case MK_HALOFN:
            case CCID:
            default:
                throw new IllegalArgumentException("invalid ProjectId in Consent");
        }
    }

    /**
     * Resolves only for MK_HALOFN in CT or PROD, returning the Consented_APP getters. The ST, IT
     * and DEV branches log hints naming Consent fields and then throw, so no field in those
     * environments can make this method return. Endpoint4Consent has the same project and
     * environment matrix but reads different getters. Example: MK_HALOFN with CT returns
     * getHALOFN_Consented_APP_CT().
     */
    @Override
    public String EndPoint4ConsentedAppList() {
        // A null mProjectId throws NullPointerException at this switch; any other project without
        // a block goes to default.
        switch (mProjectId){
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consented_APP_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // The CT result comes straight from the holder, and the hint above names the
                    // matching Consented_APP field.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consented_APP_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    // This hint names HALOFN_Consent_ST, the same text Endpoint4Consent logs for
                    // ST, so the log alone does not show which of the two methods was called.
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // The exception text names EndPoint4Consent, and its trailing "for " is
                    // followed by nothing.
                    throw new IllegalArgumentException("ST is invalide in EndPoint4Consent for ");
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    throw new IllegalArgumentException("IT is invalide in EndPoint4Consent for ");
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for this project, as are ST and IT.
                    throw new IllegalArgumentException("DEV is invalide in EndPoint4Consent for ");
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consented_APP_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: mProjectId MK_HALOFN with xEnv PROD returns
                    // getHALOFN_Consented_APP_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consented_APP_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in Consent");
                }
            // CCID, MK_HALOE and MK_HALOC have no body and fall to default. The default message
            // mentions Consent.
            case CCID:
            case MK_HALOE:
            case MK_HALOC:
            default:
                throw new IllegalArgumentException("invalid ProjectId in Consent");
        }
    }

    /**
     * Serves MK_HALOE only, for CT, ST, DEV and PROD. IT logs and throws, and any other value
     * reaches the final else. Example: MK_HALOE with ST returns getHALOE_selfPushPolling_ST();
     * MK_HALOFN throws at once without reading xEnv.
     */
    @Override
    public String EndPoint4SelfPushPolling() {
        // A null project id throws NullPointerException here, before the environment is examined.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfPushPolling_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT returns the holder value as is; a null stored in the holder is passed on
                    // unchanged.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfPushPolling_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is accepted for self push polling, as it is for the other MK_HALOE self
                    // and push lookups in this class.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfPushPolling_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is matched only to log its hint before throwing. The exception text names
                    // EndPoint4CommonLogging, so log searches by method name will not find it
                    // under this method.
                    throw new IllegalArgumentException("IT is invalid in EndPoint4CommonLogging for ");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfPushPolling_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 getter; the hint names a DEV3 field too.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfPushPolling_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_selfPushPolling_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in EndPoint4SelfPushPolling");
                }
            // CCID, MK_HALOC and MK_HALOFN each fall through their comment-only labels to default.
            // The comments are not code and stop nothing.
            case CCID:
                //Not support in CCID now
            case MK_HALOC:
                //Not support now
            case MK_HALOFN:
                //Not support in FN now
            default:
                // Every project other than MK_HALOE ends here.
                throw new IllegalArgumentException("invalid ProjectId in EndPoint4SelfPushPolling");
        }
    }

    /**
     * Matches EndPoint4SelfPushPolling case for case and differs only in the getters it reads, so
     * the two methods succeed and fail on exactly the same project and environment pairs. A change
     * to the accepted pairs of one leaves the other unchanged. Example: MK_HALOE with DEV returns
     * getHALOE_selfApprovalPush_DEV3(); CCID throws.
     */
    @Override
    public String EndPoint4SelfApprovalPush() {
        // A null project id throws NullPointerException at this switch.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfApprovalPush_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves from the holder's selfApprovalPush getter for CT.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfApprovalPush_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is accepted, just as in the polling lookup.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfApprovalPush_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT throws after logging its hint. The text names EndPoint4CommonLogging.
                    throw new IllegalArgumentException("IT is invalid in EndPoint4CommonLogging for ");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfApprovalPush_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV maps to the DEV3 getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_selfApprovalPush_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_selfApprovalPush_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in EndPoint4SelfApprovalPush");
                }
            // CCID, MK_HALOC and MK_HALOFN fall through to default.
            case CCID:
                //Not support in CCID now
            case MK_HALOC:
                //Not support now
            case MK_HALOFN:
                //Not support in FN now
            default:
                throw new IllegalArgumentException("invalid ProjectId in EndPoint4SelfApprovalPush");
        }
    }

    /**
     * Two projects resolve, MK_HALOE and MK_HALOFN, each for CT, ST, DEV and PROD. IT logs and
     * then throws in both, and DEV maps to the DEV3 getters in both. Example: MK_HALOFN with CT
     * returns getHALOFN_updateDeviceInfo_CT(); MK_HALOC or CCID throws without reading xEnv.
     */
    @Override
    public String EndPoint4UpdateDeviceInfo() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv)){
                    // The hint names an UpdateInfo field while the getter is updateDeviceInfo. The
                    // hint text and the holder's getter names are separate strings, and only the
                    // getter decides the result.
                    LogUtils.d("a", "please add a Field : 'private String HALOE_UpdateInfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_UpdateInfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for MK_HALOE device info.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_UpdateInfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Taken only when xEnv is IT, although the message begins with ST and names
                    // EndPoint4SecretKey; search logs by that text to find this failure.
                    throw new IllegalArgumentException("ST is invalid Environment in EndPoint4SecretKey");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_UpdateInfo_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV returns the DEV3 getter for MK_HALOE.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_UpdateInfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_updateDeviceInfo_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw new IllegalArgumentException("invalid Environment in UpdateDeviceInfo");
                }
            // The MK_HALOE block returns or throws on every path, so control never falls from it
            // into MK_HALOFN.
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_updateDeviceInfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_updateDeviceInfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves here for MK_HALOFN, while most other MK_HALOFN lookups in this
                    // class reject ST.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_updateDeviceInfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOFN with a message that does name this method.
                    throw new IllegalArgumentException("IT is invalid Environment in EndPoint4UpdateDeviceInfo");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_updateDeviceInfo_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV returns the DEV3 getter for MK_HALOFN as well.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_updateDeviceInfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_updateDeviceInfo_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw new IllegalArgumentException("invalid Environment in UpdateDeviceInfo");
                }
            // CCID and MK_HALOC fall through their comment-only labels to default.
            case CCID:
                //Not support in CCID now
            case MK_HALOC:
                //Not support now
            default:
                throw new IllegalArgumentException("invalid ProjectId in UpdateDeviceInfo");
        }
    }

    /**
     * Serves MK_HALOE only, for CT, ST, DEV and PROD. IT throws after its hint. Example: MK_HALOE
     * with PROD returns getHALOE_secretKey_PROD(); MK_HALOFN throws before xEnv is read.
     */
    @Override
    public String EndPoint4SecretKey() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )){
                    // The hint field names in this method differ in prefix: some start with
                    // getHALOE_secretKey and some with EndPoint4SecretKey. The getters all follow
                    // the HALOE_secretKey pattern.
                    LogUtils.d("a", "please add a Field : 'private String getHALOE_secretKey_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String EndPoint4SecretKey_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for the secret key lookup.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String getHALOE_secretKey_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Taken only when xEnv is IT, although the message text begins with ST.
                    throw new IllegalArgumentException("ST is invalid Environment in EndPoint4SecretKey");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String EndPoint4SecretKey_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String EndPoint4SecretKey_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in EndPoint4SecretKey");
                }
            // CCID, MK_HALOC and MK_HALOFN fall through to default.
            case CCID:
                //Not support in CCID now
            case MK_HALOC:
                //Not support now
            case MK_HALOFN:
                //Not support in FN now
            default:
                throw new IllegalArgumentException("invalid ProjectId in EndPoint4SecretKey");
        }
    }


    /**
     * Apart from Endpoint4RequestToken, the only method that does not read mProjectId. It switches
     * on xEnv alone and returns the same SnapApi getter whatever the project. PROD and CT resolve;
     * any other environment throws UnsupportedOperationException rather than the
     * IllegalArgumentException used elsewhere, so code that catches only IllegalArgumentException
     * around endpoint lookups does not catch this one.
     */
    @Override
    public String EndPoint4SnapApi() {
        // Switching directly on xEnv means a null environment throws NullPointerException here,
        // whereas the equals-based checks in the other methods route null to an else branch.
        switch (xEnv    ){
            case PROD:
                // The hint names a CCID-prefixed field, although the getter has no project prefix
                // and is returned for every project.
                LogUtils.d("a", "please add a Field : 'private String CCID_SnapApi_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                // Example: any project with xEnv PROD returns get_SnapApi_PROD().
                return GlobalUniqueEndpointsHolder.getEndpointHolder().get_SnapApi_PROD();
            case CT:
                LogUtils.d("a", "please add a Field : 'private String CCID_SnapApi_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                // Example: any project with xEnv CT returns get_SnapApi_CT().
                return GlobalUniqueEndpointsHolder.getEndpointHolder().get_SnapApi_CT();
            default:
                // ST, IT, DEV and PREPROD all end here.
                throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    /**
     * Has a chain for each of the four listed projects. CCID and MK_HALOFN return for CT, IT and
     * PROD and throw for ST and DEV. MK_HALOC returns for CT, IT, DEV, PREPROD and PROD and throws
     * for ST. MK_HALOE returns for CT, ST, DEV and PROD and throws for IT. Example: MK_HALOC with
     * PREPROD returns getHALOC_authorize_PREPROD().
     */
    @Override
    public String Endpoint4AAIDPassWDAuthentication() {
        // A null mProjectId throws NullPointerException here; any other project value not named in
        // the four cases goes to default.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv)) {
                    // The getter is called and its result held in a local before the hint is
                    // logged, so here the lookup comes before the log call. The value returned is
                    // the same as with the usual order.
                    String ccidAuthsvc = GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_CT();
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return ccidAuthsvc;
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST throws for CCID after its hint; no getter is read.
                    throw new IllegalArgumentException("ST is invalid Environment in AAIDPassWDAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID through getCCID_authsvc_IT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV throws for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in AAIDPassWDAuthentication");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: CCID with PROD returns getCCID_authsvc_PROD(), the same getter
                    // Endpoint4XIDPinAuthentication and Endpoint4DeviceAuthentication return for
                    // that pair.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in AAIDPassWDAuthentication");
                }
            case MK_HALOFN:
                // MK_HALOFN has the same accepted set as CCID here: CT, IT and PROD.
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in AAIDPassWDAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves through getHALOFN_authsvc_IT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in AAIDPassWDAuthentication");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_authsvc_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_PROD();
                }else{
                    throw  new IllegalArgumentException("invalid Environment in AAIDPassWDAuthentication");
                }
            case MK_HALOC:
                // MK_HALOC reads the authorize getters, although the hints name authsvc fields. It
                // is the one project in this method with a PREPROD branch.
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is the only environment tested and rejected for MK_HALOC. Its message
                    // names EapAuthentication.
                    throw new IllegalArgumentException("ST is invalid Environment in EapAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOC.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV resolves for MK_HALOC through the plain DEV getter, not a DEV3 one.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_DEV();
                }else if (XEnv.PREPROD.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_authsvc_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PREPROD();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOC with PROD returns getHALOC_authorize_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PROD();
                }else{
                    // Reached only by a null xEnv, since every other environment tested above has
                    // a branch under MK_HALOC.
                    throw  new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            case MK_HALOE:
                // MK_HALOE reads the authorize getters, the same ones
                // Endpoint4XIDPinAuthentication returns for MK_HALOE in CT, DEV and PROD.
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for MK_HALOE here, while Endpoint4XIDPinAuthentication throws
                    // for the same pair.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOE.
                    throw new IllegalArgumentException("IT is invalid Environment in EapAuthentication");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 authorize getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_authorize_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw  new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            default:
                // Reached only by a project value not listed in the four cases above.
                throw  new IllegalArgumentException("invalid ProjectId in AAIDPassWDAuthentication");
        }
    }

    /**
     * MK_HALOE returns for CT, ST, DEV and PROD, and null for anything else. MK_HALOC returns only
     * for DEV, PREPROD and IT. Its CT and ST branches log a hint but contain no return, so control
     * leaves the chain and reaches the return null below it, as PROD and a null xEnv do. Example:
     * MK_HALOC with CT yields null; MK_HALOC with IT yields getHALOC_authorize_IT(). CCID and
     * MK_HALOFN throw.
     */
    @Override
    public String Endpoint4CertPassWDAuthentication() {
        // A null project id still throws NullPointerException here, even though unmatched
        // environments below return null.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves for MK_HALOE through the certAuth getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // The ST branch logs a hint naming an IT field but returns the ST getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_ST();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthsvc_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 certAuth getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthsvc_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_certAuth_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_PROD();
                }else{
                    // Null rather than an exception. This is reached under MK_HALOE for IT,
                    // PREPROD and a null xEnv.
                    return null;
                }
            case MK_HALOC:
                if(XEnv.CT.equals(xEnv  )) {
                    // No return follows this hint, so CT leaves the if chain and ends at the
                    // return null below.
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authorize_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                }else if (XEnv.ST.equals(xEnv  )) {
                    // ST behaves like CT: a hint, then the return null after the chain.
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authorize_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authorize_DEV' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV resolves for MK_HALOC through the authorize getter, the same one
                    // Endpoint4AAIDPassWDAuthentication and Endpoint4DeviceAuthentication use for
                    // this pair.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_DEV();
                }else if (XEnv.PREPROD.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_authorize_PREPROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PREPROD resolves for MK_HALOC.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PREPROD();
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_authorize_IT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is tested last here, after PREPROD, which only reorders the tests.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_IT();
                }
                // Reached by MK_HALOC for CT, ST, PROD and a null xEnv. No
                // IllegalArgumentException is raised for an unmatched environment under this
                // project.
                return null;
            // CCID and MK_HALOFN fall through to default.
            case CCID:
            case MK_HALOFN:
            default:
                throw new IllegalArgumentException("invalid ProjectId in CertPassWDAuth");
        }
    }

    /**
     * Serves MK_HALOE only, for CT, ST, DEV and PROD. Unlike Endpoint4CertPassWDAuthentication,
     * other environments throw instead of returning null. There is no IT branch, so IT goes
     * straight to the else without a hint. Example: MK_HALOE with ST returns
     * getHALOE_certEapAuth_ST().
     */
    @Override
    public String Endpoint4CertEapPassWDAuthentication() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certEapAuth_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves through the certEapAuth getter for CT.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certEapAuth_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_ST();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certEapAuth_DEV3' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 certEapAuth getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certEapAuth_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_PROD();
                }else{
                    // Reached for IT, PREPROD and a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in CertEapPassWDAuthentication");
                }
            // MK_HALOC, CCID and MK_HALOFN fall through to default.
            case MK_HALOC:
            case CCID:
            case MK_HALOFN:
            default:
                throw new IllegalArgumentException("invalid ProjectId in CertEapPassWDAuthentication");
        }
    }

    /**
     * Has a chain for each of the four listed projects. CCID returns only for CT and IT; MK_HALOFN
     * for CT, IT and PROD; MK_HALOE for CT, ST, DEV and PROD; MK_HALOC for CT, IT, DEV, PREPROD
     * and PROD. Example: CCID with PROD logs its hint and throws, while MK_HALOFN with PROD
     * returns getHALOFN_token_PROD().
     */
    @Override
    public String Endpoint4loadAccessTokenByCode() {
        // A null project id throws NullPointerException at this switch.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves for CCID through getCCID_token_CT(), which
                    // Endpoint4loadAccessTokenByIPW and Endpoint4loadAccessTokenByRefreshToken
                    // also return for this pair.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Taken only when xEnv is ST, although the message begins with IT.
                    throw new IllegalArgumentException("IT is invalid Environment in loadAccessTokenByCode");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    throw new IllegalArgumentException("DEV is invalid Environment in loadAccessTokenByCode");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected for CCID in this method, while PROD resolves for CCID in
                    // Endpoint4AAIDPassWDAuthentication.
                    throw new IllegalArgumentException("PROD is invalid Environment in loadAccessTokenByCode");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT shares getHALOFN_token_CT() with the IPW and refresh-token
                    // lookups.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("invalid Environment ST in loadAccessTokenByCode");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in loadAccessTokenByCode");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_token_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_PROD();
                }else{
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOE accepts CT, ST, DEV and PROD and rejects IT.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    throw new IllegalArgumentException("IT is invalid Environment in loadAccessTokenByCode");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads getHALOE_token_DEV3(), the same getter
                    // Endpoint4loadAccessTokenByRefreshToken returns for MK_HALOE in DEV.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }
            case MK_HALOC:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOC rejects only ST here and accepts PREPROD.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOC, with a message that starts with "it".
                    throw new IllegalArgumentException("it is invalid Environment in loadAccessTokenByCode");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_DEV();
                }else if (XEnv.PREPROD.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_token_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PREPROD resolves for MK_HALOC through getHALOC_token_PREPROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PREPROD();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOC with PROD returns getHALOC_token_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PROD();
                }else{
                    // Reached only by a null xEnv under MK_HALOC, since every other tested value
                    // has a branch.
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }
            default:
                // Reached only by a project value not named in the four cases above.
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByCode");
        }
    }

    /**
     * MK_HALOFN returns for CT, IT and PROD; MK_HALOC for CT, IT, DEV, PREPROD and PROD; both
     * throw for ST. CCID and MK_HALOE throw before xEnv is read. The MK_HALOC revoke getters are
     * also what Endpoint4LogOut returns for MK_HALOC, so the two methods give the same string for
     * that project.
     */
    @Override
    public String Endpoint4FirstNetRevoke() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ) {
            case MK_HALOFN:
                if (XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves for MK_HALOFN through getHALOFN_revoke_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_CT();
                } else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in FirstNetRevoke");
                } else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_IT();
                } else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in FirstNetRevoke");
                } else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_revoke_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_PROD();
                } else {
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw new IllegalArgumentException("invalid Environment in FirstNetRevoke");
                }
            case MK_HALOC:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_revoke_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOC CT returns getHALOC_revoke_CT(), which Endpoint4LogOut also returns
                    // for MK_HALOC in CT.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_revoke_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is the only tested environment that MK_HALOC rejects here.
                    throw new IllegalArgumentException("ST is invalid Environment in FirstNetRevoke");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_revoke_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_revoke_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV resolves for MK_HALOC through the plain DEV getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_DEV();
                }else if (XEnv.PREPROD.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_revoke_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PREPROD resolves for MK_HALOC.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PREPROD();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_revoke_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOC with PROD returns getHALOC_revoke_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PROD();
                }else{
                    // Reached only by a null xEnv under MK_HALOC.
                    throw  new IllegalArgumentException("invalid Environment in FirstNetRevoke");
                }
            // CCID and MK_HALOE fall through to default.
            case CCID:
            case MK_HALOE:
            default:
                throw new IllegalArgumentException("invalid ProjectId in Endpoint4FirstNetRevoke");
        }
    }

    /**
     * Serves MK_HALOFN only: CT, IT and PROD return the revoke_AT getters, and ST and DEV throw
     * after their hint. Example: MK_HALOFN with IT returns getHALOFN_revoke_AT_IT(); MK_HALOC
     * throws without reading xEnv.
     */
    @Override
    public String Endpoint4FirstNetRevokeAccessToken() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ) {
            case MK_HALOFN:
                if (XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_AT_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves through getHALOFN_revoke_AT_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_AT_CT();
                } else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_AT_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected.
                    throw new IllegalArgumentException("ST is invalid Environment in Endpoint4FirstNetRevokeAccessToken");
                } else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_AT_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_AT_IT();
                } else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_AT_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected.
                    throw new IllegalArgumentException("DEV is invalid Environment in Endpoint4FirstNetRevokeAccessToken");
                } else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_revoke_AT_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_AT_PROD();
                } else {
                    // Reached for PREPROD and a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in FirstNetRevokeAccessToken");
                }
            // CCID, MK_HALOC and MK_HALOE fall through to default.
            case CCID:
            case MK_HALOC:
            case MK_HALOE:
            default:
                throw new IllegalArgumentException("invalid ProjectId in FirstNetRevokeAccessToken");
        }
    }

    /**
     * CCID returns for CT, ST and IT, and MK_HALOFN for CT, IT and PROD, reading the same token
     * getters as Endpoint4loadAccessTokenByCode. CCID with ST succeeds here, while it throws in
     * Endpoint4loadAccessTokenByCode. MK_HALOC and MK_HALOE throw. Example: CCID with ST returns
     * getCCID_token_ST().
     */
    @Override
    public String Endpoint4loadAccessTokenByIPW() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    // The three CCID hints all name the same CCID_token_POC field, while the
                    // getters differ per environment.
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for CCID in this method.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in loadAccessTokenByIPW");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected for CCID.
                    throw new IllegalArgumentException("PROD is invalid Environment in loadAccessTokenByIPW");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in AccessTokenByIPW");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT shares its getter with Endpoint4loadAccessTokenByCode.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN, with a message that starts with "it".
                    throw new IllegalArgumentException("it is invalid Environment in loadAccessTokenByIPW");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in loadAccessTokenByIPW");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_token_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in AccessTokenByIPW");
                }
            // MK_HALOC and MK_HALOE fall through to default.
            case MK_HALOC:
            case MK_HALOE:
            default:
                throw  new IllegalArgumentException("invalid ProjectId in loadAccessTokenByIPW");
        }
    }

    /**
     * The CCID and MK_HALOFN blocks accept the same environments as Endpoint4loadAccessTokenByIPW,
     * and MK_HALOE and MK_HALOC are added. MK_HALOC accepts ST and rejects IT here, the reverse of
     * Endpoint4loadAccessTokenByCode for that project, so a token getter can be reachable through
     * one method and not the other. Example: MK_HALOC with ST returns getHALOC_token_ST().
     */
    @Override
    public String Endpoint4loadAccessTokenByRefreshToken() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId){
            case CCID:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CCID CT returns getCCID_token_CT(), as the two other token lookups do.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_ST();
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID. The message names loadAccessTokenByIPW, not this
                    // method.
                    throw new IllegalArgumentException("DEV is invalid Environment in loadAccessTokenByIPW");
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected for CCID, again with the IPW wording.
                    throw new IllegalArgumentException("PROD is invalid Environment in loadAccessTokenByIPW");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in AccessTokenByIPW");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT resolves as in the other token lookups.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("it is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_token_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOE accepts CT, ST, DEV and PROD, the same set as in
                    // Endpoint4loadAccessTokenByCode.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_ST();
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOE.
                    throw new IllegalArgumentException("IT is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads getHALOE_token_DEV3().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_DEV3();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_token_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw  new IllegalArgumentException("invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }
            case MK_HALOC:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOC accepts CT, ST, DEV, PREPROD and PROD here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for MK_HALOC in this method only; Endpoint4loadAccessTokenByCode
                    // throws for it.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_ST();
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOC in this method.
                    throw new IllegalArgumentException("IT is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV resolves through the plain DEV getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_DEV();
                }else if (XEnv.PREPROD.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_token_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PREPROD resolves for MK_HALOC.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PREPROD();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOC with PROD returns getHALOC_token_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PROD();
                }else{
                    // Reached only by a null xEnv under MK_HALOC.
                    throw  new IllegalArgumentException("invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }
            default:
                // Reached only by a project value not named in the four cases. The message names
                // loadAccessTokenByIPW.
                throw  new IllegalArgumentException("invalid ProjectId in loadAccessTokenByIPW");
        }
    }

    /**
     * CCID resolves only for IT; CT, ST, DEV and PROD each throw after a hint. MK_HALOFN resolves
     * for CT, IT and PROD. MK_HALOE, MK_HALOC and any other project reach default without a case
     * of their own. Example: CCID with IT returns getCCID_authorize_IT().
     */
    @Override
    public String Endpoint4loadAuthorizationCodeByAccessToken() {
        // A null project id throws NullPointerException here.
        switch(mProjectId){
            case CCID:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authorize_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT is rejected for CCID in this method, unlike the token lookups where CCID
                    // CT resolves.
                    throw new IllegalArgumentException("CT is invalid Environment in AuthorizationCodeByAccessToken");
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authorize_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for CCID.
                    throw new IllegalArgumentException("ST is invalid Environment in AuthorizationCodeByAccessToken");
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authorize_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is the one environment that resolves for CCID here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authorize_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authorize_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in AuthorizationCodeByAccessToken");
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authorize_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected for CCID.
                    throw new IllegalArgumentException("PROD is invalid Environment in AuthorizationCodeByAccessToken");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in AuthorizationCodeByAccessToken");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authorize_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT resolves through getHALOFN_authorize_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authorize_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authorize_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in AuthorizationCodeByAccessToken");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authorize_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authorize_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authorize_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in AuthorizationCodeByAccessToken");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authorize_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_authorize_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authorize_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in AuthorizationCodeByAccessToken");
                }
            default:
                // MK_HALOE and MK_HALOC have no case label here and land on this throw.
                throw  new IllegalArgumentException("invalid ProjectId in loadAuthorizationCodeByAccessToken");
        }
    }

    /**
     * Serves MK_HALOFN only, for CT, IT and PROD; ST and DEV throw after their hint, and any other
     * project reaches default. Example: MK_HALOFN with IT returns getHALOFN_IDPs_GetConfig_IT().
     */
    @Override
    public String Endpoint4loadFirstNet_IDPs() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_IDPs_GetConfig_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves through the IDPs_GetConfig getter for CT.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_IDPs_GetConfig_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_IDPs_GetConfig_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected.
                    throw new IllegalArgumentException("ST is invalid Environment in loadFirstNet_IDPs");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_IDPs_GetConfig_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_IDPs_GetConfig_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_IDPs_GetConfig_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected.
                    throw new IllegalArgumentException("DEV is invalid Environment in loadFirstNet_IDPs");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_IDPs_GetConfig_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_IDPs_GetConfig_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw  new IllegalArgumentException("invalid Environment in loadFirstNet_IDPs");
                }
            default:
                // Every project other than MK_HALOFN ends here.
                throw  new IllegalArgumentException("invalid ProjectId in loadFirstNet_IDPs");
        }
    }

    /**
     * Same shape as Endpoint4loadAuthorizationCodeByAccessToken: CCID resolves only for IT, and
     * MK_HALOFN for CT, IT and PROD. Other projects reach default. Example: CCID with CT logs its
     * hint and throws; MK_HALOFN with CT returns getHALOFN_userinfo_CT().
     */
    @Override
    public String Endpoint4loadUserInfor() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_userinfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT is rejected for CCID.
                    throw new IllegalArgumentException("CT is invalid Environment in loadUserInfor");
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_userinfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for CCID.
                    throw new IllegalArgumentException("ST is invalid Environment in loadUserInfor");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_userinfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is the only environment that resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_userinfo_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_userinfo_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in loadUserInfor");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_userinfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected for CCID.
                    throw new IllegalArgumentException("PROD is invalid Environment in loadUserInfor");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in loadUserInfor");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_userinfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_userinfo_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_userinfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in loadUserInfor");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_userinfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_userinfo_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_userinfo_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in loadUserInfor");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_userinfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_userinfo_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_userinfo_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in loadUserInfor");
                }
            default:
                // MK_HALOE, MK_HALOC and any other project end here.
                throw  new IllegalArgumentException("invalid ProjectId in loadUserInfor");
        }
    }

    /**
     * CCID resolves for CT and IT; MK_HALOFN for CT, IT and PROD; MK_HALOE for CT, ST, DEV and
     * PROD, with DEV reading the DEV3 getter. MK_HALOC is listed only to fall into default.
     * Example: MK_HALOE with DEV returns getHALOE_registration_DEV3(); CCID with PROD throws.
     */
    @Override
    public String Endpoint4UserRegistration() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_registration_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CCID CT resolves through the FQDN_registration getter for CT.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_registration_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_registration_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for CCID.
                    throw new IllegalArgumentException("ST is invalid Environment in UserRegistration");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_registration_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_registration_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_registration_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in UserRegistration");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_registration_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected for CCID.
                    throw new IllegalArgumentException("PROD is invalid Environment in UserRegistration");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in UserRegistration");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_registration_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registration_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_registration_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in UserRegistration");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_registration_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registration_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_registration_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in UserRegistration");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_registration_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_registration_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registration_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in UserRegistration");
                }
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_registration_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOE CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_registration_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves for MK_HALOE.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_ST();
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_registration_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOE.
                    throw new IllegalArgumentException("IT is invalid Environment in UserRegistration");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_registration_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 getter, while the hint names a field ending in DEV.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_registration_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_registration_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw  new IllegalArgumentException("invalid Environment in UserRegistration");
                }
            // MK_HALOC has no body and shares the default throw.
            case MK_HALOC:
            default:
                throw  new IllegalArgumentException("invalid ProjectId in UserRegistration");
        }
    }

    /**
     * Serves CCID only, for CT and IT; ST, DEV and PROD throw after a hint. All other projects
     * fall to default before xEnv is read. Example: CCID with IT returns
     * getCCID_FQDN_credential_VerifiIdentity_IT().
     */
    @Override
    public String Endpoint4CredentialVerifiIdentity() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_VerifiIdentity_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected.
                    throw new IllegalArgumentException("ST is invalid Environment in CredentialVerifiIdentity");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_VerifiIdentity_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected.
                    throw new IllegalArgumentException("DEV is invalid Environment in CredentialVerifiIdentity");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected.
                    throw new IllegalArgumentException("PROD is invalid Environment in CredentialVerifiIdentity");
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw  new IllegalArgumentException("invalid Environment in CredentialVerifiIdentity");
                }
            // MK_HALOC, MK_HALOFN and MK_HALOE fall through to default.
            case MK_HALOC:
            case MK_HALOFN:
            case MK_HALOE:
            default:
                throw  new IllegalArgumentException("invalid ProjectId in CredentialVerifiIdentity");
        }
    }

    /**
     * CCID and MK_HALOFN accept the same environments as in Endpoint4AAIDPassWDAuthentication: CT,
     * IT and PROD. MK_HALOE returns the authorize getters for CT, DEV and PROD but rejects both ST
     * and IT, so MK_HALOE ST succeeds in the AAID lookup and fails here. MK_HALOC throws. Example:
     * MK_HALOE with DEV returns getHALOE_authorize_DEV3().
     */
    @Override
    public String Endpoint4XIDPinAuthentication() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CCID CT returns getCCID_authsvc_CT(), the same value as the AAID and device
                    // lookups for this pair.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for CCID.
                    throw new IllegalArgumentException("ST is invalid Environment in XIDPinAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in XIDPinAuthentication");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: CCID with PROD returns getCCID_authsvc_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in XIDPinAuthentication");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT returns getHALOFN_authsvc_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in XIDPinAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in XIDPinAuthentication");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_authsvc_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in XIDPinAuthentication");
                }
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOE reads an authorize getter here, while Endpoint4DeviceAuthentication
                    // reads the authsvc getters for MK_HALOE.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOE, with a message that names EapAuthentication.
                    throw new IllegalArgumentException("ST is invalid Environment in EapAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOE.
                    throw new IllegalArgumentException("IT is invalid Environment in EapAuthentication");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 authorize getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_authorize_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw  new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            // MK_HALOC has no body and shares the default throw.
            case MK_HALOC:
            default:
                throw  new IllegalArgumentException("invalid ProjectId in XIDPinAuthentication");
        }
    }

    /**
     * Has a chain for each of the four listed projects. CCID and MK_HALOFN return the authsvc
     * getters for CT, IT and PROD. MK_HALOE returns authsvc getters for CT, DEV and PROD and
     * throws for ST and IT. MK_HALOC returns authorize getters for CT, IT, DEV, PREPROD and PROD.
     * Example: MK_HALOE with CT returns getHALOE_authsvc_CT(); MK_HALOC with CT returns
     * getHALOC_authorize_CT(), the same string Endpoint4AAIDPassWDAuthentication gives for that
     * pair.
     */
    @Override
    public String Endpoint4DeviceAuthentication() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CCID CT returns getCCID_authsvc_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for CCID.
                    throw new IllegalArgumentException("ST is invalid Environment in DeviceAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in DeviceAuthentication");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: CCID with PROD returns getCCID_authsvc_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT returns getHALOFN_authsvc_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in DeviceAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in DeviceAuthentication");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_authsvc_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv  )) {
                    // The getter runs before the hint is logged, with its result held in a local,
                    // so the lookup comes before the log call here.
                    String haloeAuthsvc = GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authsvc_CT();
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return haloeAuthsvc;
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOE.
                    throw new IllegalArgumentException("ST is invalid Environment in EapAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOE.
                    throw new IllegalArgumentException("IT is invalid Environment in EapAuthentication");
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 authsvc getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authsvc_DEV3();
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_authsvc_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authsvc_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw  new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            case MK_HALOC:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOC reads authorize getters while its hints name authsvc fields, as in
                    // Endpoint4AAIDPassWDAuthentication.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is the only tested environment that MK_HALOC rejects.
                    throw new IllegalArgumentException("ST is invalid Environment in EapAuthentication");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOC.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV resolves through the plain DEV getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_DEV();
                }else if (XEnv.PREPROD.equals(xEnv)) {
                    LogUtils.d("a" , "please add a Field : 'private String HALOC_authsvc_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PREPROD resolves for MK_HALOC.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PREPROD();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOC_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOC with PROD returns getHALOC_authorize_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PROD();
                }else{
                    // Reached only by a null xEnv under MK_HALOC.
                    throw  new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            default:
                // Reached only by a project value not named in the four cases above.
                throw  new IllegalArgumentException("invalid ProjectId in DeviceAuthentication");
        }
    }

    /**
     * CCID throws at once without reading xEnv or logging a hint. MK_HALOFN resolves for CT, IT
     * and PROD, and MK_HALOC and MK_HALOE fall to default. Example: MK_HALOFN with IT returns
     * getHALOFN_ForgetPasswordOTP_IT().
     */
    @Override
    public String Endpoint4FNForgotPwdSendVerifyOTP() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                //Not support for CCID
                throw new IllegalArgumentException("CCID is not supported in OTP now");
            // The CCID case above ends in throw, so it never falls through into this block.
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordOTP_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordOTP_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordOTP_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected.
                    throw new IllegalArgumentException("ST is invalid Environment in SendVerifyOTP");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordOTP_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordOTP_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordOTP_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected.
                    throw new IllegalArgumentException("DEV is invalid Environment in SendVerifyOTP");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordOTP_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_ForgetPasswordOTP_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordOTP_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw  new IllegalArgumentException("invalid Environment in SendVerifyOTP");
                }
            // MK_HALOC and MK_HALOE fall through to default.
            case MK_HALOC:
            case MK_HALOE:
            default:
                throw  new IllegalArgumentException("invalid ProjectId in SendVerifyOTP");
        }
    }

    /**
     * Same matrix as Endpoint4FNForgotPwdSendVerifyOTP: CCID throws without reading xEnv, and
     * MK_HALOFN resolves for CT, IT and PROD through the ForgetPasswordApplyChange getters.
     * Example: MK_HALOFN with CT returns getHALOFN_ForgetPasswordApplyChange_CT().
     */
    @Override
    public String Endpoint4FNForgotPwdApplyChange() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                //Not support for CCID
                throw new IllegalArgumentException("CCID is not supported in FNForgotPwdApplyChange now");
            // Reached only for MK_HALOFN, because the CCID case above throws.
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordApplyChange_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected.
                    throw new IllegalArgumentException("ST is invalid Environment in FNForgotPwdApplyChange");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordApplyChange_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected.
                    throw new IllegalArgumentException("DEV is invalid Environment in FNForgotPwdApplyChange");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordApplyChange_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw  new IllegalArgumentException("invalid Environment in FNForgotPwdApplyChange");
                }
            // MK_HALOC and MK_HALOE fall through to default.
            case MK_HALOC:
            case MK_HALOE:
            default:
                throw  new IllegalArgumentException("invalid ProjectId in FNForgotPwdApplyChange");
        }
    }

    /**
     * CCID never yields an endpoint: CT returns null after a log line, and every other environment
     * throws. MK_HALOFN resolves for CT, IT and PROD. The MK_HALOE block matches
     * Endpoint4ChangePasswordMKHaloE, getters and messages alike, so both methods give the same
     * result for MK_HALOE. MK_HALOC falls to default. Example: CCID with CT returns null; MK_HALOE
     * with ST returns getHALOE_changepwd_ST().
     */
    @Override
    public String Endpoint4ChangePassword() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv)) {
                    // Unlike the other CCID environments, CT returns null after logging rather
                    // than throwing, so a CCID caller in CT gets no exception but also no
                    // endpoint.
                    LogUtils.d("" , "CT is invalid Environment in ChangePassword");
                    return null;
                }else if (XEnv.ST.equals(xEnv)) {
                    // No hint is logged for the remaining CCID branches; they throw straight away.
                    throw new IllegalArgumentException("ST is invalid Environment in ChangePassword");
                }else if (XEnv.IT.equals(xEnv)) {
                    throw new IllegalArgumentException("IT is invalid Environment in ChangePassword");
                }else if (XEnv.DEV.equals(xEnv)) {
                    throw new IllegalArgumentException("DEV is invalid Environment in ChangePassword");
                }else if (XEnv.PROD.equals(xEnv)) {
                    throw new IllegalArgumentException("PROD is invalid Environment in ChangePassword");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw new IllegalArgumentException("invalid Environment in ChangePassword");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ChangePassword_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT resolves through getHALOFN_ChangePassword_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ChangePassword_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ChangePassword_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in ChangePassword");
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ChangePassword_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ChangePassword_IT();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ChangePassword_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in ChangePassword");
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_ChangePassword_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_ChangePassword_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ChangePassword_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in ChangePassword");
                }
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // From here the MK_HALOE branches copy Endpoint4ChangePasswordMKHaloE; a
                    // change to one leaves the other as it was.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_ST();
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for MK_HALOE. The message names ChangePasswordMKHaloE.
                    throw new IllegalArgumentException("IT is invalid Environment in ChangePasswordMKHaloE");
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 changepwd getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_DEV3();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD returns getHALOE_changepwd_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOE.
                    throw  new IllegalArgumentException("invalid Environment in ChangePasswordMKHaloE");
                }
            default:
                // MK_HALOC and any unlisted project end here.
                throw new IllegalArgumentException("invalid ProjectId in ChangePassword");
        }
    }

    /**
     * Serves MK_HALOE only, for CT, ST, DEV and PROD; IT throws after its hint. Any other project
     * throws before xEnv is read. Endpoint4ChangePassword returns the same values for MK_HALOE.
     * Example: MK_HALOE with DEV returns getHALOE_changepwd_DEV3().
     */
    @Override
    public String Endpoint4ChangePasswordMKHaloE() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_ST();
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected.
                    throw new IllegalArgumentException("IT is invalid Environment in ChangePasswordMKHaloE");
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_DEV3();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_changepwd_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw  new IllegalArgumentException("invalid Environment in ChangePasswordMKHaloE");
                }
            default:
                // Every project other than MK_HALOE ends here.
                throw new IllegalArgumentException("invalid ProjectId in ChangePasswordMKHaloE");
        }
    }

    /**
     * Serves MK_HALOFN only, for CT and PROD, through the Consent getters. ST, IT and DEV log the
     * same hints as EndPoint4ConsentedAppList and then throw. Example: MK_HALOFN with CT returns
     * getHALOFN_Consent_CT(), while EndPoint4ConsentedAppList returns getHALOFN_Consented_APP_CT()
     * for the same pair.
     */
    @Override
    public String Endpoint4Consent() {
        // A null mProjectId throws NullPointerException here.
        switch (mProjectId){
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consent_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected; the message's trailing "for " is followed by nothing.
                    throw new IllegalArgumentException("ST is invalide in EndPoint4Consent for ");
                }else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected.
                    throw new IllegalArgumentException("IT is invalide in EndPoint4Consent for ");
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected.
                    throw new IllegalArgumentException("DEV is invalide in EndPoint4Consent for ");
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_Consent_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consent_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv.
                    throw new IllegalArgumentException("invalid Environment in Consent");
                }
            default:
                // Every project other than MK_HALOFN ends here.
                throw new IllegalArgumentException("invalid ProjectId in Consent");
        }
    }

    /**
     * Returns null for every project and environment, without reading mProjectId or xEnv and
     * without logging, so a caller gets null even when neither value is set.
     */
    @Override
    public String Endpoint4RequestToken() {
        return null;
    }

    /**
     * CCID resolves for CT and IT through the FQDN_credential_Pin getters, and MK_HALOFN for CT,
     * IT and PROD through the UpdatePin getters. MK_HALOC and MK_HALOE throw. This method and
     * Endpoint4UpdatePin differ by one letter in name and serve disjoint projects. Example: CCID
     * with IT returns getCCID_FQDN_credential_Pin_IT().
     */
    @Override
    public String Endpoint4UpdatelPin() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ){
            case CCID:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_Pin_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_Pin_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_Pin_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for CCID.
                    throw new IllegalArgumentException("ST is invalid Environment in CredentialPin");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_Pin_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for CCID.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_Pin_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_Pin_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in CredentialPin");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_FQDN_credential_Pin_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD is rejected for CCID.
                    throw new IllegalArgumentException("PROD is invalid Environment in CredentialPin");
                }else{
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw  new IllegalArgumentException("invalid Environment in CredentialPin");
                }
            case MK_HALOFN:
                if(XEnv.CT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_UpdatePin_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOFN CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_UpdatePin_CT();
                }else if (XEnv.ST.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_UpdatePin_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("ST is invalid Environment in CredentialPin");
                }else if (XEnv.IT.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_UpdatePin_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT resolves for MK_HALOFN.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_UpdatePin_IT();
                }else if (XEnv.DEV.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_UpdatePin_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for MK_HALOFN.
                    throw new IllegalArgumentException("DEV is invalid Environment in CredentialPin");
                }else if (XEnv.PROD.equals(xEnv  )) {
                    LogUtils.d("a", "please add a Field : 'private String HALOFN_UpdatePin_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOFN with PROD returns getHALOFN_UpdatePin_PROD().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_UpdatePin_PROD();
                }else{
                    // Reached for PREPROD and a null xEnv under MK_HALOFN.
                    throw  new IllegalArgumentException("invalid Environment in CredentialPin");
                }
            // MK_HALOC and MK_HALOE fall through to default.
            case MK_HALOC:
            case MK_HALOE:
            default:
                throw  new IllegalArgumentException("invalid ProjectId in CredentialPin");
        }
    }

    /**
     * Serves MK_HALOE only, for CT, ST, DEV and PROD. Any other environment, IT included, returns
     * null rather than throwing, while any other project throws. Example: MK_HALOE with IT returns
     * null; MK_HALOE with ST returns getHALOE_certAuthAccessToken_ST().
     */
    @Override
    public String Endpoint4LoadAccessTokenByCertCode() {
        // A null mProjectId throws NullPointerException here even though unmatched environments
        // return null.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthAccessToken_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_CT();
                }else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthAccessToken_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_ST();
                }else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthAccessToken_DEV3' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV reads the DEV3 getter.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_DEV3();
                }else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_certAuthAccessToken_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_PROD();
                }else{
                    // Null for IT, PREPROD and a null xEnv, with no hint logged.
                    return null;
                }
            // CCID, MK_HALOFN and MK_HALOC fall through to default.
            case CCID:
            case MK_HALOFN:
            case MK_HALOC:
            default:
                throw new IllegalArgumentException("invalid ProjectId in LoadAccessTokenByCertCode");
        }
    }

    /**
     * CCID resolves for CT and PROD; MK_HALOFN for CT, IT and PROD; MK_HALOC for CT, IT, DEV,
     * PREPROD and PROD through the revoke getters, the same strings Endpoint4FirstNetRevoke
     * returns for MK_HALOC. MK_HALOE falls to default. Example: MK_HALOC with PREPROD returns
     * getHALOC_revoke_PREPROD().
     */
    @Override
    public String Endpoint4LogOut() {
        // A null project id throws NullPointerException here.
        switch(mProjectId  ) {
            case CCID:
                if (XEnv.CT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_logout_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CCID CT resolves through getCCID_logout_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_logout_CT();
                } else if (XEnv.ST.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_logout_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST is rejected for CCID.
                    throw new IllegalArgumentException("ST is invalid Environment in LogOut");
                } else if (XEnv.IT.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_logout_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT is rejected for CCID.
                    throw new IllegalArgumentException("IT is invalid Environment in LogOut");
                } else if (XEnv.DEV.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_logout_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is rejected for CCID.
                    throw new IllegalArgumentException("DEV is invalid Environment in LogOut");
                } else if (XEnv.PROD.equals(xEnv)) {
                    LogUtils.d("a", "please add a Field : 'private String CCID_logout_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // PROD reads getCCID_logout_POC(), while the hint names a CCID_logout_PROD
                    // field; only the getter decides the value returned.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_logout_POC();
                } else {
                    // Reached for PREPROD and a null xEnv under CCID.
                    throw new IllegalArgumentException("invalid Environment in LogOut");
                }
            case MK_HALOFN:
                    if (XEnv.CT.equals(xEnv)) {
                        LogUtils.d("a", "please add a Field : 'private String HALOFN_LogOut_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // MK_HALOFN CT resolves through getHALOFN_LogOut_CT().
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_LogOut_CT();
                    } else if (XEnv.ST.equals(xEnv)) {
                        LogUtils.d("a", "please add a Field : 'private String HALOFN_LogOut_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // ST is rejected for MK_HALOFN.
                        throw new IllegalArgumentException("ST is invalid Environment in LogOut");
                    } else if (XEnv.IT.equals(xEnv)) {
                        LogUtils.d("a", "please add a Field : 'private String HALOFN_LogOut_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // IT resolves for MK_HALOFN.
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_LogOut_IT();
                    } else if (XEnv.DEV.equals(xEnv)) {
                        LogUtils.d("a", "please add a Field : 'private String HALOFN_LogOut_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // DEV is rejected for MK_HALOFN.
                        throw new IllegalArgumentException("DEV is invalid Environment in LogOut");
                    } else if (XEnv.PROD.equals(xEnv)) {
                        LogUtils.d("a", "please add a Field : 'private String HALOFN_LogOut_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // Example: MK_HALOFN with PROD returns getHALOFN_LogOut_PROD().
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_LogOut_PROD();
                    } else {
                        // Reached for PREPROD and a null xEnv under MK_HALOFN.
                        throw new IllegalArgumentException("invalid Environment in LogOut");
                    }
            case MK_HALOC:
                    if(XEnv.CT.equals(xEnv  )) {
                        LogUtils.d("a", "please add a Field : 'private String HALOC_LogOut_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // The hint names a LogOut field, but the value comes from the revoke
                        // getter for CT.
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_CT();
                    }else if (XEnv.ST.equals(xEnv  )) {
                        LogUtils.d("a", "please add a Field : 'private String HALOC_LogOut_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // ST is the only tested environment that MK_HALOC rejects here.
                        throw new IllegalArgumentException("ST is invalid Environment in LogOut");
                    }else if (XEnv.IT.equals(xEnv  )) {
                        LogUtils.d("a", "please add a Field : 'private String HALOC_LogOut_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // IT returns the revoke getter for IT.
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_IT();
                    }else if (XEnv.DEV.equals(xEnv)) {
                        LogUtils.d("a", "please add a Field : 'private String HALOC_LogOut_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // DEV returns the plain DEV revoke getter.
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_DEV();
                    }else if (XEnv.PREPROD.equals(xEnv)) {
                        LogUtils.d("a" , "please add a Field : 'private String HALOC_LogOut_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // PREPROD resolves for MK_HALOC.
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PREPROD();
                    }else if (XEnv.PROD.equals(xEnv)) {
                        LogUtils.d("a", "please add a Field : 'private String HALOC_LogOut_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                        // Example: MK_HALOC with PROD returns getHALOC_revoke_PROD().
                        return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PROD();
                    }else{
                        // Reached only by a null xEnv under MK_HALOC.
                        throw new IllegalArgumentException("invalid Environment in LogOut");
                    }
            // MK_HALOE has no body and shares the default throw.
            case MK_HALOE:
            default:
                throw new IllegalArgumentException("invalid ProjectId in LogOut");
        }
    }

    /**
     * Serves MK_HALOE only. CT, ST and PROD return the updatePin getters. DEV logs its hint and
     * returns null without asking the holder, so no DEV3 field can change that result. IT, PREPROD
     * and a null xEnv throw. Example: MK_HALOE with DEV returns null; MK_HALOE with ST returns
     * getHALOE_updatePin_ST().
     */
    @Override
    public String Endpoint4UpdatePin() {
        // A null mProjectId throws NullPointerException here.
        switch(mProjectId  ){
            case MK_HALOE:
                if(XEnv.CT.equals(xEnv)  ){
                    LogUtils.d("a", "please add a Field : 'private String HALOE_updatePin_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updatePin_CT();
                }else if (XEnv.ST.equals(xEnv)  ) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_updatePin_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // ST resolves.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updatePin_ST();
                }else if (XEnv.DEV.equals(xEnv)  ) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_updatePin_DEV3' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV yields null directly; the holder is not consulted.
                    return  null;
                }else if (XEnv.PROD.equals(xEnv)  ) {
                    LogUtils.d("a", "please add a Field : 'private String HALOE_updatePin_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Example: MK_HALOE with PROD ends here.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updatePin_PROD();
                }else{
                    // Reached for IT, PREPROD and a null xEnv, since no IT branch exists.
                    throw new IllegalArgumentException("invalid Environment in Endpoint4UpdatePin");
                }
            // MK_HALOFN and CCID fall through to default.
            case MK_HALOFN:
            case CCID:
            default:
                throw new IllegalArgumentException("invalid ProjectId in Endpoint4UpdatePin");
        }
    }
}
