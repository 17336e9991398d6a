package com.att.halox.common.beans;

/**
 * Data of a HaloX call (VerifiIdentityResponse); filled through its setters or constructor.
 */
public class VerifiIdentityResponse {
}
