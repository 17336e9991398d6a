package com.att.android.uverse.tablet.quickplay;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Encapsulation of current CC status
 */
public class CCState implements Serializable {

    // -----------------------------------------------------------------------------------------

    private String languageName;
    private Type selectedOptionType;

    // -----------------------------------------------------------------------------------------

    public CCState() {
        // A default state has captions OFF and no language name.
        this(Type.OFF);
    }

    public CCState(Type type) {
        this(type, null);
    }

    /**
     * The language name is stored for any type, but getExtendedSelectedOptionType only shows it
     * when the type is LANGUAGE_SELECTED.
     */
    public CCState(Type type, String languageName) {
        setSelectedOptionType(type);
        setSelectedLanguageName(languageName);
    }

    // -----------------------------------------------------------------------------------------

    public void setSelectedLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getSelectedLanguageName() {
        return this.languageName;
    }

    public Type getSelectedOptionType() {
        return this.selectedOptionType;
    }

    /**
     * Get extended selected option e.g. Auto/Off/English/Spanish, instead of Auto/Off/LanguageSelected
     * @return String extended selected option
     */
    public String getExtendedSelectedOptionType() {
        // If LANGUAGE_SELECTED has a null or empty name, this falls back to the type name
        // "LanguageSelected". The type must be non-null, since the else branch calls getName on
        // it.
        if (this.selectedOptionType == Type.LANGUAGE_SELECTED &&
                !TextUtils.isEmpty(this.languageName)) {
            return this.languageName;
        } else {
            //Auto or OFF
            return this.selectedOptionType.getName();
        }

    }

    public void setSelectedOptionType(Type type) {
        this.selectedOptionType = type;
    }

    /**
     * Gets the status of CC for display
     * @return CC status (true=CC on, false=CC off)
     */
    public boolean isCCEnabled() {
        // AUTO and LANGUAGE_SELECTED both count as enabled. Any type other than OFF, including
        // null, returns true.
        return selectedOptionType != Type.OFF;
    }

    // -----------------------------------------------------------------------------------------

    public static enum Type {
        /**
         * Off - Never display captions even if the caption track is present in the content.
         */
        OFF(0, "Off"),
        /**
         * Auto - Always display captions if the caption track is present in the content.
         */
        AUTO(1 , "Auto"),
        /**
         * Language selected - same as AUTO but locked a specific language
         */
        LANGUAGE_SELECTED(2, "LanguageSelected");

        /**
         * Ids are matched by getTypeFromId, so each constant needs a distinct id.
         */
        private final int mId;
        private final String name;
        private Type(int id, String name) {
            mId = id;
            this.name = name;
        }

        public int getId() {
            return mId;
        }

        public String getName(){
            return name;
        }

        /**
         * An unknown id falls back to OFF rather than failing; for example, 5 or -1 gives OFF.
         */
        public static Type getTypeFromId(int typeId) {
            for (Type t : Type.values()) {
                if (t.getId() == typeId) {
                    return t;
                }
            }
            return OFF;
        }
    }
}
