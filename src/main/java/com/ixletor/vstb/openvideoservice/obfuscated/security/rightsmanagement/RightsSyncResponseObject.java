/*
 * Holds one rights-sync response: a status code, a type code, a content id and a context path. All
 * four are set only in the constructor and exposed through getters, with no setters.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement;

public class RightsSyncResponseObject {

    private int status;
    private int type;
    private String contentId;
    private String contextPath;

    public RightsSyncResponseObject(int status, int type, String contentId, String contextPath) {
        this.status = status;
        this.type = type;
        this.contentId = contentId;
        this.contextPath = contextPath;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContextPath() {
        return contextPath;
    }

}
