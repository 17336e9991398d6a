package com.att.halox.common.beans;

/**
 * Data of a HaloX call (DefaultFailObject); filled through its setters or constructor.
 */
public class DefaultFailObject {
}
