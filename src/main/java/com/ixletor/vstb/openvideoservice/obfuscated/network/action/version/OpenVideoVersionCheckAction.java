/*
 * Runs a version-check request and turns the server reply into an
 * OpenVideoVersionCheckActionResponse for the listener given at construction. On success it fills
 * defaults into the payload before building VersionUpgradeInformation from it. On failure it looks
 * at the server status code. For three of those codes it reads the upgrade policy, and that
 * decides whether the result is a required-upgrade error or no error at all. Each handler finishes
 * by passing its response to the listener's onComplete.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.version;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoVersionCheckAction extends AbstractOpenVideoNetworkRequestAction implements VersionCheckAction{

    /**
     * Receives every response built by the two handlers; set once in the constructor.
     */
    private ActionResponseListener<VersionCheckActionResponse> listener;

    public OpenVideoVersionCheckAction(ActionResponseListener<VersionCheckActionResponse> listener){
        super(17, "Version Check");
        this.listener = listener;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        // Returns null, meaning this request adds no parameters of its own.
        return null;
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser responseObject) {

        JSONObject payloadObject = responseObject.getJSONObject();
        VersionUpgradeInformation upgradeInformation;

        try {
            // The policy key is written back, so VersionUpgradeInformation always finds one; a
            // missing policy becomes the NONE value. The putOpt lines below store only non-null
            // values, so an absent msg stays absent and a present one is kept as a string: a
            // numeric "nextVersion": 3 becomes "3".
            payloadObject.put("policy", payloadObject.optInt("policy", VersionUpgradeInformation.UpgradePolicy.NONE.getIntValue()));
            payloadObject.putOpt("msg", payloadObject.optString("msg", null));
            payloadObject.putOpt("nextVersion", payloadObject.optString("nextVersion", null));
            payloadObject.putOpt("type", payloadObject.optString("type", null));
            payloadObject.putOpt("url", payloadObject.optString("url", null));
        } catch (JSONException e) {
            // The failure is only logged; the upgrade information is still built from whatever the
            // payload holds.
            CoreManager.aLog().w("Exception while attempting to put information into correct format due to " + e);
        }

        upgradeInformation = new VersionUpgradeInformation(payloadObject);
        // A null error marks this response as successful.
        OpenVideoVersionCheckActionResponse response = new OpenVideoVersionCheckActionResponse(this, responseObject, null, upgradeInformation);
        listener.onComplete(response);
    }


    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser responseObject, ErrorInfo errorInfo) {

        // The incoming error is passed through unchanged unless one of the three status codes
        // below matches and the policy is read successfully.
        ErrorInfo newErrorInfo = errorInfo;
        VersionUpgradeInformation upgradeInformation = null;

        if (responseObject != null) {
            int statusCode = responseObject.getStatus();

            if (statusCode == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_PRIVILEGES.getValue() ||
                    statusCode == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_ERROR.getValue() ||
                    statusCode == OpenVideoServerResponseCode.QPOV_RESPONSE_SERVICE_TERMINATED.getValue()) {
                try {
                    upgradeInformation = new VersionUpgradeInformation(responseObject.getJSONObject());

                    // A missing policy throws JSONException and a non-numeric one throws
                    // NumberFormatException. Either way the original error is kept, but
                    // upgradeInformation may already be set from the line above.
                    int policy = Integer.parseInt(responseObject.getJSONObject().getString("policy"));

                    // A mandatory policy becomes a LIBRARY_UPGRADE_REQUIRED error that carries the
                    // upgrade details under UPGRADE_CONTEXT_KEY and the server error as its
                    // internal error.
                    if (policy == VersionUpgradeInformation.UpgradePolicy.MANDATORY.getIntValue()) {
                        VSTBErrorInfo.Builder builder = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED)
                                .setErrorDescription("Version check failed - version not supported")
                                .setContextData(VSTBErrorInfo.UPGRADE_CONTEXT_KEY, upgradeInformation)
                                .setInternalError(responseObject.getServerErrorInfo());
                        newErrorInfo = builder.build();
                    } else {
                        // Any other policy clears the error, so the listener sees a success
                        // carrying upgrade details even though the server sent an error status.
                        newErrorInfo = null;
                    }
                } catch (JSONException | NumberFormatException e) {
                    CoreManager.aLog().e("Meet exception during Open video version check. The exception is:" + e);
                }
            }
        }

        // With a null responseObject the original error is delivered with no upgrade information.
        OpenVideoVersionCheckActionResponse response = new OpenVideoVersionCheckActionResponse(this, responseObject, newErrorInfo, upgradeInformation);
        listener.onComplete(response);

    }

}
