package com.att.halox.common.conf;

/* GEN */
public class CCLanguage {
}
