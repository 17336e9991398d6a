package com.att.uve;

import java.io.IOException;

/**
 * This class formats a DcmProveInHh request.
 * Constructor allows creating a finishSPC subrequest as well.
 */
public class DcmProveInHhRequest extends UveRequest {
    
    private final String logTag = "DcmProveInHhRequest";
    private final String requestName = "dcmProveInHh";
    
    private String nonce;
    private String stbId;
    
    /**
     * Read by formatRequestBody(); both constructors set it before calling that method last.
     */
    private Boolean finishSpc = false;
    
    /**
     * Construct a new DcmProveInHhRequest
     */
    DcmProveInHhRequest() {
        super("DcmProveInHh");
        finishSpc = false;
        formatRequestBody();
    }
    
    /**
     * Construct a new DcmProveInHhRequest with the additional finishSPC subrequest
     * 
     * @param nonce  The nonce sent in the finishSPC subrequest
     * @param stbId  The set-top box id sent in the finishSPC subrequest
     */
    DcmProveInHhRequest(String nonce, String stbId) {
        super("DcmProveInHh");
        // Must be set before formatRequestBody() so the finishSPC node is written.
        finishSpc = true;
        
        this.nonce = nonce;
        this.stbId = stbId;
        
        formatRequestBody();
    }
    
    /**
     * Adds the finishSPC subrequest.
     * 
     * @throws IllegalArgumentException - thrown is invalid tag is added to the request
     * @throws IllegalStateException - thrown if the startTag()/endTag() method calls are not
     *                                 paired up.
     * @throws IOException - thrown from the serializer if there is an issue streaming the 
     *                       request
     */
    protected final void addFinishSPCTag() throws IllegalArgumentException, IllegalStateException, IOException {
        serializer.startTag("", "finishSPC");
        // nonce and stbId are written as given, including null when unset.
        addTag("nonce", nonce);
        addTag("stbid", stbId);
        serializer.endTag("", "finishSPC");
    }
    
    /*
     * (non-Javadoc)
     * @see com.att.uve.UveRequest#formatRequestBody()
     *
     */
    @Override
    protected final void formatRequestBody() {
        try {
            startRequest(requestName);
            addSessionNode(uveManager.instance.session.getSessionId(), uveManager.friendlyName, uveManager.webAdminPassword);
            // finishSPC goes after the session node and before the two fixed flags.
            if (finishSpc) {
                addFinishSPCTag();
            }
            // Both flags are sent with the same values on every request.
            addTag("getDcmTsAndCs", "false");
            addTag("displayTvId", "true");
            endRequest();
        } catch (IllegalArgumentException e) {
            UveLog.error(logTag, "IllegalArgumentException: ", e);
        } catch (IllegalStateException e) {
            UveLog.error(logTag, "IllegalStateException: ", e);
        } catch (IOException e) {
            UveLog.error(logTag, "IOException: ", e);
        } catch (uveException e) {
            UveLog.error(logTag, "uveException: Code: " + e.getErrorCode(), e);
        }
    }

}
