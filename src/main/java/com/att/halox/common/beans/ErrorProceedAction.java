package com.att.halox.common.beans;

/**
 * Who handles an error the HaloX core meets.
 */
public enum ErrorProceedAction {
    ProceedByAppsOnly
}
