/*
 * Builds the UpdateRecordSettings POST, whose XML body holds a recording definition id plus end
 * padding and keep-until values. Each one is written as a child element only when it is not null.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.KeepUntil;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

public class UpdateRecordSettingsRequest extends XmlMRAPostRequest {

    private static final String URL_END = "/UpdateRecordSettings";

    private static final String ELEM_UPDATE_RECORD_SETTINGS_REQ = "UpdateRecordSettingsReq";

    private static final String ELEM_ENDPAD_MINUTES = "EndPadMinutes";
    private static final String ELEM_KEEP_UNTIL = "KeepUntil";
    private static final String ELEM_REC_DEF_GUID = "RecDefGuid";

    UUID recDefGuid;
    KeepUntil keepUntil;
    Integer endpadMinutes;

    public UpdateRecordSettingsRequest(String urlBase, String authToken, UUID recordSetting,
            KeepUntil keepUntil, Integer endpadMinutes) throws IOException {
        // The base constructor is told not to build the body because the fields are assigned only
        // afterwards; building there would run buildXmlChildren while all three were null and
        // write no element.
        super(urlBase + URL_END, authToken, ELEM_UPDATE_RECORD_SETTINGS_REQ, false);

        this.recDefGuid = recordSetting;
        this.keepUntil = keepUntil;
        this.endpadMinutes = endpadMinutes;

        // Builds the body now that the fields hold their values.
        buildEntity();
    }
    @Override
    protected void buildXmlChildren(XmlSerializer xmlSerializer) throws IOException {
        // Elements are written as EndPadMinutes, KeepUntil, RecDefGuid; with endpadMinutes 15 and
        // a null keepUntil, the body holds EndPadMinutes 15 and RecDefGuid only.
        if( endpadMinutes != null)
        {
            xmlSerializer.startTag(null, ELEM_ENDPAD_MINUTES);
            xmlSerializer.text(endpadMinutes.toString());
            xmlSerializer.endTag(null, ELEM_ENDPAD_MINUTES);
        }
        if( keepUntil != null)
        {
            xmlSerializer.startTag(null, ELEM_KEEP_UNTIL);
            xmlSerializer.text(keepUntil.toString());
            xmlSerializer.endTag(null, ELEM_KEEP_UNTIL);
        }
        if( recDefGuid != null)
        {
            xmlSerializer.startTag(null, ELEM_REC_DEF_GUID);
            xmlSerializer.text(recDefGuid.toString());
            xmlSerializer.endTag(null, ELEM_REC_DEF_GUID);
        }
    }

    @Override
    public String getApiRequestName() {
        return "UpdateRecordSettings";
    }
}
