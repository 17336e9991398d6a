package com.att.halox.common.conf;

/* GEN */
public enum EapAkaSIM {
    SIM_PROD, SIM_LAB
}
