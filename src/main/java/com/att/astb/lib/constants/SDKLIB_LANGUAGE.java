package com.att.astb.lib.constants;

/**
 * Languages of the login screens: English, Spanish, Spanish (United States).
 */
public enum SDKLIB_LANGUAGE {
    EN, SP, SP_US
}
