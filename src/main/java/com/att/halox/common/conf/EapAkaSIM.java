package com.att.halox.common.conf;

/**
 * The EapAkaSIM values of the login library.
 */
public enum EapAkaSIM {
    SIM_PROD, SIM_LAB
}
