/*
 * Maps a src element: lang and type attributes plus the element's text content in value, each an
 * optional plain string that stays null when missing.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false, name = "src")
public class Src implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String lang;
    @Attribute(required = false) private String type;
    /**
     * The element body, e.g. <src lang="en" type="t">body</src> gives value "body".
     */
    @Text(required = false) private String value;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
